/*
 * Binds each distribution order item to one row of the order list layout. `convert` hands every
 * row to `bindOrder`, which does three things: it fills the text views with item fields, most of
 * them behind a fixed label; it styles the status view according to the item's remark code; and it
 * shows the audit-time and undo-time rows only when those values are present. Clicks on the row's
 * main view are registered, so the adapter's child-click listener receives them.
 */
package com.norraren.sousoudaojia.fragment.distsystem.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.distsystem.model.DistributionSystemBodel;

public class DistributionOrderAdapter extends BaseSaveMoneyAdapter<DistributionSystemBodel.DistributionItem> {
    public DistributionOrderAdapter() {
        super(R.layout.item_distribiton_orderlist);
    }

    @Override
    protected void convert(BaseViewHolder helper, DistributionSystemBodel.DistributionItem item) {
        // All binding lives in the protected `bindOrder`, so a subclass can change how rows are
        // filled without overriding `convert`.
        bindOrder(helper,item);
    }

    protected void bindOrder(BaseViewHolder helper, DistributionSystemBodel.DistributionItem item) {
        // Each field is read through the getter used here as it stands, and most are shown after a
        // fixed label prefix. Registering the click on the main view routes taps to the adapter's
        // child-click callback.
        helper.setText(R.id.item_distribiton_orderlist_name, item.getStatus())
                .setText(R.id.item_distribiton_orderlist_status, item.getCount())
                .setText(R.id.item_distribiton_orderlist_type, "账号类型：" + item.getLevel())
                .setText(R.id.item_distribiton_orderlist_myname, "企业家姓名：" + item.getImageUrl())
                .setText(R.id.item_distribiton_orderlist_mobile, "手机号：" + item.getAmount())
                .setText(R.id.item_distribiton_orderlist_submit_time, "提交时间：" + item.getPhone())
                .addOnClickListener(R.id.item_distribiton_orderlist_main);
        // Remark codes "0" to "3" each select a matching background drawable and text colour for
        // the status view. Any other value, including null, sets nothing, so the view keeps
        // whatever styling it already has.
        if (TextUtils.equals(item.getRemark(), "0")) {
            helper.setBackgroundRes(R.id.item_distribiton_orderlist_status, R.drawable.spam_solid_wh_corners_1_stroke_f66c00)
                    .setTextColor(R.id.item_distribiton_orderlist_status, ContextCompat.getColor(mContext, R.color.apsm_F66C00));
        } else if (TextUtils.equals(item.getRemark(), "1")) {
            helper.setBackgroundRes(R.id.item_distribiton_orderlist_status, R.drawable.spam_solid_wh_corners_1_stroke_51a4e6)
                    .setTextColor(R.id.item_distribiton_orderlist_status, ContextCompat.getColor(mContext, R.color.apsm_51A4E6));
        } else if (TextUtils.equals(item.getRemark(), "2")) {
            helper.setBackgroundRes(R.id.item_distribiton_orderlist_status, R.drawable.spam_solid_wh_corners_1_stroke_f06b66)
                    .setTextColor(R.id.item_distribiton_orderlist_status, ContextCompat.getColor(mContext, R.color.apsm_F06B66));
        } else if (TextUtils.equals(item.getRemark(), "3")) {
            helper.setBackgroundRes(R.id.item_distribiton_orderlist_status, R.drawable.spam_solid_wh_corners_1_stroke_aaaaaa)
                    .setTextColor(R.id.item_distribiton_orderlist_status, ContextCompat.getColor(mContext, R.color.apsm_AAAAAA));
        }
        // `TextUtils.isEmpty` treats both null and "" as absent. Both branches set visibility, so
        // a reused row never keeps the previous item's audit time showing.
        if (!TextUtils.isEmpty(item.getName())) {//审核时间
            helper.setText(R.id.item_distribiton_orderlist_audit_time, "审核时间：" + item.getName())
                    .setVisible(R.id.item_distribiton_orderlist_audit_time, true);
        } else {
            helper.setVisible(R.id.item_distribiton_orderlist_audit_time, false);
        }
        // The undo time follows the same rule as the audit time: it is shown with its label when
        // present, and hidden otherwise.
        if (!TextUtils.isEmpty(item.getTime())){//撤销时间
            helper.setText(R.id.item_distribiton_orderlist_undo_time,"撤销时间：" + item.getTime())
                    .setVisible(R.id.item_distribiton_orderlist_undo_time,true);
        }else {
            helper.setVisible(R.id.item_distribiton_orderlist_undo_time,false);
        }


    }
}
