/*
 * Binds one purchase-order row: time, status, content, a count with a unit suffix, a price with a
 * currency sign, and the item image loaded through Glide. convert hands each item to bindItem. The
 * logistics view is registered as a clickable child, so its taps go to the adapter's child-click
 * listener rather than to the row click.
 */
package com.norraren.allpeoplesavemoney.mine.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.allpeoplesavemoney.mine.model.SmMyPurchaseOrderModel;

public class SmMyPurchaseOrderAdapter extends BaseSaveMoneyAdapter<SmMyPurchaseOrderModel.PurchaseOrderItem> {

    public SmMyPurchaseOrderAdapter() {
        super(AppResources.Layout.adapter_mypurchaseorder);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmMyPurchaseOrderModel.PurchaseOrderItem item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, SmMyPurchaseOrderModel.PurchaseOrderItem item) {
        helper.setText(AppResources.Id.apsmMyPurchaseOrderItemTimeTv, item.getOrderTime())
                .setText(AppResources.Id.apsmMyPurchaseOrderItemStatusTv, item.getStatusName())
                .setText(AppResources.Id.apsmMyPurchaseOrderItemContentTv, item.getContent())
                .setText(AppResources.Id.apsmMyPurchaseOrderItemNumberTv, item.getNumber() + "张")
                .setText(AppResources.Id.apsmMyPurchaseOrderItemPriceTv, "￥" + item.getPrice())
                .addOnClickListener(AppResources.Id.apsmMyPurchaseOrderItemLogisticsTv);


        // The image is loaded without any transformation, unlike the rounded thumbnails in the
        // order list.
        Glide
                .with(mContext)
                .load(item.getImage())
                .into((ImageView) helper.getView(AppResources.Id.apsmMyPurchaseOrderItemImageView));

    }
}
