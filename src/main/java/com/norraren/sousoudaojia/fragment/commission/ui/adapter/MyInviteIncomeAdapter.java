/*
 * Fills one adapter_my_invite_income row for each invite-income entry. convert casts the item to
 * InviteIncomeItem, and bindItem writes six text views, registers one child click and starts two
 * Glide image loads.
 */
package com.norraren.sousoudaojia.fragment.commission.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.commission.model.MyInviteIncomeListModel;

public class MyInviteIncomeAdapter extends BaseSaveMoneyAdapter {

    public MyInviteIncomeAdapter() {
        super(R.layout.adapter_my_invite_income);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item in the adapter's data must be an InviteIncomeItem, or this cast throws
        // ClassCastException.
        MyInviteIncomeListModel.InviteIncomeListData.InviteIncomeItem itemData = (MyInviteIncomeListModel.InviteIncomeListData.InviteIncomeItem) item;
        bindItem(helper, itemData);
    }

    protected void bindItem(BaseViewHolder helper, MyInviteIncomeListModel.InviteIncomeListData.InviteIncomeItem item) {
        // Three values get fixed prefixes: remark and inviteId get ￥ and type gets 下单人：, so a
        // remark of 12.00 shows as ￥12.00. The container click arrives as a child-view click
        // rather than an item click.
        helper.setText(R.id.appMyOrderItemTimeTv, item.getCreateTime())
                .setText(R.id.appMyOrderItemOrderStatusTv, item.getLevel())
                .setText(R.id.appMyOrderItemNameTv, item.getAmount())
                .setText(R.id.appMyOrderPriceTv, "￥" + item.getRemark())
                .setText(R.id.appMyOrderItemOrderNumberTv, "下单人：" + item.getType())
                .setText(R.id.appMyOrderItemCopyTv, "￥" + item.getInviteId())
                .addOnClickListener(R.id.appMyInviteIncomeLl);

        // Glide.with(mContext) ties each load to the adapter's context; phone is the source for
        // the tag image and status is the source for the header image.
        Glide.with(mContext).load(item.getPhone()).into(((ImageView) helper.getView(R.id.appMyOrderItemOrderTypeTagImageView)));
        Glide.with(mContext).load(item.getStatus()).into(((ImageView) helper.getView(R.id.appMyOrderItemHeaderImageView)));
    }


}
