/*
 * Binds each row of a nearby-store list: a rounded avatar through Glide, the store's text fields,
 * an agency marker, a status badge, and a promotions area. The promotions area switches between a
 * subtraction summary panel and an expanded coupon panel. Each bind sets the visibility of the
 * promotion views from the bean's message list and coupon text. A click listener on the coupon
 * toggle row then swaps the two panels. Taps on the main row go through BaseQuickAdapter's
 * child-click mechanism.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewHomeNearStoreListBean;
import com.norraren.sousoudaojia.util.image.RoundedCornersTransform;

public class NewHomeNearStoreListAdapterRv extends BaseQuickAdapter<NewHomeNearStoreListBean.DataBean.StoreListBean,BaseViewHolder> {

    /**
     * Used as the Glide context and to build the rounded-corner transform.
     */
    private Context context;
    int[] placeholderColors = {
            R.color.soulive_home_recommend_bg1, R.color.soulive_home_recommend_bg2,
            R.color.soulive_home_recommend_bg3, R.color.soulive_home_recommend_bg4,
            R.color.soulive_home_recommend_bg5, R.color.soulive_home_recommend_bg6,
            R.color.soulive_home_recommend_bg7, R.color.soulive_home_recommend_bg8,
    };

    public NewHomeNearStoreListAdapterRv(Context context) {
        super(R.layout.item_new_home_nearby_store_list);
        this.context = context;
    }

    @Override
    protected void convert( BaseViewHolder helper, final NewHomeNearStoreListBean.DataBean.StoreListBean store) {
        // thumbnail(0.2f) first shows a copy at one fifth of full size, which the full image then
        // replaces. RoundedCornersTransform is applied as the bitmap transform.
        Glide.with(context).load(store.getAvatar()).thumbnail(0.2f).apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(context)))
                .into(((ImageView) helper.getView(R.id.item_home_store_header_iv)));

        // The distance text gets the "距离:" prefix with no unit added. The other fields are copied
        // straight from the bean.
        helper.setText(R.id.item_home_store_name_tv,store.getName())
                .setText(R.id.item_home_store_start_tv,store.getStore_desc())
                .setText(R.id.item_home_store_send_info_tv,store.getDelivery_address())
                .setText(R.id.item_new_home_near_store_distance,"距离:"+store.getDistance())
                .setText(R.id.item_home_store_address_tv,store.getStore_address())
                .addOnClickListener(R.id.item_new_home_newarby_main);

        // equals is called on getIs_dummy(), so it must be non-null. Only the exact string "1"
        // shows the agency image.
        if (store.getIs_dummy().equals("1")) {
            helper.getView(R.id.item_home_agency_image_iv).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.item_home_agency_image_iv).setVisibility(View.GONE);
        }

        //店铺状态
        if (store.getStore_status() == 1) {
            helper.setImageResource(R.id.item_new_home_near_store_status, R.drawable.store_status_ing);
        } else if (store.getStore_status() == 2) {
            helper.setImageResource(R.id.item_new_home_near_store_status, R.drawable.store_status_sleep);
        } else if (store.getStore_status() == 3) {
            helper.setImageResource(R.id.item_new_home_near_store_status, R.drawable.store_status_really);
        } else {
            // Any code other than 1, 2 or 3 clears the badge with resource 0, so a recycled row
            // drops the previous store's status.
            helper.setImageResource(R.id.item_new_home_near_store_status, 0);
        }

        //满减赠券
        if (store.getSubtraction_message().size() > 0) {
            // With at least one subtraction message, the summary panel starts shown and the coupon
            // panel hidden. The arrow points down and is_open is false, the state the click
            // listener treats as collapsed.
            helper.getView(R.id.item_new_home_store_subtraction).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_new_home_store_coupon).setVisibility(View.GONE);
            helper.getView(R.id.item_store_coupon_iv).setBackgroundResource(R.drawable.store_coupon_down_arrow_icon);
            store.setIs_open(false);

            // List sizes one to three each fill that many of the two/three/four text views and
            // hide the rest. The summary joins the messages with full-width semicolons, so
            // ["A","B"] gives "A；B；".
            if (store.getSubtraction_message().size() == 3) {
                String content = store.getSubtraction_message().get(0)+"；"+store.getSubtraction_message().get(1)+"；"+store.getSubtraction_message().get(2)+"；";
                helper.setText(R.id.item_subtraction_two_tv, store.getSubtraction_message().get(0))
                        .setText(R.id.item_subtraction_three_tv, store.getSubtraction_message().get(1))
                        .setText(R.id.item_subtraction_four_tv, store.getSubtraction_message().get(2))
                        .setText(R.id.item_store_list_manjian_tv, content);
                helper.getView(R.id.item_subtraction_two_tv).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_subtraction_three_tv).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_subtraction_four_tv).setVisibility(View.VISIBLE);
            } else if (store.getSubtraction_message().size() == 2) {
                String content = store.getSubtraction_message().get(0)+"；"+store.getSubtraction_message().get(1)+"；";
                helper.setText(R.id.item_subtraction_two_tv, store.getSubtraction_message().get(0))
                        .setText(R.id.item_subtraction_three_tv, store.getSubtraction_message().get(1))
                        .setText(R.id.item_store_list_manjian_tv, content);
                helper.getView(R.id.item_subtraction_two_tv).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_subtraction_three_tv).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_subtraction_four_tv).setVisibility(View.GONE);

            } else if (store.getSubtraction_message().size() == 1) {
                String content = store.getSubtraction_message().get(0)+"；";
                helper.setText(R.id.item_subtraction_two_tv, store.getSubtraction_message().get(0))
                        .setText(R.id.item_store_list_manjian_tv, content);
                helper.getView(R.id.item_subtraction_two_tv).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_subtraction_three_tv).setVisibility(View.GONE);
                helper.getView(R.id.item_subtraction_four_tv).setVisibility(View.GONE);
            }

            // A non-empty coupon shows the toggle row and the first line. Without a coupon, the
            // toggle row is hidden, so the panel cannot be expanded.
            if (!TextUtils.isEmpty(store.getStore_coupon())) {
                helper.getView(R.id.item_look_store_coupon_rl).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_subtraction_one_tv).setVisibility(View.VISIBLE);
                helper.setText(R.id.item_subtraction_one_tv, store.getStore_coupon())
                        .setText(R.id.item_store_list_coupon_tv, store.getStore_coupon());
            } else {
                helper.getView(R.id.item_subtraction_one_tv).setVisibility(View.GONE);
                helper.getView(R.id.item_look_store_coupon_rl).setVisibility(View.GONE);

            }
        } else {
            // Without subtraction messages, every promotion view is hidden first. The toggle row
            // stays hidden, so this row cannot be expanded.
            helper.getView(R.id.item_new_home_store_subtraction).setVisibility(View.GONE);
            helper.getView(R.id.item_look_store_coupon_rl).setVisibility(View.GONE);
            helper.getView(R.id.item_new_home_store_coupon).setVisibility(View.GONE);
            helper.getView(R.id.item_subtraction_two_tv).setVisibility(View.GONE);
            helper.getView(R.id.item_subtraction_three_tv).setVisibility(View.GONE);
            helper.getView(R.id.item_subtraction_four_tv).setVisibility(View.GONE);
            // A coupon on its own shows the summary panel again with only its coupon line, reusing
            // views the lines above hid.
            if (!TextUtils.isEmpty(store.getStore_coupon())) {
                helper.setText(R.id.item_subtraction_one_tv,store.getStore_coupon())
                        .setText(R.id.item_store_list_coupon_tv,store.getStore_coupon());
                helper.getView(R.id.item_subtraction_one_tv).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_new_home_store_subtraction).setVisibility(View.VISIBLE);
            }
       }

        // The listener captures this helper and store; store.setIs_open keeps the expanded state
        // on the bean, and each rebind resets both the bean and the views to collapsed.
        helper.getView(R.id.item_look_store_coupon_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap reads the bean's is_open flag. It then flips the flag, the arrow
                // drawable, and which of the two panels is visible.
                if (store.getIs_open()){
                    helper.getView(R.id.item_store_coupon_iv).setBackgroundResource(R.drawable.store_coupon_down_arrow_icon);
                    store.setIs_open(false);
                    helper.getView(R.id.item_new_home_store_subtraction).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_new_home_store_coupon).setVisibility(View.GONE);
                }else {
                    helper.getView(R.id.item_store_coupon_iv).setBackgroundResource(R.drawable.store_coupon_up_arrow_icon);
                    store.setIs_open(true);
                    helper.getView(R.id.item_new_home_store_subtraction).setVisibility(View.GONE);
                    helper.getView(R.id.item_new_home_store_coupon).setVisibility(View.VISIBLE);
                }
            }
        });



    }

}
