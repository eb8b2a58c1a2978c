/*
 * Binds each order of a list to an item_apsm_today_order_list row: order number, time, paid
 * amount, expected commission, status, work name and goods name as text, plus three images loaded
 * with Glide. convert hands every row to bindOrder, which a subclass can override.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.fragment.apsmmakemoney;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewApsmMakeMoneyModel;

public class NewApsmMakeMoneyAdapter extends BaseQuickAdapter<NewApsmMakeMoneyModel.DataBean.LastOrderListBean, BaseViewHolder> {


    public NewApsmMakeMoneyAdapter() {
        super(R.layout.item_apsm_today_order_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewApsmMakeMoneyModel.DataBean.LastOrderListBean item) {

        bindOrder(helper, item);
    }

    protected void bindOrder(BaseViewHolder helper, NewApsmMakeMoneyModel.DataBean.LastOrderListBean item) {
        // The order number gets a fixed label and both amounts get a ¥ prefix, so a total_fee of
        // "12.50" shows as "¥12.50".
        helper.setText(R.id.item_today_order_number_tv, "订单号  " + item.getOrder_sn())
                .setText(R.id.item_today_order_time, item.getAdd_time())
                .setText(R.id.item_today_order_pay_num, "¥" + item.getTotal_fee())
                .setText(R.id.item_today_order_expected_earnings, "¥" + item.getComm_amount())
                .setText(R.id.item_today_order_statu, item.getStatus_desc())
                .setText(R.id.item_today_order_work_name, item.getWork_detail().getWork_name())
                .setText(R.id.item_today_order_name, item.getGoods_name())
                .addOnClickListener(R.id.item_today_order_copy_btn);

        // The goods image and two work images load through Glide into views looked up on the
        // recycled holder.
        Glide.with(mContext).load(item.getGoods_img()).into((ImageView) helper.getView(R.id.item_today_order_header));
        Glide.with(mContext).load(item.getWork_detail().getIcon_2()).into((ImageView) helper.getView(R.id.item_today_order_work));
        Glide.with(mContext).load(item.getWork_detail().getWork_img()).into((ImageView) helper.getView(R.id.item_today_order_work_img));

    }
}
