/*
 * Binds a two-type list of store goods: view type 0 rows show a category name as a header, and
 * type 1 rows show a product. Each product row holds two containers and shows one of them. When
 * goods_tkl or market_price is set, it shows a Glide-loaded image, the name, the market price
 * struck through and the goods price. Otherwise it shows a store card whose tag, prices and
 * buttons depend on goods_type, is_discount and limit_num, with its image loaded by Universal
 * Image Loader. The type field, set through setType, changes the add icon and go-shop background
 * of store cards bound after the call, and a goods_num of "0" finally overlays a sold-out mark.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeDetailAllGoodsMoble;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeDetailsGoodsModle;
import com.norraren.sousoudaojia.util.RandomUtil;

import java.text.DecimalFormat;
import java.util.List;

public class FastStoreHomeDetailsAllFoodAdapter extends BaseMultiItemQuickAdapter{

    /**
     * Eight color resources used as placeholder and fallback backgrounds for store card images;
     * the index comes from RandomUtil.randomInt(7), so each bind may pick a different color.
     */
    int bgColors[] = {R.color.soulive_home_recommend_bg1, R.color.soulive_home_recommend_bg2
            , R.color.soulive_home_recommend_bg3, R.color.soulive_home_recommend_bg4
            , R.color.soulive_home_recommend_bg5, R.color.soulive_home_recommend_bg6
            , R.color.soulive_home_recommend_bg7, R.color.soulive_home_recommend_bg8};


    /**
     * Holds the options most recently built by buildDisplayOptions; it is rebuilt on every
     * store-card bind rather than reused.
     */
    private DisplayImageOptions displayOptions;
    /**
     * The pattern "#.##" prints at most two decimals and drops trailing zeros, so 2.50 prints as
     * "2.5" and 3.00 as "3".
     */
    private DecimalFormat priceFormat;
    private ImageLoader imageLoader;

    /**
     * Compared against "0" and "1" in bindItem; null, empty or any other value leaves the add icon
     * and go-shop background as they were in the recycled view.
     */
    private String type;



    /**
     * View type 0 maps to the header layout and 1 to the food layout; BaseMultiItemQuickAdapter
     * picks between them from each item's getItemType(), so items in data must implement
     * MultiItemEntity and return 0 or 1.
     */
    public FastStoreHomeDetailsAllFoodAdapter(List data) {
        super(data);
        addItemType(0, R.layout.faststore_homedetails_item_marketfood_topview);
        addItemType(1, R.layout.faststore_homedetails_item_food);

        priceFormat = new DecimalFormat("#.##");
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Affects only rows bound after the call; rows already on screen keep their old icon and
     * background until they are bound again.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * A fresh options object is built on every call, so each image gets its own random colors for
     * a failed load and for an empty URI. Images are cached on disk and in memory, scaled exactly
     * to the view, decoded as RGB_565 and drawn with 6-pixel rounded corners.
     */
    private DisplayImageOptions buildDisplayOptions() {
        /*加载失败或地址为空时显示随机底色图,图片保存磁盘和内存*/
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(bgColors[RandomUtil.randomInt(7)])
                .showImageForEmptyUri(bgColors[RandomUtil.randomInt(7)])
                .cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(6))
                .build();
        return displayOptions;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast means any list item that is not a MultiItemEntity fails with ClassCastException
        // at bind time.
        bindItem(helper, (MultiItemEntity) item);
    }


    protected void bindItem(BaseViewHolder holder, MultiItemEntity item) {
        // Dispatch is on the holder's view type, taken from the item's getItemType(), so the casts
        // below rely on type 0 items being FastStoreHomeDetailAllGoodsMoble.DataBean and type 1
        // items being FastStoreHomeDetailsGoodsModle.DataBean.
        switch (holder.getItemViewType()) {
            case 0:{
                holder.setText(R.id.aststore_homedetails_goshop, ((FastStoreHomeDetailAllGoodsMoble.DataBean) item).getSort_name());
                break;
            }
            case 1: {
                FastStoreHomeDetailsGoodsModle.DataBean data = (FastStoreHomeDetailsGoodsModle.DataBean) item;
                // A non-empty goods_tkl or market_price selects the simple layout; when both are
                // null or empty, the store card in the else branch is used.
                if (!TextUtils.isEmpty(data.getGoods_tkl()) || !TextUtils.isEmpty(data.getMarket_price())) {
                    Glide.with(mContext).load(data.getGoods_main_diagram()).into((ImageView)holder.getView(R.id.faststore_homedetails_taoshop_item_food_image));
                    // Shows the simple container and hides the store card container, the reverse
                    // of the else branch, so a recycled view ends with one of the two visible; the
                    // market price is then struck through by replacing its paint flags.
                    holder.setText(R.id.faststore_homedetails_taoshop_item_food_text, data.getGoods_name())
                            .setText(R.id.faststore_homedetails_taoshop_item_food_yuanjia, "原价 ¥" + data.getMarket_price())
                            .setText(R.id.faststore_homedetails_taoshop_item_food_zhigongjia, data.getGoods_price())
                            .addOnClickListener(R.id.faststore_homedetails_taoshop_item_food_go)
                            .addOnClickListener(R.id.faststore_homedetails_spellfoodmain)
                            .setGone(R.id.faststore_homedetails_main, false)
                            .setGone(R.id.faststore_homedetails_spellfoodmain, true);
                    ((TextView) holder.getView(R.id.faststore_homedetails_taoshop_item_food_yuanjia)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    holder.setText(R.id.faststore_homedetails_name, data.getGoods_name());
                    // The main container, the add image and the go-shop button are registered as
                    // child clicks, so the adapter's child click listener receives them.
                    holder.setText(R.id.faststore_homedetails_sales, data.getGoods_desc())
                            .addOnClickListener(R.id.faststore_homedetails_main)
                            .addOnClickListener(R.id.aststore_homedetails_add_img)
                            .addOnClickListener(R.id.aststore_homedetails_goshop)
                            .setGone(R.id.faststore_homedetails_main, true)
                            .setGone(R.id.faststore_homedetails_spellfoodmain, false);

                    // Type "0" and type "1" each choose a pair of add icon and go-shop background;
                    // any other value skips this step.
                    if (!TextUtils.isEmpty(type)) {
                        if (TextUtils.equals(type,"0")) {
                            ((ImageView) holder.getView(R.id.aststore_homedetails_add_img)).setImageResource(R.drawable.add_goods_normal);
                            holder.getView(R.id.aststore_homedetails_goshop).setBackgroundResource(R.drawable.faststore_homedetails_city_noback);
                        } else if (TextUtils.equals(type,"1")){
                            ((ImageView) holder.getView(R.id.aststore_homedetails_add_img)).setImageResource(R.drawable.add_goods_other);
                            holder.getView(R.id.aststore_homedetails_goshop).setBackgroundResource(R.drawable.faststore_homedetails_city_back);
                        }
                    }

                    ((ImageView) holder.getView(R.id.faststore_homedetails_food_image)).setImageResource(bgColors[RandomUtil.randomInt(7)]);
                    // The random color set just before stays in the image view until this load
                    // finishes, so a recycled view does not keep showing another product's image;
                    // on failure or an empty URI, another random color from the options is shown.
                    imageLoader.displayImage(data.getImage(), (ImageView) holder.getView(R.id.faststore_homedetails_food_image), buildDisplayOptions());

                    // Goods type "6" is a new-user item: the add button is shown, go-shop is
                    // hidden, a blue "新用户专享" tag is shown and the pricing comes from
                    // showDiscountPrice.
                    if (TextUtils.equals(data.getGoods_type(), "6")) {
                        holder.getView(R.id.aststore_homedetails_add_img).setVisibility(View.VISIBLE);
                        holder.getView(R.id.aststore_homedetails_goshop).setVisibility(View.GONE);

                        holder.setText(R.id.faststore_homedetails_image_text, "新用户专享");
                        holder.getView(R.id.faststore_homedetails_image_text).setBackgroundResource(R.drawable.faststore_homedetails_blue_image);
                        holder.getView(R.id.faststore_homedetails_image_text).setVisibility(View.VISIBLE);
                        showDiscountPrice(holder, data);
                    } else if (TextUtils.equals(data.getGoods_type(), "5")) {
                        holder.getView(R.id.aststore_homedetails_add_img).setVisibility(View.VISIBLE);
                        holder.getView(R.id.aststore_homedetails_goshop).setVisibility(View.GONE);

                        holder.setText(R.id.faststore_homedetails_image_text, "余额");
                        holder.getView(R.id.faststore_homedetails_image_text).setBackgroundResource(R.drawable.faststore_homedetails_yellow_image);
                        holder.getView(R.id.faststore_homedetails_image_text).setVisibility(View.VISIBLE);
                        // For type "5", the original-price view is reused to show the
                        // balance-payment saving, with an orange text color. Its strike-through
                        // flag, possibly left by showDiscountPrice on a recycled view, is cleared
                        // first. Nothing is set when the weight list is empty.
                        if (data.getWeight_info().getMod_list().getWeight_list().size() > 0) {
                            ((TextView) holder.getView(R.id.faststore_homedetails_originalprice)).getPaint().setFlags(0);
                            holder.setText(R.id.faststore_homedetails_weight, data.getWeight_info().getMod_list().getWeight_list().get(0).getGoods_weight())
                                    .setText(R.id.faststore_homedetails_price, "¥" + data.getWeight_info().getMod_list().getWeight_list().get(0).getShop_price())
                                    .setText(R.id.faststore_homedetails_originalprice, formatSaving(data))
                                    .setBackgroundRes(R.id.faststore_homedetails_originalprice, R.drawable.complanit_adapter_item_true)
                                    .setTextColor(R.id.faststore_homedetails_originalprice, ContextCompat.getColor(mContext, R.color.title_orange));
                            holder.getView(R.id.faststore_homedetails_originalprice).setVisibility(View.VISIBLE);
                        }
                    } else if (TextUtils.equals(data.getGoods_type(), "4")) {
                        // Type "4" swaps the add button for the go-shop button and shows the first
                        // weight's shop price, with no tag and no original price.
                        holder.getView(R.id.aststore_homedetails_add_img).setVisibility(View.GONE);
                        holder.getView(R.id.aststore_homedetails_goshop).setVisibility(View.VISIBLE);
                        if (data.getWeight_info().getMod_list().getWeight_list().size() > 0) {
                            holder.getView(R.id.faststore_homedetails_originalprice).setVisibility(View.GONE);
                            holder.getView(R.id.faststore_homedetails_image_text).setVisibility(View.GONE);
                            holder.setText(R.id.faststore_homedetails_weight, data.getWeight_info().getMod_list().getWeight_list().get(0).getGoods_weight())
                                    .setText(R.id.faststore_homedetails_price, "¥" + data.getWeight_info().getMod_list().getWeight_list().get(0).getShop_price());
                        }
                    } else {
                        holder.getView(R.id.aststore_homedetails_add_img).setVisibility(View.VISIBLE);
                        holder.getView(R.id.aststore_homedetails_goshop).setVisibility(View.GONE);
                        // limit_num is parsed only when is_discount is "1", and it must then be an
                        // integer string or Integer.parseInt throws NumberFormatException.
                        // Example: is_discount "1" with limit_num "2" gives "每日限购" for goods_type
                        // "7" and "限购" otherwise; limit_num "0" gives "特价"; a negative limit_num
                        // falls through to the plain branch.
                        if (TextUtils.equals(data.getIs_discount(), "1") && Integer.parseInt(data.getLimit_num()) > 0) {
                            if (TextUtils.equals(data.getGoods_type(), "7")) {
                                holder.setText(R.id.faststore_homedetails_image_text, "每日限购");
                            } else {
                                holder.setText(R.id.faststore_homedetails_image_text, "限购");
                            }
                            holder.getView(R.id.faststore_homedetails_image_text).setBackgroundResource(R.drawable.faststore_homedetails_bule_image);
                            holder.getView(R.id.faststore_homedetails_image_text).setVisibility(View.VISIBLE);
                            showDiscountPrice(holder, data);
                        } else if (TextUtils.equals(data.getIs_discount(), "1") && Integer.parseInt(data.getLimit_num()) == 0) {
                            holder.setText(R.id.faststore_homedetails_image_text, "特价");
                            holder.getView(R.id.faststore_homedetails_image_text).setBackgroundResource(R.drawable.faststore_homedetails_red_image);
                            holder.getView(R.id.faststore_homedetails_image_text).setVisibility(View.VISIBLE);
                            showDiscountPrice(holder, data);
                        } else {
                            // For a plain item the tag and original price are hidden, and the
                            // weight and shop price come from the first weight entry, but only
                            // when weight info is present and the list is non-empty.
                            holder.getView(R.id.faststore_homedetails_originalprice).setVisibility(View.GONE);
                            holder.getView(R.id.faststore_homedetails_image_text).setVisibility(View.GONE);
                            if (item != null && data.getWeight_info() != null) {
                                if (data.getWeight_info().getMod_list().getWeight_list().size() > 0) {
                                    holder.setText(R.id.faststore_homedetails_weight, data.getWeight_info().getMod_list().getWeight_list().get(0).getGoods_weight())
                                            .setText(R.id.faststore_homedetails_price, "¥" + data.getWeight_info().getMod_list().getWeight_list().get(0).getShop_price());
                                }
                            }
                        }
                    }
                    // Runs after the type branches, so a goods_num of "0" overrides the button
                    // visibility they set: it hides both the add and go-shop buttons and shows the
                    // sold-out mark. Any other value, including null, hides the mark.
                    if (TextUtils.equals("0", data.getGoods_num())) {
                        holder.getView(R.id.faststore_homedetails_sellout_goods).setVisibility(View.VISIBLE);
                        holder.getView(R.id.aststore_homedetails_add_img).setVisibility(View.GONE);
                        holder.getView(R.id.aststore_homedetails_goshop).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.faststore_homedetails_sellout_goods).setVisibility(View.GONE);
                    }
                }
                break;
            }

        }
    }

    /**
     * Returns the amount saved by paying with balance: the first weight entry's shop_price minus
     * discount_price, both parsed as doubles. Example: "10.3" and "10" give 0.3000000000000007,
     * which priceFormat rounds to "0.3", giving "余额支付减免0.3元". A non-numeric price throws
     * NumberFormatException.
     */
    private String formatSaving(FastStoreHomeDetailsGoodsModle.DataBean data) {
        double src = Double.parseDouble(data.getWeight_info().getMod_list().getWeight_list().get(0).getShop_price());
        double target = Double.parseDouble(data.getDiscount_price());
        double saving = src - target;
        return "余额支付减免" + priceFormat.format(saving) + "元";
    }

    /**
     * Shows discount_price as the current price and the first weight entry's shop_price struck
     * through in the original-price view, on the wh background with the sex text color; for
     * example "¥8" over a struck "¥10". With an empty weight list nothing is changed.
     */
    private void showDiscountPrice(BaseViewHolder holder, FastStoreHomeDetailsGoodsModle.DataBean data) {
        if (data.getWeight_info().getMod_list().getWeight_list().size() > 0) {
            ((TextView) holder.getView(R.id.faststore_homedetails_originalprice)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.setText(R.id.faststore_homedetails_weight, data.getWeight_info().getMod_list().getWeight_list().get(0).getGoods_weight())
                    .setText(R.id.faststore_homedetails_price, "¥" + data.getDiscount_price())
                    .setText(R.id.faststore_homedetails_originalprice, "¥" + data.getWeight_info().getMod_list().getWeight_list().get(0).getShop_price())
                    .setBackgroundColor(R.id.faststore_homedetails_originalprice, ContextCompat.getColor(mContext, R.color.wh))
                    .setTextColor(R.id.faststore_homedetails_originalprice, ContextCompat.getColor(mContext, R.color.sex));
            holder.getView(R.id.faststore_homedetails_originalprice).setVisibility(View.VISIBLE);
        }
    }

}
