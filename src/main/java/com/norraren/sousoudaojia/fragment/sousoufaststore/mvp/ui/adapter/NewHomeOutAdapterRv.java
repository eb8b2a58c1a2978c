/*
 * Binds nearby-store items into rows of item_new_home_nearby_store for a RecyclerView, with
 * convert handing each item to bindStore. The constructor builds the image options before any row
 * is bound, and bindStore loads the avatar with them, fills the text fields and shows or hides the
 * agency marker. It also lays out up to three subtraction messages and a coupon strip. Whether the
 * coupon panel or the subtraction panel is shown is kept in each item's is_open flag: bind reads
 * the flag and the strip's click handler flips it, so the choice persists across view recycling.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewHomeOutStoreBean;

import java.util.List;

/**
 * Row layout is fixed to item_new_home_nearby_store; the items themselves come from
 * BaseQuickAdapter's data list.
 */
public class NewHomeOutAdapterRv extends BaseQuickAdapter<NewHomeOutStoreBean, BaseViewHolder> {
    private Context context;
    /**
     * Shared Universal Image Loader instance, taken in the constructor and used for every avatar.
     */
    private ImageLoader imageLoader;
    /**
     * Built once by initOptions and reused for every row, so all avatars share the same
     * placeholder and rounding.
     */
    private DisplayImageOptions options;
    private List<NewHomeOutStoreBean> storeList;

    /**
     * The options must exist before the first bind, because bindStore passes them straight to
     * displayImage.
     */
    public NewHomeOutAdapterRv(Context context) {
        super(R.layout.item_new_home_nearby_store);
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        initOptions();
    }


    /**
     * All binding is delegated so that subclasses can override bindStore without touching convert.
     */
    @Override
    protected void convert(BaseViewHolder helper, NewHomeOutStoreBean item) {
        bindStore(helper, item);
    }


    /**
     * Every visibility is set explicitly on each path, because a recycled holder would otherwise
     * keep the state of the store it showed before.
     */
    protected void bindStore(final BaseViewHolder helper, final NewHomeOutStoreBean store) {
        // A null or empty avatar URL shows fast_store_default, through the empty-URI rule in the
        // options.
        imageLoader.displayImage(store.avatar, (ImageView) helper.getView(R.id.item_new_home_near_store_header), options);
        // addOnClickListener only registers the child view, so a tap reaches the adapter's
        // item-child click callback rather than a handler written here.
        helper.setText(R.id.item_new_home_near_store_name, store.name)
                .setText(R.id.item_new_home_near_store_start, store.store_desc)
                .setText(R.id.item_new_home_near_store_distance, "距离:" + store.distance)
                .setText(R.id.item_new_home_near_store_address, store.store_address)
                .addOnClickListener(R.id.click_view_near_store)
        ;
        // The marker image is shown only when is_dummy is exactly the string "1"; a null value or
        // any other value hides it.
        if (TextUtils.equals("1", store.is_dummy)) {
            helper.getView(R.id.actAsPurchasingAgencyImage).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.actAsPurchasingAgencyImage).setVisibility(View.GONE);
        }
        // Coupon text is written to both the strip label and the expanded coupon panel, so
        // whichever panel is visible shows the same text.
        if (!TextUtils.isEmpty(store.store_coupon)) {
            helper.setText(R.id.subtraction_four_tv, store.store_coupon).setText(R.id.store_list_coupon_tv, store.store_coupon);
        }
        // subtraction_message is read without a null check, so the model must always supply a
        // list, even an empty one.
        if (store.subtraction_message.size() > 0) {
            helper.getView(R.id.item_new_home_near_subtraction).setVisibility(View.VISIBLE);
            // With three entries, for example ["A","B","C"], each label gets one entry and the
            // combined label becomes "A；B；C；", with a full-width semicolon after every entry.
            if (store.subtraction_message.size() == 3) {
                String string = store.subtraction_message.get(0) + "；" + store.subtraction_message.get(1) + "；" +
                        store.subtraction_message.get(2) + "；";
                helper.setText(R.id.subtraction_one_tv, store.subtraction_message.get(0)).setText(R.id.subtraction_two_tv, store.subtraction_message.get(1))
                        .setText(R.id.subtraction_three_tv, store.subtraction_message.get(2))
                        .setText(R.id.store_list_manjian_tv, string);
                helper.getView(R.id.subtraction_one_tv).setVisibility(View.VISIBLE);
                helper.getView(R.id.subtraction_two_tv).setVisibility(View.VISIBLE);
                helper.getView(R.id.subtraction_three_tv).setVisibility(View.VISIBLE);
            } else if (store.subtraction_message.size() == 2) {
                String str = store.subtraction_message.get(0) + "；" + store.subtraction_message.get(1) + "；";
                helper.setText(R.id.subtraction_one_tv, store.subtraction_message.get(0)).setText(R.id.subtraction_two_tv, store.subtraction_message.get(1))
                        .setText(R.id.store_list_manjian_tv, str);
                helper.getView(R.id.subtraction_one_tv).setVisibility(View.VISIBLE);
                helper.getView(R.id.subtraction_two_tv).setVisibility(View.VISIBLE);
                helper.getView(R.id.subtraction_three_tv).setVisibility(View.GONE);
            } else if (store.subtraction_message.size() == 1) {
                String str = store.subtraction_message.get(0) + "；";
                helper.setText(R.id.subtraction_one_tv, store.subtraction_message.get(0)).setText(R.id.store_list_manjian_tv, str);
                helper.getView(R.id.subtraction_one_tv).setVisibility(View.VISIBLE);
                helper.getView(R.id.subtraction_two_tv).setVisibility(View.GONE);
                helper.getView(R.id.subtraction_three_tv).setVisibility(View.GONE);
            }

            // is_open decides which panel shows: when it is true, the up arrow and the coupon
            // panel are shown and the subtraction panel is hidden; when it is false, the reverse.
            if (!TextUtils.isEmpty(store.store_coupon)) {//优惠券
                helper.getView(R.id.store_coupon_rl).setVisibility(View.VISIBLE);
                helper.getView(R.id.subtraction_four_tv).setVisibility(View.VISIBLE);
                helper.setText(R.id.subtraction_four_tv, store.store_coupon).setText(R.id.store_list_coupon_tv, store.store_coupon);
                helper.getView(R.id.store_coupon_iv).setBackgroundResource(store.is_open ? R.drawable.store_coupon_up_arrow_icon : R.drawable.store_coupon_down_arrow_icon);
                helper.getView(R.id.item_new_home_near_subtraction).setVisibility(store.is_open ? View.GONE : View.VISIBLE);
                helper.getView(R.id.item_new_home_near_coupon).setVisibility(store.is_open ? View.VISIBLE : View.GONE);
            } else {
                helper.getView(R.id.store_coupon_rl).setVisibility(View.GONE);
                helper.getView(R.id.subtraction_four_tv).setVisibility(View.GONE);
                helper.getView(R.id.item_new_home_near_coupon).setVisibility(View.GONE);
            }
        } else {
            // With no subtraction messages, the coupon strip and panel stay hidden even if
            // store_coupon is set, because the coupon handling sits inside the branch above.
            helper.getView(R.id.item_new_home_near_subtraction).setVisibility(View.GONE);
            helper.getView(R.id.store_coupon_rl).setVisibility(View.GONE);
            helper.getView(R.id.item_new_home_near_coupon).setVisibility(View.GONE);
        }
        // The listener is replaced on every bind and captures this store, so is_open is toggled on
        // the bound model and survives scrolling in the model, which is reapplied to the arrow and
        // panel views on each bind.
        helper.getView(R.id.store_coupon_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch applies the same arrow and panel state that bind would draw for the
                // new flag value, so the row looks the same after it is scrolled out and rebound.
                if (store.is_open) {
                    helper.getView(R.id.store_coupon_iv).setBackgroundResource(R.drawable.store_coupon_down_arrow_icon);
                    store.is_open = false;
                    helper.getView(R.id.item_new_home_near_subtraction).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_new_home_near_coupon).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.store_coupon_iv).setBackgroundResource(R.drawable.store_coupon_up_arrow_icon);
                    store.is_open = true;
                    helper.getView(R.id.item_new_home_near_subtraction).setVisibility(View.GONE);
                    helper.getView(R.id.item_new_home_near_coupon).setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * The same default image is used while loading, for an empty URI and on failure; images are
     * cached in memory and on disk, and decoded as RGB_565 to the exact target size.
     */
    private void initOptions() {
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.fast_store_default)
                .showImageOnFail(R.drawable.fast_store_default)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .showImageOnLoading(R.drawable.fast_store_default)
                .displayer(new FadeInBitmapDisplayer(300))
                .displayer(new RoundedBitmapDisplayer(8))
                .build();
    }
}
