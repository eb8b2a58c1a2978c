/*
 * Binds each favourited goods entry into a recycled goods-list row: convert passes every item to
 * bindGoods, which loads the goods and shop images with Glide, fills the price, coupon and
 * cashback texts, pads the title with transparent characters to leave room for the shop label, and
 * switches views on or off from the item's values. The buyButtonVisible flag, changed through
 * setBuyButtonVisible, is read on each bind, so a change reaches a row only when that row is bound
 * again. Each visibility is set in both directions because a recycled row keeps whatever state the
 * previous item left.
 */
package com.norraren.allpeoplesavemoney.mine.ui.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.allpeoplesavemoney.mine.model.SmMyCollectModel;

/**
 *  收藏列表适配器
 */
public class SmMyCollectAdapter extends BaseSaveMoneyAdapter<SmMyCollectModel.CollectData.CollectItem> {
    /**
     * Defaults to true, so the buy button shows unless a caller turns it off before rows are
     * bound.
     */
    private boolean buyButtonVisible = true;

    @Override
    protected void convert(BaseViewHolder helper, SmMyCollectModel.CollectData.CollectItem item) {
        bindGoods(helper, item);
    }

    public SmMyCollectAdapter() {
        super(AppResources.Layout.item_apsm_home_goods_list);
    }

    /**
     * Only stores the flag and does not refresh the list, so rows already on screen keep their old
     * button state until they are rebound.
     */
    public void setBuyButtonVisible(boolean buyButtonVisible) {
        this.buyButtonVisible = buyButtonVisible;
    }

    /**
     * 商品信息
     */
    protected void bindGoods(BaseViewHolder helper, SmMyCollectModel.CollectData.CollectItem model) {
        Glide.with(mContext).load(model.getGoodsImage()).into(((ImageView) helper.getView(AppResources.Id.item_home_goods_list_header_iv)));
        Glide.with(mContext).load(model.getShopInfo().getShopIcon()).into(((ImageView) helper.getView(AppResources.Id.item_home_goods_list_shop_iv)));

        // Order matters here: the title set in this chain is read back below to build the padded
        // title, and the buy button state from setVisible is replaced by the buyButtonVisible
        // block further down. The same cashback string feeds both the 下单领 and 购物返现 labels. The
        // registered ids report taps and long taps through the list library's item-child click
        // callbacks.
        helper.setText(AppResources.Id.item_home_goods_list_name_tv, model.getGoodsName())
                .setText(AppResources.Id.apsm_home_quan_tv, "减" + model.getCouponAmount() + "元")
                .setText(AppResources.Id.apsm_home_ling_tv, "下单领" + model.getCashback() + "元")
                .setText(AppResources.Id.apsm_home_shop_price_tv, model.getShopInfo().getShopName() + ":¥" + model.getOriginalPrice())
                .setText(AppResources.Id.apsm_home_goods_price_desc, model.getPriceDesc())
                .setText(AppResources.Id.apsm_home_goods_coupon_price_tv, "¥" + model.getCouponPrice())
                .setText(AppResources.Id.item_goods_zhuan_tv, "预估收益" + model.getEstimatedEarnings() + "元")
                .setText(AppResources.Id.item_goods_fan_tv, "购物返现" + model.getCashback() + "元")
                .setText(AppResources.Id.apsm_home_mall_name_tv, model.getMallName())
                .setText(AppResources.Id.apsm_home_sale_num_tv, "已售" + model.getSalesCount())
                .addOnClickListener(AppResources.Id.apsm_home_goods_list_select_main_click)
                .addOnLongClickListener(AppResources.Id.apsm_home_goods_list_select_main_click)
                .addOnClickListener(AppResources.Id.apsm_home_goods_tobuy_btn)
                .setVisible(AppResources.Id.apsm_home_goods_tobuy_btn, false)
                .setGone(AppResources.Id.apsm_home_goods_list_select_img, false);
        // 在标题前留出与店铺标签等宽的透明占位
        if (model.getShopInfo().getShopName().length() == 2) {
            // For a two-character shop name, three characters are prepended and the span from 0 to
            // 3 makes exactly those transparent; a three-character name gets four characters and a
            // span from 0 to 4. Any other length leaves the title unpadded.
            SpannableStringBuilder ss = new SpannableStringBuilder("缩进缩" + ((TextView) helper.getView(AppResources.Id.item_home_goods_list_name_tv)).getText());
            ss.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ((TextView) helper.getView(AppResources.Id.item_home_goods_list_name_tv)).setText(ss);
        } else if (model.getShopInfo().getShopName().length() == 3) {
            SpannableStringBuilder ss = new SpannableStringBuilder("缩进缩缩" + ((TextView) helper.getView(AppResources.Id.item_home_goods_list_name_tv)).getText());
            ss.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ((TextView) helper.getView(AppResources.Id.item_home_goods_list_name_tv)).setText(ss);
        }
        if (!buyButtonVisible) {
            helper.getView(AppResources.Id.apsm_home_goods_tobuy_btn).setVisibility(View.GONE);
        } else {
            helper.getView(AppResources.Id.apsm_home_goods_tobuy_btn).setVisibility(View.VISIBLE);
        }
        //中划线
        ((TextView) helper.getView(AppResources.Id.apsm_home_shop_price_tv)).getPaint().setFlags(((TextView) helper.getView(AppResources.Id.apsm_home_shop_price_tv)).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


        // The earnings string is parsed as a double, so it must be numeric. A value above zero
        // shows the earnings icon and text, while zero or a negative value hides both.
        if (Double.parseDouble(model.getEstimatedEarnings()) > 0) {
            helper.getView(AppResources.Id.item_goods_zhuan_iv).setVisibility(View.VISIBLE);
            helper.getView(AppResources.Id.item_goods_zhuan_tv).setVisibility(View.VISIBLE);
        } else {
            helper.getView(AppResources.Id.item_goods_zhuan_iv).setVisibility(View.GONE);
            helper.getView(AppResources.Id.item_goods_zhuan_tv).setVisibility(View.GONE);

        }
        if (Double.parseDouble(model.getCashback()) > 0) {
            helper.getView(AppResources.Id.item_goods_fan_iv).setVisibility(View.VISIBLE);
            helper.getView(AppResources.Id.item_goods_fan_tv).setVisibility(View.VISIBLE);
        } else {
            helper.getView(AppResources.Id.item_goods_fan_iv).setVisibility(View.GONE);
            helper.getView(AppResources.Id.item_goods_fan_tv).setVisibility(View.GONE);
        }
        // The shared container and divider are hidden only when both values are exactly zero. For
        // example, earnings "0" and cashback "2.5" hide the earnings pair, show the cashback pair
        // and keep the container visible; a negative value keeps the container showing with
        // neither pair inside it.
        if ((Double.parseDouble(model.getEstimatedEarnings()) == 0 && (Double.parseDouble(model.getCashback()) == 0))) {
            helper.getView(AppResources.Id.item_goods_zhuan_ll).setVisibility(View.GONE);
            helper.getView(AppResources.Id.item_goods_line).setVisibility(View.GONE);
        } else {
            helper.getView(AppResources.Id.item_goods_zhuan_ll).setVisibility(View.VISIBLE);
            helper.getView(AppResources.Id.item_goods_line).setVisibility(View.VISIBLE);
        }
        // Sales count is hidden for shop type "7" and shown otherwise, since rows are recycled.
        if (model.getShopInfo().getShopType().equals("7")) {
            helper.getView(AppResources.Id.apsm_home_sale_num_tv).setVisibility(View.GONE);
        } else {
            helper.getView(AppResources.Id.apsm_home_sale_num_tv).setVisibility(View.VISIBLE);
        }
    }


}
