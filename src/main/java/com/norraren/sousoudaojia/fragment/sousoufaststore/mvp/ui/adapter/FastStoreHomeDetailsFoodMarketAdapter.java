/*
 * Binds a mixed list of header rows and product rows for a store's goods page, choosing the layout
 * by each entity's item type. Header rows show a sub-sort name; product rows show name,
 * description, image, weight and price, with a badge and price style picked from the goods type
 * and discount fields. Recycled views keep whatever an earlier row set, so each branch resets the
 * visibility, paint flags and colors it relies on. The sold-out check runs last and overrides the
 * button visibility chosen before it. addStatus is shared state set from outside and read on every
 * product bind.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeDetailsGoodsMarketModle;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeDetailsGoodsModle;
import com.norraren.sousoudaojia.util.RandomUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 超便利 商品 多布局
 */
public class FastStoreHomeDetailsFoodMarketAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Item type values that each entity's getItemType must return; the constructor maps each one
     * to a layout and bindItem switches on the same values, so all three places must stay in step.
     */
    public static final int TYPE_TOP_VIEW = 0;
    public static final int TYPE_FOOD = 1;
    private DisplayImageOptions displayOptions;
    /**
     * Eight color resources used as placeholder and fallback images, indexed through
     * RandomUtil.random(7), so that call's result must stay within this array's bounds.
     */
    int[] bgColors = {R.color.soulive_home_recommend_bg1, R.color.soulive_home_recommend_bg2,
            R.color.soulive_home_recommend_bg3, R.color.soulive_home_recommend_bg4,
            R.color.soulive_home_recommend_bg5, R.color.soulive_home_recommend_bg6,
            R.color.soulive_home_recommend_bg7, R.color.soulive_home_recommend_bg8};
    /**
     * The "#.##" pattern keeps at most two decimals and drops trailing zeros, e.g. 2.50 gives
     * "2.5" and 3.0 gives "3".
     */
    private DecimalFormat priceFormat;
    private ImageLoader imageLoader;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Every list item must implement MultiItemEntity; the base adapter also reads its item
        // type to pick the layout, so a foreign object fails here with a ClassCastException.
        MultiItemEntity item = (MultiItemEntity) o;
        bindItem(baseViewHolder, item);
    }

    /**
     * Registers one layout per item type before any binding; an item whose type has no registered
     * layout cannot be shown.
     */
    public FastStoreHomeDetailsFoodMarketAdapter(List data) {
        super(data);
        addItemType(TYPE_TOP_VIEW, R.layout.faststore_homedetails_item_marketfood_topview);
        addItemType(TYPE_FOOD, R.layout.faststore_homedetails_item_food);
        priceFormat = new DecimalFormat("#.##");
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Picks the add icon and go-shop background for every product row: "0" and "1" select the two
     * drawable sets, and null, empty or any other value leaves those views as the layout or an
     * earlier bind left them. Rows already on screen change only when rebound.
     */
    private String addStatus;
    public void setAddStatus(String addStatus) {
        this.addStatus = addStatus;
    }

    @Override
    public void setNewData(@Nullable List data) {
        super.setNewData(data);
    }

    /**
     * Creates a new options object on every call and overwrites displayOptions; the fail and
     * empty-URI placeholders are drawn separately, so they may differ from each other and from the
     * color set just before loading.
     */
    private DisplayImageOptions buildDisplayOptions() {
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(bgColors[RandomUtil.random(7)]) // 设置图片加载或解码过程中发生错误显示的图片
                .showImageForEmptyUri(bgColors[RandomUtil.random(7)]) // 设置图片Uri为空或是错误的时候显示的图片
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .imageScaleType(ImageScaleType.EXACTLY) // 设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                .displayer(new RoundedBitmapDisplayer(6))// 设置图片圆角角度
                .build();
        return displayOptions;
    }

    protected void bindItem(BaseViewHolder viewHolder, MultiItemEntity itemEntity) {
        // The view type comes from the entity's getItemType, so the casts below assume header rows
        // hold market DataBean objects and product rows hold goods DataBean objects.
        switch (viewHolder.getItemViewType()) {
            case TYPE_TOP_VIEW: {
                viewHolder.setText(R.id.aststore_homedetails_goshop, ((FastStoreHomeDetailsGoodsMarketModle.DataBean) itemEntity).getSub_sort_name());
                break;
            }
            case TYPE_FOOD: {
                final FastStoreHomeDetailsGoodsModle.DataBean bean = ((FastStoreHomeDetailsGoodsModle.DataBean) itemEntity);
                viewHolder.setText(R.id.faststore_homedetails_name, bean.getGoods_name());
                // Registering these child ids routes their clicks to the adapter's child-click
                // listener, which receives the position and view id.
                viewHolder.setText(R.id.faststore_homedetails_sales, bean.getGoods_desc())
                        .addOnClickListener(R.id.faststore_homedetails_main)
                        .addOnClickListener(R.id.aststore_homedetails_add_img)
                        .addOnClickListener(R.id.aststore_homedetails_goshop);
                // Runs before the goods-type branches, which may then hide the add icon or go-shop
                // view but do not change their images.
                if(!TextUtils.isEmpty(addStatus)){
                   if(TextUtils.equals(addStatus,"0")){
                       ((ImageView)viewHolder.getView(R.id.aststore_homedetails_add_img)).setImageResource(R.drawable.add_goods_normal);
                       ((View)viewHolder.getView(R.id.aststore_homedetails_goshop)).setBackgroundResource(R.drawable.faststore_homedetails_city_noback);
                   }else if(TextUtils.equals(addStatus,"1")) {
                       ((ImageView)viewHolder.getView(R.id.aststore_homedetails_add_img)).setImageResource(R.drawable.add_goods_other);
                       ((View)viewHolder.getView(R.id.aststore_homedetails_goshop)).setBackgroundResource(R.drawable.faststore_homedetails_city_back);
                   }
                }
                ((ImageView) viewHolder.getView(R.id.faststore_homedetails_food_image)).setImageResource(bgColors[RandomUtil.random(7)]);
                imageLoader.displayImage(bean.getImage(), (ImageView) viewHolder.getView(R.id.faststore_homedetails_food_image), buildDisplayOptions());

                // Goods type picks the row style: "6" first-order offer, "5" balance discount, "4"
                // go-shop button instead of the add icon, and any other value falls through to the
                // discount and purchase-limit flags.
                if (TextUtils.equals(bean.getGoods_type(), "6")) {
                    //首单优惠
                    viewHolder.getView(R.id.aststore_homedetails_add_img).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.aststore_homedetails_goshop).setVisibility(View.GONE);
                    viewHolder.setText(R.id.faststore_homedetails_image_text, "新用户专享");
                    viewHolder.getView(R.id.faststore_homedetails_image_text).setBackgroundResource(R.drawable.faststore_homedetails_blue_image);
                    viewHolder.getView(R.id.faststore_homedetails_image_text).setVisibility(View.VISIBLE);
                    bindDiscountPrice(viewHolder, bean);
                } else if (TextUtils.equals(bean.getGoods_type(), "5")) {
                    //余额优惠
                    viewHolder.getView(R.id.aststore_homedetails_add_img).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.aststore_homedetails_goshop).setVisibility(View.GONE);
                    viewHolder.setText(R.id.faststore_homedetails_image_text, "余额");
                    viewHolder.getView(R.id.faststore_homedetails_image_text).setBackgroundResource(R.drawable.faststore_homedetails_yellow_image);
                    viewHolder.getView(R.id.faststore_homedetails_image_text).setVisibility(View.VISIBLE);
                    // Only the first weight entry is used; with an empty list the weight, price
                    // and saving text keep values from an earlier bind.
                    if (bean.getWeight_info().getMod_list().getWeight_list().size() > 0) {
                        ((TextView) viewHolder.getView(R.id.faststore_homedetails_originalprice)).getPaint().setFlags(0);
                        viewHolder.setText(R.id.faststore_homedetails_weight, bean.getWeight_info().getMod_list().getWeight_list().get(0).getGoods_weight()).setText(R.id.faststore_homedetails_price, "¥" + bean.getWeight_info().getMod_list().getWeight_list().get(0).getShop_price())
                                .setText(R.id.faststore_homedetails_originalprice, buildSaveAmountText(bean))
                                .setBackgroundRes(R.id.faststore_homedetails_originalprice, R.drawable.complanit_adapter_item_true)
                                .setTextColor(R.id.faststore_homedetails_originalprice, ContextCompat.getColor(mContext, R.color.title_orange));
                        viewHolder.getView(R.id.faststore_homedetails_originalprice).setVisibility(View.VISIBLE);
                    }
                } else if (TextUtils.equals(bean.getGoods_type(), "4")) {
                    viewHolder.getView(R.id.aststore_homedetails_add_img).setVisibility(View.GONE);
                    viewHolder.getView(R.id.aststore_homedetails_goshop).setVisibility(View.VISIBLE);
                    // The price and badge views are hidden only when a weight entry exists, so an
                    // empty list leaves them as they were.
                    if (bean.getWeight_info().getMod_list().getWeight_list().size() > 0) {
                        viewHolder.getView(R.id.faststore_homedetails_originalprice).setVisibility(View.GONE);
                        viewHolder.getView(R.id.faststore_homedetails_image_text).setVisibility(View.GONE);
                        viewHolder.setText(R.id.faststore_homedetails_weight, bean.getWeight_info().getMod_list().getWeight_list().get(0).getGoods_weight())
                                .setText(R.id.faststore_homedetails_price, "¥" + bean.getWeight_info().getMod_list().getWeight_list().get(0).getShop_price());
                    }
                } else {
                    viewHolder.getView(R.id.aststore_homedetails_add_img).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.aststore_homedetails_goshop).setVisibility(View.GONE);
                    // limit_num must parse as an integer or parseInt throws NumberFormatException;
                    // a discounted item with a negative limit matches neither this test nor the
                    // next and is shown as a normal item.
                    if (TextUtils.equals(bean.getIs_discount(), "1") && Integer.parseInt(bean.getLimit_num()) > 0) {
                        //限购商品
                        if (TextUtils.equals(bean.getGoods_type(), "7")) {
                            //每日限购
                            viewHolder.setText(R.id.faststore_homedetails_image_text, "每日限购");
                        } else {
                            viewHolder.setText(R.id.faststore_homedetails_image_text, "限购");
                        }
                        viewHolder.getView(R.id.faststore_homedetails_image_text).setBackgroundResource(R.drawable.faststore_homedetails_bule_image);
                        viewHolder.getView(R.id.faststore_homedetails_image_text).setVisibility(View.VISIBLE);
                        bindDiscountPrice(viewHolder, bean);
                    } else if (TextUtils.equals(bean.getIs_discount(), "1") && Integer.parseInt(bean.getLimit_num()) == 0) {
                        //特价商品
                        viewHolder.setText(R.id.faststore_homedetails_image_text, "特价");
                        viewHolder.getView(R.id.faststore_homedetails_image_text).setBackgroundResource(R.drawable.faststore_homedetails_red_image);
                        viewHolder.getView(R.id.faststore_homedetails_image_text).setVisibility(View.VISIBLE);
                        bindDiscountPrice(viewHolder, bean);
                    } else {
                        //正常商品
                        viewHolder.getView(R.id.faststore_homedetails_originalprice).setVisibility(View.GONE);
                        viewHolder.getView(R.id.faststore_homedetails_image_text).setVisibility(View.GONE);
                        // The only branch that checks weight_info for null; the other branches
                        // dereference it directly.
                        if (itemEntity != null && bean.getWeight_info() != null && bean.getWeight_info().getMod_list().getWeight_list().size() > 0) {
                            viewHolder.setText(R.id.faststore_homedetails_weight, bean.getWeight_info().getMod_list().getWeight_list().get(0).getGoods_weight())
                                    .setText(R.id.faststore_homedetails_price, "¥" + bean.getWeight_info().getMod_list().getWeight_list().get(0).getShop_price());
                        }
                    }
                }
                // Must run after the type branches: a stock of "0" shows the sold-out overlay and
                // hides both the add icon and go-shop view whatever the branch chose.
                if (TextUtils.equals("0", bean.getGoods_num())) {
                    viewHolder.getView(R.id.faststore_homedetails_sellout_goods).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.aststore_homedetails_add_img).setVisibility(View.GONE);
                    viewHolder.getView(R.id.aststore_homedetails_goshop).setVisibility(View.GONE);
                } else {
                    viewHolder.getView(R.id.faststore_homedetails_sellout_goods).setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    /**
     * 构建余额支付减免文字
     */
    private String buildSaveAmountText(FastStoreHomeDetailsGoodsModle.DataBean item) {
        // Saving is the first weight entry's shop_price minus discount_price, e.g. "12.5" and "10"
        // give 2.5 and the text "余额支付减免2.5元"; a non-numeric price throws NumberFormatException and
        // a discount above the price gives a negative amount.
        double balanceDouble = Double.parseDouble(item.getWeight_info().getMod_list().getWeight_list().get(0).getShop_price()) - Double.parseDouble(item.getDiscount_price());
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("余额支付减免").append(priceFormat.format(balanceDouble)).append("元");
        return stringBuilder.toString();
    }

    /**
     * 绑定商品价格优惠
     */
    private void bindDiscountPrice(BaseViewHolder viewHolder, FastStoreHomeDetailsGoodsModle.DataBean bean) {
        //显示原价
        if (bean.getWeight_info().getMod_list().getWeight_list().size() > 0) {
            ((TextView) viewHolder.getView(R.id.faststore_homedetails_originalprice)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Shows the discount price as the main price and the first weight entry's shop_price
            // as a struck-through original; the white background and gray-style text color undo
            // what the balance branch may have set on this recycled view. With no weight entries
            // nothing is changed.
            viewHolder.setText(R.id.faststore_homedetails_weight, bean.getWeight_info().getMod_list().getWeight_list().get(0).getGoods_weight())
                    .setText(R.id.faststore_homedetails_price, "¥" + bean.getDiscount_price())
                    .setText(R.id.faststore_homedetails_originalprice, "¥" + bean.getWeight_info().getMod_list().getWeight_list().get(0).getShop_price())
                    .setBackgroundColor(R.id.faststore_homedetails_originalprice, ContextCompat.getColor(mContext, R.color.wh))
                    .setTextColor(R.id.faststore_homedetails_originalprice, ContextCompat.getColor(mContext, R.color.sex));
            viewHolder.getView(R.id.faststore_homedetails_originalprice).setVisibility(View.VISIBLE);
        }
    }
}
