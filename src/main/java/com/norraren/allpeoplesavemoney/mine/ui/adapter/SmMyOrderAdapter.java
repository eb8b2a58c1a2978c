/*
 * Binds one row of the user's order list, choosing one of four layout groups inside the same item
 * view by the order's type code ("1", "2", "3" or "11") and hiding the other three. The
 * allOrderMode flag, set by the host through setAllOrderMode, picks which bottom section each
 * group shows: the personal savings rows or the all-orders summary with pay price and red-bag
 * amount. convert hands every item to bindOrder. Copy buttons and a few other child views are
 * registered with addOnClickListener so their taps reach the adapter's child-click listener
 * instead of the row click.
 */
package com.norraren.allpeoplesavemoney.mine.ui.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.allpeoplesavemoney.mine.model.SmMyOrderModel;
import com.norraren.sousoudaojia.util.image.RoundedCornersTransform;

public class SmMyOrderAdapter extends BaseSaveMoneyAdapter<SmMyOrderModel.OrderData.OrderItem> {
    /**
     * Defaults to false, the personal view. The setter does not notify the adapter, so rows
     * already on screen keep their old bottom section until they are rebound.
     */
    private boolean allOrderMode = false;

    /**
     * Every order type shares this single item layout; types are told apart by toggling groups
     * inside it, not by separate view types.
     */
    public SmMyOrderAdapter() {
        super(AppResources.Layout.adapter_apsm_myorder_item);
    }

    public void setAllOrderMode(boolean allOrderMode) {
        this.allOrderMode = allOrderMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, SmMyOrderModel.OrderData.OrderItem item) {
        bindOrder(helper, item);
    }

    /**
     * Compares orderType with TextUtils.equals, so a null type matches none of the four codes. A
     * type outside "1", "2", "3" and "11" falls through every branch and leaves the recycled views
     * exactly as the previous item bound them.
     */
    protected void bindOrder(BaseViewHolder helper, SmMyOrderModel.OrderData.OrderItem item) {
        if (TextUtils.equals(item.getOrderType(), "1")) {//购物
            // Shopping order: only the shopping container is shown. The time text is the order
            // time with its suffix appended directly, with no separator. Three child views are
            // registered for clicks here: the copy button, the plus badge and the whole item row.
            helper.setGone(AppResources.Id.apsm_myorder_item_shopping_ll, true)
                    .setGone(AppResources.Id.apsm_myorder_item_elmxc_cl, false)
                    .setGone(AppResources.Id.apsm_myorder_item_chezhubang_cl, false)
                    .setGone(AppResources.Id.apsm_myorder_item_mobilerecharge_cl, false)
                    .setText(AppResources.Id.apsmMyOrderItemOrderNumberTv, "订单号 " + item.getOrderNumber())
                    .setText(AppResources.Id.apsmMyOrderItemOrderStatusTv, item.getStatusName())
                    .setText(AppResources.Id.apsmMyOrderPriceTv, "￥" + item.getPayPrice())
                    .setText(AppResources.Id.apsmMyOrderItemTimeTv, item.getOrderTime() + item.getTimeSuffix())
                    .setText(AppResources.Id.apsmMyOrderCanGetRedBagMoneyTv, "￥" + item.getRedBagMoney())
                    .setText(AppResources.Id.apsmMyOrderCanGetRedBagMoneyTvhint, item.getRedBagMoneyHint())
                    .setText(AppResources.Id.apsmMyOrderCanGetSaveMoneyTv, "￥" + item.getSaveMoney())
                    .setText(AppResources.Id.apsmMyOrderCanGetSaveMoneyTvhint, item.getSaveMoneyHint())
                    .addOnClickListener(AppResources.Id.apsmMyOrderItemCopyTv)
                    .addOnClickListener(AppResources.Id.apsMyOrderAllOrderPlusImageView)
                    .addOnClickListener(AppResources.Id.apsmMyOrderItemLl);

            //商品名称
            if (item.getTypeInfo().getTypeName().length() == 2) {
                // The goods name is indented by a prefix whose length follows the type name: a
                // 2-character name gives 3 prefix characters, a 3-character name gives 4.
                // getTypeInfo() and getTypeName() must not be null here, or length() throws. The
                // prefix is coloured 0x00000000, fully transparent, so it keeps its width but
                // shows nothing.
                SpannableStringBuilder name = new SpannableStringBuilder("缩进缩" + item.getGoodsName());
                // The span covers indices 0 to 2, exactly the prefix; with INCLUSIVE_EXCLUSIVE,
                // text inserted at its end does not take the transparent colour, so the goods name
                // keeps the normal text colour.
                name.setSpan(new ForegroundColorSpan(0x00000000), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(AppResources.Id.apsmMyOrderItemNameTv, name);
            } else if (item.getTypeInfo().getTypeName().length() == 3) {
                SpannableStringBuilder name = new SpannableStringBuilder("缩进缩进" + item.getGoodsName());
                name.setSpan(new ForegroundColorSpan(0x00000000), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(AppResources.Id.apsmMyOrderItemNameTv, name);
            } else if (item.getTypeInfo().getTypeName().length() == 4) {
                // For a 4-character tag, 5 invisible characters, span 0 to 5. For any other length
                // the name is shown without padding.
                SpannableStringBuilder name = new SpannableStringBuilder("缩进缩进缩" + item.getGoodsName());
                name.setSpan(new ForegroundColorSpan(0x00000000), 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(AppResources.Id.apsmMyOrderItemNameTv, name);
            } else {
                helper.setText(AppResources.Id.apsmMyOrderItemNameTv, item.getGoodsName());
            }


            /** 加载商品头像 */
            Glide
                    .with(mContext)
                    .load(item.getGoodsImage())
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(mContext)))
                    .into((ImageView) helper.getView(AppResources.Id.apsmMyOrderItemHeaderImageView));

            /** 加载商品类型 */
            Glide
                    .with(mContext)
                    .load(item.getTypeInfo().getTypeImage()).into((ImageView) helper.getView(AppResources.Id.apsmMyOrderItemTypeImageView));

            // Personal mode shows the bottom row with red-bag and save-money amounts and hides the
            // all-orders summary. Both rows are set on every bind because the holder may last have
            // been bound in the other state.
            if (!allOrderMode) {
                helper.getView(AppResources.Id.apsmMyOrderListBottomRl).setVisibility(View.VISIBLE);
                helper.getView(AppResources.Id.apsmMyOrderAllOrderListBottomRl).setVisibility(View.GONE);

                // An empty red-bag value hides these views. A non-numeric value
                // makes parseDouble throw NumberFormatException. Values like "0.00" parse to 0 and
                // hide the rows.
                if (!TextUtils.isEmpty(item.getRedBagMoney())) {
                    if (Double.parseDouble(item.getRedBagMoney()) == 0) {
                        helper.getView(AppResources.Id.apsmMyOrderCanGetView).setVisibility(View.GONE);
                        helper.getView(AppResources.Id.apsmMyOrderCanGetRl).setVisibility(View.GONE);
                    } else {
                        helper.getView(AppResources.Id.apsmMyOrderCanGetView).setVisibility(View.VISIBLE);
                        helper.getView(AppResources.Id.apsmMyOrderCanGetRl).setVisibility(View.VISIBLE);
                    }
                } else {
                    helper.getView(AppResources.Id.apsmMyOrderCanGetView).setVisibility(View.GONE);
                    helper.getView(AppResources.Id.apsmMyOrderCanGetRl).setVisibility(View.GONE);
                }

                // Same rule for save money: empty or a numeric zero
                // hides the row.
                if (!TextUtils.isEmpty(item.getSaveMoney())) {
                    if (Double.parseDouble(item.getSaveMoney()) == 0) {
                        helper.getView(AppResources.Id.apsmMyOrderCanGetSaveMoneyRl).setVisibility(View.GONE);
                    } else {
                        helper.getView(AppResources.Id.apsmMyOrderCanGetSaveMoneyRl).setVisibility(View.VISIBLE);
                    }
                } else {
                    helper.getView(AppResources.Id.apsmMyOrderCanGetSaveMoneyRl).setVisibility(View.GONE);
                }

            } else {
                // All-orders mode swaps the two bottom rows, and the red-bag and save-money zero
                // checks are skipped.
                helper.getView(AppResources.Id.apsmMyOrderListBottomRl).setVisibility(View.GONE);
                helper.getView(AppResources.Id.apsmMyOrderAllOrderListBottomRl).setVisibility(View.VISIBLE);

                // In this mode the red-bag money fills the field named for price, next to the pay
                // price.
                helper.setText(AppResources.Id.apsMyOrderAllOrderPayPriceTv, "￥" + item.getPayPrice())
                        .setText(AppResources.Id.apsMyOrderAllOrderPriceTv, "￥" + item.getRedBagMoney());

                // Prefixing "" turns whatever getIsPlus returns into its string form, so a numeric
                // 1 and the text "1" both match, while a null becomes "null" and does not.
                // INVISIBLE, unlike GONE, keeps the badge's space so the row layout does not
                // shift.
                if (TextUtils.equals("1", "" + item.getIsPlus())) {
                    helper.getView(AppResources.Id.apsMyOrderAllOrderPlusImageView).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(AppResources.Id.apsMyOrderAllOrderPlusImageView).setVisibility(View.INVISIBLE);
                }
            }
        } else if (TextUtils.equals(item.getOrderType(), "2")) {//饿了么小程序
            /** 加载商品头像 */
            Glide
                    .with(mContext)
                    .load(item.getTypeInfo().getTypeIcon())
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(mContext)))
                    .into((ImageView) helper.getView(AppResources.Id.apsm_myorder_item_elmxc_icon));

            // Order type 2 shows only its own container. The header icon comes from the type
            // info's icon rather than a goods image, and the time is shown without a suffix.
            helper
                    .setGone(AppResources.Id.apsm_myorder_item_shopping_ll, false)
                    .setGone(AppResources.Id.apsm_myorder_item_elmxc_cl, true)
                    .setGone(AppResources.Id.apsm_myorder_item_chezhubang_cl, false)
                    .setGone(AppResources.Id.apsm_myorder_item_mobilerecharge_cl, false)
                    .setText(AppResources.Id.apsm_myorder_item_elmxc_typename, item.getTypeInfo().getTypeName())
                    .setText(AppResources.Id.apsm_myorder_item_elmxc_ordertype, item.getStatusName())
                    .setText(AppResources.Id.apsm_myorder_item_elmxc_ordernumber, "订单号  " + item.getOrderNumber())
                    .addOnClickListener(AppResources.Id.apsm_myorder_item_elmxc_copy)
                    .setText(AppResources.Id.apsm_myorder_item_elmxc_ordertime, item.getOrderTime());

            // Personal mode fills the coupon discount with the save money and the total with the
            // pay price, then decides whether the discount parts are visible.
            if (!allOrderMode) {
                helper.setGone(AppResources.Id.apsm_myorder_item_elmxc_bottom_cl, true)
                        .setGone(AppResources.Id.apsm_allorderdetail_item_elmxc_bottom_cl, false)
                        .setText(AppResources.Id.apsm_myorder_item_elmxc_coupon_discount, "￥" + item.getSaveMoney())
                        .setText(AppResources.Id.apsm_myorder_item_elmxc_total_fee, "￥" + item.getPayPrice());
                // Unlike the shopping branch, zero is found by comparing text, not by parsing:
                // only empty, "0" and "0.00" hide the three discount views. For example "0.0"
                // keeps them visible showing "￥0.0", and a non-numeric value cannot throw here.
                if (!TextUtils.isEmpty(item.getSaveMoney()) && !TextUtils.equals(item.getSaveMoney(), "0") && !TextUtils.equals(item.getSaveMoney(), "0.00")) {
                    helper.setGone(AppResources.Id.apsm_myorder_item_elmxc_coupon_discount, true).setGone(AppResources.Id.apsm_myorder_item_elmxc_viewtwo, true).setGone(AppResources.Id.apsm_myorder_item_elmxc_coupon_discount_hint, true);
                } else {
                    helper.setGone(AppResources.Id.apsm_myorder_item_elmxc_coupon_discount, false).setGone(AppResources.Id.apsm_myorder_item_elmxc_viewtwo, false).setGone(AppResources.Id.apsm_myorder_item_elmxc_coupon_discount_hint, false);
                }
            } else {
                // All-orders mode hides the personal bottom row and shows the summary, with the
                // red-bag money placed in the comm_amount field.
                helper.setGone(AppResources.Id.apsm_myorder_item_elmxc_bottom_cl, false)
                        .setGone(AppResources.Id.apsm_allorderdetail_item_elmxc_bottom_cl, true)
                        .setText(AppResources.Id.apsm_allorderdetail_item_elmxc_total_fee, "￥" + item.getPayPrice())
                        .setText(AppResources.Id.apsm_allorderdetail_item_elmxc_comm_amount, "￥" + item.getRedBagMoney());
            }
        } else if (TextUtils.equals(item.getOrderType(), "3")) {//车主邦

            /** 加载商品头像 */
            Glide
                    .with(mContext)
                    .load(item.getTypeInfo().getTypeIcon())
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(mContext)))
                    .into((ImageView) helper.getView(AppResources.Id.apsm_myorder_item_chezhubang_imageview));

            // Order type 3 follows the same pattern as type 2, with the goods name and oil type in
            // their own fields and no type-name text.
            helper.setGone(AppResources.Id.apsm_myorder_item_shopping_ll, false)
                    .setGone(AppResources.Id.apsm_myorder_item_elmxc_cl, false)
                    .setGone(AppResources.Id.apsm_myorder_item_chezhubang_cl, true)
                    .setGone(AppResources.Id.apsm_myorder_item_mobilerecharge_cl, false)
                    .setText(AppResources.Id.apsm_myorder_item_chezhubang_ordernumber, "订单号  " + item.getOrderNumber())
                    .addOnClickListener(AppResources.Id.apsm_myorder_item_chezhubang_copy)
                    .setText(AppResources.Id.apsm_myorder_item_chezhubang_ordertype, item.getStatusName())
                    .setText(AppResources.Id.apsm_myorder_item_chezhubang_gasstationname, item.getGoodsName())
                    .setText(AppResources.Id.apsm_myorder_item_chezhubang_oiltype, item.getOilType())
                    .setText(AppResources.Id.apsm_myorder_item_chezhubang_time, item.getOrderTime());

            if (!allOrderMode) {
                helper.setGone(AppResources.Id.apsm_myorder_item_chezhubang_bottom_cl, true)
                        .setGone(AppResources.Id.apsm_allorderdetail_item_chezhubang_bottom_cl, false)
                        .setText(AppResources.Id.apsm_myorder_item_chezhubang_coupon_discount, "￥" + item.getSaveMoney())
                        .setText(AppResources.Id.apsm_myorder_item_chezhubang_total_fee, "￥" + item.getPayPrice());
                // Same text test as type 2: the discount, its divider and hint appear only when
                // save money is not empty, "0" or "0.00".
                if (!TextUtils.isEmpty(item.getSaveMoney()) && !TextUtils.equals(item.getSaveMoney(), "0") && !TextUtils.equals(item.getSaveMoney(), "0.00")) {
                    helper.setGone(AppResources.Id.apsm_myorder_item_chezhubang_coupon_discount, true).setGone(AppResources.Id.apsm_myorder_item_chezhubang_viewtwo, true).setGone(AppResources.Id.apsm_myorder_item_chezhubang_coupon_discount_hint, true);
                } else {
                    helper.setGone(AppResources.Id.apsm_myorder_item_chezhubang_coupon_discount, false).setGone(AppResources.Id.apsm_myorder_item_chezhubang_viewtwo, false).setGone(AppResources.Id.apsm_myorder_item_chezhubang_coupon_discount_hint, false);
                }
            } else {
                helper.setGone(AppResources.Id.apsm_myorder_item_chezhubang_bottom_cl, false)
                        .setGone(AppResources.Id.apsm_allorderdetail_item_chezhubang_bottom_cl, true)
                        .setText(AppResources.Id.apsm_allorderdetail_item_chezhubang_total_fee, "￥" + item.getPayPrice())
                        .setText(AppResources.Id.apsm_allorderdetail_item_chezhubang_comm_amount, "￥" + item.getRedBagMoney());
            }

        } else if (TextUtils.equals(item.getOrderType(), "11")) {

            /** 加载商品头像 */
            Glide
                    .with(mContext)
                    .load(item.getTypeInfo().getTypeIcon())
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(mContext)))
                    .into((ImageView) helper.getView(AppResources.Id.apsm_myorder_item_mobilerecharge_icon));

            // Order type 11: the goods name fills the mobile field. The total fee text is set
            // before the mode check, so it is written in both modes even though all-orders mode
            // hides its row.
            helper.setGone(AppResources.Id.apsm_myorder_item_shopping_ll, false)
                    .setGone(AppResources.Id.apsm_myorder_item_elmxc_cl, false)
                    .setGone(AppResources.Id.apsm_myorder_item_chezhubang_cl, false)
                    .setGone(AppResources.Id.apsm_myorder_item_mobilerecharge_cl, true)
                    .addOnClickListener(AppResources.Id.apsm_myorder_item_mobilerecharge_copy)
                    .setText(AppResources.Id.apsm_myorder_item_mobilerecharge_typename, item.getTypeInfo().getTypeName())
                    .setText(AppResources.Id.apsm_myorder_item_mobilerecharge_ordertype, item.getStatusName())
                    .setText(AppResources.Id.apsm_myorder_item_mobilerecharge_mobile, item.getGoodsName())
                    .setText(AppResources.Id.apsm_myorder_item_mobilerecharge_ordernumber, "订单号 " + item.getOrderNumber())
                    .setText(AppResources.Id.apsm_myorder_item_mobilerecharge_ordertime, item.getOrderTime())
                    .setText(AppResources.Id.apsm_myorder_item_mobilerecharge_total_fee, "￥" + item.getPayPrice());

            // Here the whole bottom row, not just the discount views, is shown only for non-zero
            // save money, using the same text test as types 2 and 3. The discount text is written
            // only when the row is shown, so a hidden row may still hold a value from an earlier
            // bind.
            if (!allOrderMode) {
                if (!TextUtils.isEmpty(item.getSaveMoney()) && !TextUtils.equals(item.getSaveMoney(), "0") && !TextUtils.equals(item.getSaveMoney(), "0.00")) {
                    helper.setText(AppResources.Id.apsm_myorder_item_mobilerecharge_coupon_discount, "￥" + item.getSaveMoney())
                            .setGone(AppResources.Id.apsm_myorder_item_mobilerecharge_bottom_cl, true);
                }else{
                    helper.setGone(AppResources.Id.apsm_myorder_item_mobilerecharge_bottom_cl, false);
                }
                // The total-fee row is shown whatever the save money is.
                helper.setGone(AppResources.Id.apsm_myorder_item_mobilerecharge_total_fee_cl, true).setGone(AppResources.Id.apsm_allorderdetail_item_mobilerecharge_bottom_cl, false);
            } else {
                // All-orders mode hides both personal rows, including the discount row, before
                // showing the summary.
                helper.setGone(AppResources.Id.apsm_myorder_item_mobilerecharge_total_fee_cl, false)
                        .setGone(AppResources.Id.apsm_myorder_item_mobilerecharge_bottom_cl, false)
                        .setGone(AppResources.Id.apsm_allorderdetail_item_mobilerecharge_bottom_cl, true)
                        .setText(AppResources.Id.apsm_allorderdetail_item_mobilerecharge_total_fee, "￥" + item.getPayPrice())
                        .setText(AppResources.Id.apsm_allorderdetail_item_mobilerecharge_comm_amount, "￥" + item.getRedBagMoney());
            }

        }
    }

}
