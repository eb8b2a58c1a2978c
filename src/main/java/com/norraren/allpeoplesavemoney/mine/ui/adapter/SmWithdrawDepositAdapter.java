/*
 * Binds order items through BaseSaveMoneyAdapter, with convert forwarding to bindWithdrawItem.
 * Each row fills time and price and loads the goods image with the image loader and options from
 * the base class. It then switches layout by type: type "1" uses the second name and time views
 * plus an order number, and any other type uses the first ones with an optional double badge. The
 * title is drawn after a transparent prefix that leaves room for a label placed over its start.
 */
package com.norraren.allpeoplesavemoney.mine.ui.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.allpeoplesavemoney.mine.model.SmMyOrderModel;

public class SmWithdrawDepositAdapter extends BaseSaveMoneyAdapter<SmMyOrderModel.OrderData.OrderItem> {

    public SmWithdrawDepositAdapter() {
        super(AppResources.Layout.adapter_apsm_withdraw_deposit);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmMyOrderModel.OrderData.OrderItem item) {
        bindWithdrawItem(helper, item);
    }

    protected void bindWithdrawItem(BaseViewHolder helper, SmMyOrderModel.OrderData.OrderItem item) {
        // Time goes into both time views because type decides which one is visible. A price of
        // "12" shows as "+￥12".
        helper
                .setText(AppResources.Id.apsmWithdrawDepositItemTimeTv, item.getTime())
                .setText(AppResources.Id.apsmWithdrawDepositItemSecondTimeTv, item.getTime())
                .setText(AppResources.Id.apsmWithdrawDepositItemPriceTv, "+￥" + item.getPrice());

        // getGoods is read without a null check, so each item needs a goods object.
        imageLoader.displayImage(item.getGoods().getImage(), (ImageView) helper.getView(AppResources.Id.apsmWithdrawDepositItemTypeImageView), displayOptions);
        // Each branch sets the visibility of every view it touches, so a recycled holder shows
        // only the current type's views.
        if (TextUtils.equals("1", item.getType())) {
            helper.getView(AppResources.Id.apsmWithdrawDepositItemNameTv).setVisibility(View.GONE);
            helper.getView(AppResources.Id.apsmWithdrawDepositItemTimeTv).setVisibility(View.GONE);
            helper.getView(AppResources.Id.apsmWithdrawDepositItemNameSecondTv).setVisibility(View.VISIBLE);
            helper.getView(AppResources.Id.apsmWithdrawDepositItemSecondTimeTv).setVisibility(View.VISIBLE);
            helper.getView(AppResources.Id.apsmWithdrawDepositItemDoubleImageView).setVisibility(View.VISIBLE);
            helper.getView(AppResources.Id.apsmWithdrawDepositItemOrderNumberTv).setVisibility(View.VISIBLE);
            helper.setText(AppResources.Id.apsmWithdrawDepositItemOrderNumberTv,"订单号："+ item.getOrderNumber());
            helper.getView(AppResources.Id.apsmWithdrawDepositItemDoubleImageView).setBackgroundResource(AppResources.AppMipmapR.apsm_withdrawdeposit_item_iamgeview);
        } else {
            helper.getView(AppResources.Id.apsmWithdrawDepositItemNameTv).setVisibility(View.VISIBLE);
            helper.getView(AppResources.Id.apsmWithdrawDepositItemNameSecondTv).setVisibility(View.GONE);
            helper.getView(AppResources.Id.apsmWithdrawDepositItemTimeTv).setVisibility(View.VISIBLE);
            helper.getView(AppResources.Id.apsmWithdrawDepositItemSecondTimeTv).setVisibility(View.GONE);
            helper.getView(AppResources.Id.apsmWithdrawDepositItemOrderNumberTv).setVisibility(View.GONE);
            // Outside type "1", the double badge shows only when doubleStatus is "1".
            if (TextUtils.equals("1", item.getDoubleStatus())) {
                helper.getView(AppResources.Id.apsmWithdrawDepositItemDoubleImageView).setVisibility(View.VISIBLE);
                helper.getView(AppResources.Id.apsmWithdrawDepositItemDoubleImageView).setBackgroundResource(AppResources.AppMipmapR.apsm_myredbag_double_already_imageview);
            } else {
                helper.getView(AppResources.Id.apsmWithdrawDepositItemDoubleImageView).setVisibility(View.GONE);
            }
        }
        //标题前用透明的占位字符留出标签的位置
        if (!TextUtils.isEmpty(item.getInvalidText())) {
            helper.getView(AppResources.Id.apsmWithdrawDepositItemInvalidTv).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(AppResources.Id.apsmWithdrawDepositItemInvalidTv)).setText("失效");
            // A non-empty invalidText takes priority over tag, and the label then reads "失效"
            // whatever invalidText holds. ForegroundColorSpan(0) is fully transparent, and its end
            // of 5 equals the prefix length, so only the five placeholder characters vanish and
            // the title keeps its color.
            SpannableStringBuilder builder = new SpannableStringBuilder("缩进缩进缩" + item.getTitle());
            builder.setSpan(new ForegroundColorSpan(0), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ((TextView) helper.getView(AppResources.Id.apsmWithdrawDepositItemInvalidTv)).setBackgroundResource(AppResources.AppDrawableR.apsm_mine_tx_btn_background_bbbbbb);
            ((TextView) helper.getView(AppResources.Id.apsmWithdrawDepositItemNameTv)).setText(builder);
            ((TextView) helper.getView(AppResources.Id.apsmWithdrawDepositItemNameSecondTv)).setText(builder);
        } else {
            // The chosen builder is then written to both name views, since type decides which one
            // is visible.
            SpannableStringBuilder builder;
            if (TextUtils.isEmpty(item.getTag())) {
                // Without a tag the gap is 3 characters and the label is hidden. With a tag the
                // gap is 6 characters and the label shows the tag on the other background; title
                // "X" gives "缩进缩进缩进X" with characters 0 to 5 transparent.
                builder = new SpannableStringBuilder("缩进缩" + item.getTitle());
                builder.setSpan(new ForegroundColorSpan(0), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.getView(AppResources.Id.apsmWithdrawDepositItemInvalidTv).setVisibility(View.GONE);
            } else {
                builder = new SpannableStringBuilder("缩进缩进缩进" + item.getTitle());
                builder.setSpan(new ForegroundColorSpan(0), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.getView(AppResources.Id.apsmWithdrawDepositItemInvalidTv).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(AppResources.Id.apsmWithdrawDepositItemInvalidTv)).setText(item.getTag());
                ((TextView) helper.getView(AppResources.Id.apsmWithdrawDepositItemInvalidTv)).setBackgroundResource(AppResources.AppDrawableR.apsm_kiting_select_ff4466);
            }
            ((TextView) helper.getView(AppResources.Id.apsmWithdrawDepositItemNameTv)).setText(builder);
            ((TextView) helper.getView(AppResources.Id.apsmWithdrawDepositItemNameSecondTv)).setText(builder);
        }
    }
}
