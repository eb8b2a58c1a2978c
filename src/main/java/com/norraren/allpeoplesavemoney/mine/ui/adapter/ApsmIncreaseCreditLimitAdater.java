/*
 * Fills a product card from an order: it loads the goods and shop images with Glide, sets the
 * name, coupon, cashback, prices, profit, memo and sales texts, and registers the click targets.
 * It then adjusts the card. The name is indented with transparent characters by shop-name length,
 * the original price is struck through, and the profit and cashback badges are shown or hidden
 * from their parsed numeric values. The sales count is hidden for one shop type. The buy button's
 * final visibility follows the showBuyButton flag, which the caller sets before rows are bound.
 */
package com.norraren.allpeoplesavemoney.mine.ui.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.allpeoplesavemoney.mine.model.SmNotSufficientFundsModel;

public class ApsmIncreaseCreditLimitAdater extends BaseSaveMoneyAdapter<SmNotSufficientFundsModel.Data.Order> {

    /**
     * Defaults to true. setShowBuyButton does not refresh the list, so a change only reaches rows
     * bound afterwards or after the caller notifies the adapter.
     */
    private boolean showBuyButton = true;
    @Override
    protected void convert(BaseViewHolder helper, SmNotSufficientFundsModel.Data.Order item) {
        bindGoods(helper,item);
    }

    public ApsmIncreaseCreditLimitAdater() {
        super(AppResources.Layout.item_apsm_home_goods_list);
    }

    public void setShowBuyButton(boolean showBuyButton) {
        this.showBuyButton = showBuyButton;
    }

    protected void bindGoods(BaseViewHolder helper, SmNotSufficientFundsModel.Data.Order order){
        // getShopInfo() is dereferenced here and several times below without a check, so every
        // order must carry shop info.
        Glide.with(mContext).load(order.getGoodsPic()).into((ImageView)helper.getView(AppResources.Id.item_home_goods_list_header_iv));
        Glide.with(mContext).load(order.getShopInfo().getLogo()).into((ImageView)helper.getView(AppResources.Id.item_home_goods_list_shop_iv));
        // This chain makes the buy button invisible, but the showBuyButton branch further down
        // overrides it with VISIBLE or GONE, so the flag decides.
        helper.setText(AppResources.Id.item_home_goods_list_name_tv, order.getGoodsName())
                .setText(AppResources.Id.apsm_home_quan_tv, Html.fromHtml("<font color= '#FFE39F'>减</font>" +
                        "<font color= '#FFE39F'>"+order.getCouponMoney()+"元</font>"))
                .setText(AppResources.Id.apsm_home_ling_tv, "下单领"+order.getCashBack()+"元")
                .setText(AppResources.Id.apsm_home_shop_price_tv, order.getShopInfo().getName()+":¥"+order.getOriginalPrice())
                .setText(AppResources.Id.apsm_home_goods_price_desc, order.getPriceDesc())
                .setText(AppResources.Id.apsm_home_goods_coupon_price_tv,"¥"+order.getCouponPrice())
                .setText(AppResources.Id.item_goods_zhuan_tv,"预估收益"+order.getEstimatedProfit()+"元")
                .setText(AppResources.Id.item_goods_fan_tv,"购物返现"+order.getCashBack()+"元")
                .setText(AppResources.Id.apsm_home_mall_name_tv, order.getMemo())
                .setText(AppResources.Id.apsm_home_sale_num_tv, "已售"+order.getSaleNum())
                .addOnClickListener(AppResources.Id.apsm_home_goods_list_select_main_click)
                .addOnLongClickListener(AppResources.Id.apsm_home_goods_list_select_main_click)
                .addOnClickListener(AppResources.Id.apsm_home_goods_tobuy_btn)
                .setVisible(AppResources.Id.apsm_home_goods_tobuy_btn, false)
                .setGone(AppResources.Id.apsm_home_goods_list_select_img,false);
        // Transparent leading characters leave room for the shop badge drawn over the name
        if(order.getShopInfo().getName().length() == 2){
            // Prepends placeholder characters to the name already set above and hides only them. A
            // two-character shop name gets three hidden characters (span 0 to 3), and a
            // three-character name gets four (span 0 to 4). Names of any other length get no
            // indent.
            SpannableStringBuilder style=new SpannableStringBuilder("缩进缩"+((TextView)helper.getView(AppResources.Id.item_home_goods_list_name_tv)).getText());
            style.setSpan(new ForegroundColorSpan(Color.TRANSPARENT),0,3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ((TextView)helper.getView(AppResources.Id.item_home_goods_list_name_tv)).setText(style);
        }else if(order.getShopInfo().getName().length() == 3){
            SpannableStringBuilder style=new SpannableStringBuilder("缩进缩缩"+((TextView)helper.getView(AppResources.Id.item_home_goods_list_name_tv)).getText());
            // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at the very start inherit the
            // transparent colour, while the visible name after the prefix is unaffected.
            style.setSpan(new ForegroundColorSpan(Color.TRANSPARENT),0,4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ((TextView)helper.getView(AppResources.Id.item_home_goods_list_name_tv)).setText(style);
        }
        if (!showBuyButton){
            helper.getView(AppResources.Id.apsm_home_goods_tobuy_btn).setVisibility(View.GONE);
        }else{
            helper.getView(AppResources.Id.apsm_home_goods_tobuy_btn).setVisibility(View.VISIBLE);
        }
        ((TextView)helper.getView(AppResources.Id.apsm_home_shop_price_tv)).getPaint().setFlags(((TextView)helper.getView(AppResources.Id.apsm_home_shop_price_tv)).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Profit and cashback must be numeric strings. A null value or a non-number makes
        // parseDouble throw. For example, "0.00" hides the profit badge and "1.5" shows it.
        if(Double.parseDouble(order.getEstimatedProfit())>0){
            helper.getView(AppResources.Id.item_goods_zhuan_iv).setVisibility(View.VISIBLE);
            helper.getView(AppResources.Id.item_goods_zhuan_tv).setVisibility(View.VISIBLE);
        }else{
            helper.getView(AppResources.Id.item_goods_zhuan_iv).setVisibility(View.GONE);
            helper.getView(AppResources.Id.item_goods_zhuan_tv).setVisibility(View.GONE);
        }
        if(Double.parseDouble(order.getCashBack())>0){
            helper.getView(AppResources.Id.item_goods_fan_iv).setVisibility(View.VISIBLE);
            helper.getView(AppResources.Id.item_goods_fan_tv).setVisibility(View.VISIBLE);
        }else{
            helper.getView(AppResources.Id.item_goods_fan_iv).setVisibility(View.GONE);
            helper.getView(AppResources.Id.item_goods_fan_tv).setVisibility(View.GONE);
        }
        // The badge container and its divider are hidden only when both values are exactly zero.
        // Profit "0" with cashback "2" keeps the container and shows only the cashback badge. A
        // negative value hides its badge but still keeps the container visible.
        if(Double.parseDouble(order.getEstimatedProfit())==0&&Double.parseDouble(order.getCashBack())==0){
            helper.getView(AppResources.Id.item_goods_zhuan_ll).setVisibility(View.GONE);
            helper.getView(AppResources.Id.item_goods_line).setVisibility(View.GONE);
        }else{
            helper.getView(AppResources.Id.item_goods_zhuan_ll).setVisibility(View.VISIBLE);
            helper.getView(AppResources.Id.item_goods_line).setVisibility(View.VISIBLE);
        }
        // Shop type "7" hides the sales count; other shop types show it.
        if(order.getShopInfo().getType().equals("7")){
            // getType() must not be null, since equals is called on it.
            helper.getView(AppResources.Id.apsm_home_sale_num_tv).setVisibility(View.GONE);
        }else{
            helper.getView(AppResources.Id.apsm_home_sale_num_tv).setVisibility(View.VISIBLE);
        }
    }






}
