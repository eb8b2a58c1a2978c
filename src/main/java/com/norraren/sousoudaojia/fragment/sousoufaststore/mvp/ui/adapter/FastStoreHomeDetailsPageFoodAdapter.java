/*
 * Binds goods entries from a store details list into a row layout that has two alternative item
 * views: the main view and the spellfoodmain view. An entry is routed to the main view when both
 * its goods_tkl and market_price are empty, and to the spellfoodmain view otherwise. The host sets
 * displayMode and addStatus before the list binds: mode "0" only reveals the empty placeholder,
 * and mode "1" fills the row. On the main view, goods_type, is_discount and limit_num choose the
 * badge, the prices shown and whether the add-to-cart icon or the go-shop button appears, and a
 * sold-out check then runs last. bindDiscountInfo serves every discount-style row, and
 * formatSavings builds the saved-amount text for balance rows.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeDetailsGoodsModle;
import com.norraren.sousoudaojia.util.RandomUtil;

import java.text.DecimalFormat;

public class FastStoreHomeDetailsPageFoodAdapter extends BaseQuickAdapter<FastStoreHomeDetailsGoodsModle.DataBean, BaseViewHolder> {

    /**
     * Process-wide Universal Image Loader instance, used only for main-view goods images.
     */
    private ImageLoader imageLoader;//创建加载图片类实例
    /**
     * Holds the options most recently built by buildDisplayOptions; each bind passes a freshly
     * built object rather than reading this field.
     */
    private DisplayImageOptions displayOptions;//图片加载配置,显示配置

    private String displayMode;    // 显示模式   0 未加载任何数据的时候    1 已加载数据
    private String addStatus;          //加入购物车按钮样式状态
    /**
     * Colour resources used as the pre-load image and as the empty-URI and failure images; each
     * use picks an entry with RandomUtil.getRandom(7).
     */
    int[] placeholderColors = new int[]{
            R.color.soulive_home_recommend_bg1,
            R.color.soulive_home_recommend_bg2,
            R.color.soulive_home_recommend_bg3,
            R.color.soulive_home_recommend_bg4,
            R.color.soulive_home_recommend_bg5,
            R.color.soulive_home_recommend_bg6,
            R.color.soulive_home_recommend_bg7,
            R.color.soulive_home_recommend_bg8};
    /**
     * "#.##" keeps at most two decimals and drops trailing zeros, so 2.50 formats as "2.5" and 3.0
     * as "3".
     */
    private DecimalFormat priceFormat=new DecimalFormat("#.##");//省了多少优惠

    @Override
    protected void convert(BaseViewHolder helper, FastStoreHomeDetailsGoodsModle.DataBean item) {
        // Every row the base adapter binds is routed through bindGoodsItem.
        bindGoodsItem(helper, item);
    }

    public void setAddStatus(String addStatus) {
        // "0" selects the normal add icon and no-back go-shop background, and "1" selects the
        // alternative pair; null, empty or other values leave the recycled row's current images as
        // they are.
        this.addStatus = addStatus;
    }

    public void setDisplayMode(String mode) {
        // Compared as a string in bindGoodsItem: "0" shows the empty placeholder, "1" binds goods
        // data, and any other value binds nothing.
        this.displayMode = mode;
    }

    public FastStoreHomeDetailsPageFoodAdapter() {
        super(R.layout.faststore_homedetails_item_food);

        // Universal Image Loader needs the shared instance initialised with a configuration before
        // displayImage runs.
        imageLoader = ImageLoader.getInstance();
    }

    //图片配置
    private DisplayImageOptions buildDisplayOptions() {
        // A new options object is built on each call, so every image load draws its own random
        // failure and empty-URI colours; it is also stored in displayOptions.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(placeholderColors[RandomUtil.getRandom(7)])
                .showImageForEmptyUri(placeholderColors[RandomUtil.getRandom(7)])
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(6))
                .build();
        return displayOptions;
    }

    //绑定加载商品信息
    protected void bindGoodsItem(BaseViewHolder holder, FastStoreHomeDetailsGoodsModle.DataBean goods) {
        // With mode "0" only the placeholder is made visible, and no goods fields are read.
        if (TextUtils.equals(displayMode, "0")) {
            holder.getView(R.id.faststore_homedetails_item_nullview).setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(displayMode, "1")) {
            // Both fields empty marks an entry for the main view; if either one is set, the entry
            // goes to the spellfoodmain branch.
            if (TextUtils.isEmpty(goods.getGoods_tkl()) && TextUtils.isEmpty(goods.getMarket_price())) {
                //自家商品
                holder.getView(R.id.faststore_homedetails_item_nullview).setVisibility(View.GONE);
                // In this holder, setGone(id, true) makes the view visible and false hides it, so
                // only the main view shows here.
                holder.setGone(R.id.faststore_homedetails_main, true)
                        .setGone(R.id.faststore_homedetails_spellfoodmain, false);
                // addOnClickListener registers these child ids so that taps reach the adapter's
                // item-child click listener, which tells the row, the add icon and the go-shop
                // button apart by id.
                holder.setText(R.id.faststore_homedetails_name, goods.getGoods_name())//名称
                        .setText(R.id.faststore_homedetails_sales, goods.getGoods_desc())
                        .addOnClickListener(R.id.faststore_homedetails_main)
                        .addOnClickListener(R.id.aststore_homedetails_add_img)//加入购物车
                        .addOnClickListener(R.id.aststore_homedetails_goshop);
                // The add icon and go-shop background depend on the adapter-wide addStatus, not on
                // the goods entry.
                if (!TextUtils.isEmpty(addStatus)) {
                    if (TextUtils.equals(addStatus, "0")) {
                        ((ImageView) holder.getView(R.id.aststore_homedetails_add_img)).setImageResource(R.drawable.add_goods_normal);
                        holder.getView(R.id.aststore_homedetails_goshop).setBackgroundResource(R.drawable.faststore_homedetails_city_noback);
                    } else if (TextUtils.equals(addStatus, "1")) {
                        ((ImageView) holder.getView(R.id.aststore_homedetails_add_img)).setImageResource(R.drawable.add_goods_other);
                        holder.getView(R.id.aststore_homedetails_goshop).setBackgroundResource(R.drawable.faststore_homedetails_city_back);
                    }
                }

                ((ImageView) holder.getView(R.id.faststore_homedetails_food_image)).setImageResource(placeholderColors[RandomUtil.getRandom(7)]);
                // The random colour set just above covers the recycled ImageView until this load
                // finishes, so the previous row's picture is not left showing.
                imageLoader.displayImage(goods.getImage(),
                        (ImageView) holder.getView(R.id.faststore_homedetails_food_image), buildDisplayOptions());
                // Type "6" shows the add icon and a blue "新用户专享" badge, and uses discount pricing.
                if (TextUtils.equals(goods.getGoods_type(), "6")) {
                    holder.getView(R.id.aststore_homedetails_add_img).setVisibility(View.VISIBLE);
                    holder.getView(R.id.aststore_homedetails_goshop).setVisibility(View.GONE);
                    holder.setText(R.id.faststore_homedetails_image_text, "新用户专享");
                    holder.getView(R.id.faststore_homedetails_image_text).setBackgroundResource(R.drawable.faststore_homedetails_blue_image);
                    holder.getView(R.id.faststore_homedetails_image_text).setVisibility(View.VISIBLE);
                    bindDiscountInfo(holder, goods);
                } else if (TextUtils.equals(goods.getGoods_type(), "5")) {
                    holder.getView(R.id.aststore_homedetails_add_img).setVisibility(View.VISIBLE);
                    holder.getView(R.id.aststore_homedetails_goshop).setVisibility(View.GONE);
                    holder.setText(R.id.faststore_homedetails_image_text, "余额");
                    holder.getView(R.id.faststore_homedetails_image_text).setBackgroundResource(R.drawable.faststore_homedetails_yellow_image);
                    holder.getView(R.id.faststore_homedetails_image_text).setVisibility(View.VISIBLE);
                    // Type "5" uses only the first weight entry; with an empty weight list, the
                    // weight, price and savings fields keep whatever the recycled row held.
                    if (goods.getWeight_info().getMod_list().getWeight_list().size() > 0) {
                        ((TextView) holder.getView(R.id.faststore_homedetails_originalprice)).getPaint().setFlags(0);
                        holder.setText(R.id.faststore_homedetails_weight, goods.getWeight_info().getMod_list().getWeight_list().get(0).getGoods_weight())//规格
                                .setText(R.id.faststore_homedetails_price, "¥" + goods.getWeight_info().getMod_list().getWeight_list().get(0).getShop_price())//价格
                                .setText(R.id.faststore_homedetails_originalprice,formatSavings(goods))
                                .setBackgroundRes(R.id.faststore_homedetails_originalprice, R.drawable.complanit_adapter_item_true)
                                .setTextColor(R.id.faststore_homedetails_originalprice, ContextCompat.getColor(mContext, R.color.title_orange));
                        holder.getView(R.id.faststore_homedetails_originalprice).setVisibility(View.VISIBLE);
                    }
                } else if (TextUtils.equals(goods.getGoods_type(), "4")) {
                    // Type "4" swaps the add icon for the go-shop button and shows a plain price
                    // with no badge and no original price.
                    holder.getView(R.id.aststore_homedetails_add_img).setVisibility(View.GONE);
                    holder.getView(R.id.aststore_homedetails_goshop).setVisibility(View.VISIBLE);

                    if (goods.getWeight_info().getMod_list().getWeight_list().size() > 0) {
                        holder.getView(R.id.faststore_homedetails_originalprice).setVisibility(View.GONE);
                        holder.getView(R.id.faststore_homedetails_image_text).setVisibility(View.GONE);
                        holder.setText(R.id.faststore_homedetails_weight, goods.getWeight_info().getMod_list().getWeight_list().get(0).getGoods_weight())//规格
                                .setText(R.id.faststore_homedetails_price, "¥" + goods.getWeight_info().getMod_list().getWeight_list().get(0).getShop_price());//价格

                    }
                } else {
                    // All other types show the add icon, and is_discount with limit_num picks the
                    // badge: "1" with a limit above zero gives a purchase-limit badge, "1" with a
                    // limit of zero gives a special-price badge, and anything else gives a plain
                    // price.
                    holder.getView(R.id.aststore_homedetails_add_img).setVisibility(View.VISIBLE);
                    holder.getView(R.id.aststore_homedetails_goshop).setVisibility(View.GONE);
                    if (TextUtils.equals(goods.getIs_discount(), "1") && Integer.parseInt(goods.getLimit_num()) > 0) {
                        //限购数量
                        if (TextUtils.equals(goods.getGoods_type(), "7")) {
                            //每日限购
                            holder.setText(R.id.faststore_homedetails_image_text, "每日限购");
                        } else {
                            // Type "7" gets the daily-limit text and other types the general limit
                            // text; both use the same blue background.
                            holder.setText(R.id.faststore_homedetails_image_text, "限购");
                        }
                        holder.getView(R.id.faststore_homedetails_image_text).setBackgroundResource(R.drawable.faststore_homedetails_bule_image);
                        holder.getView(R.id.faststore_homedetails_image_text).setVisibility(View.VISIBLE);
                        bindDiscountInfo(holder, goods);
                    } else if (TextUtils.equals(goods.getIs_discount(), "1") && Integer.parseInt(goods.getLimit_num()) == 0) {
                        //特价
                        holder.setText(R.id.faststore_homedetails_image_text, "特价");
                        holder.getView(R.id.faststore_homedetails_image_text).setBackgroundResource(R.drawable.faststore_homedetails_red_image);
                        holder.getView(R.id.faststore_homedetails_image_text).setVisibility(View.VISIBLE);
                        bindDiscountInfo(holder, goods);
                    } else {
                        // Without a discount, the original price and badge are hidden so that a
                        // recycled discount row does not carry them over.
                        holder.getView(R.id.faststore_homedetails_originalprice).setVisibility(View.GONE);
                        holder.getView(R.id.faststore_homedetails_image_text).setVisibility(View.GONE);
                        // Only this branch checks goods and getWeight_info for null before reading
                        // the first weight entry.
                        if (goods != null && goods.getWeight_info() != null && goods.getWeight_info().getMod_list().getWeight_list().size() > 0) {
                            holder.setText(R.id.faststore_homedetails_weight, goods.getWeight_info().getMod_list().getWeight_list().get(0).getGoods_weight())//规格
                                    .setText(R.id.faststore_homedetails_price, "¥" + goods.getWeight_info().getMod_list().getWeight_list().get(0).getShop_price());//价格
                        }
                    }
                }
                // This check runs after the type branches so that a goods_num of "0" overrides
                // whichever button those branches revealed and hides both buttons.
                if (TextUtils.equals("0", goods.getGoods_num())) {
                    //售罄
                    holder.getView(R.id.faststore_homedetails_sellout_goods).setVisibility(View.VISIBLE);
                    holder.getView(R.id.aststore_homedetails_add_img).setVisibility(View.GONE);
                    holder.getView(R.id.aststore_homedetails_goshop).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.faststore_homedetails_sellout_goods).setVisibility(View.GONE);
                }

            } else {
                //淘宝商品
                Glide.with(mContext).load(goods.getGoods_main_diagram()).into((ImageView) holder.getView(R.id.faststore_homedetails_taoshop_item_food_image));
                holder.setText(R.id.faststore_homedetails_taoshop_item_food_text, goods.getGoods_name())//名称
                        .setText(R.id.faststore_homedetails_taoshop_item_food_yuanjia, "原价 ¥" + goods.getMarket_price())//原价
                        .setText(R.id.faststore_homedetails_taoshop_item_food_zhigongjia, goods.getGoods_price())//直供价格
                        .addOnClickListener(R.id.faststore_homedetails_taoshop_item_food_go)
                        .addOnClickListener(R.id.faststore_homedetails_spellfoodmain)
                        .setGone(R.id.faststore_homedetails_main, false)
                        .setGone(R.id.faststore_homedetails_spellfoodmain, true);
                ((TextView) holder.getView(R.id.faststore_homedetails_taoshop_item_food_yuanjia)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }

        }
    }
    //省了多少价格
    private String formatSavings(FastStoreHomeDetailsGoodsModle.DataBean goods){
        // The saving is the first weight entry's shop_price minus discount_price. For example,
        // "12.5" and "10" give 2.5, which returns "余额支付减免2.5元".
        double shop_price=Double.parseDouble(goods.getWeight_info().getMod_list().getWeight_list().get(0).getShop_price());
        double discount_price=Double.parseDouble(goods.getDiscount_price());
        return "余额支付减免"+priceFormat.format(shop_price-discount_price)+"元";
    }
    //绑定折扣对应的信息
    private void bindDiscountInfo(BaseViewHolder holder, FastStoreHomeDetailsGoodsModle.DataBean goods) {
        //有规格时显示折扣价和划线原价
        if (goods.getWeight_info().getMod_list().getWeight_list().size() > 0) {
            ((TextView) holder.getView(R.id.faststore_homedetails_originalprice)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // The discount price becomes the main price, and the first weight's shop_price moves
            // to the crossed-out field with a white background and the sex text colour.
            holder.setText(R.id.faststore_homedetails_weight, goods.getWeight_info().getMod_list().getWeight_list().get(0).getGoods_weight())//规格
                    .setText(R.id.faststore_homedetails_price, "¥" + goods.getDiscount_price())//折扣价格
                    .setText(R.id.faststore_homedetails_originalprice, "¥" + goods.getWeight_info().getMod_list().getWeight_list().get(0).getShop_price())
                    .setBackgroundColor(R.id.faststore_homedetails_originalprice, ContextCompat.getColor(mContext, R.color.wh))
                    .setTextColor(R.id.faststore_homedetails_originalprice, ContextCompat.getColor(mContext, R.color.sex));
            holder.getView(R.id.faststore_homedetails_originalprice).setVisibility(View.VISIBLE);
        }
    }
}
