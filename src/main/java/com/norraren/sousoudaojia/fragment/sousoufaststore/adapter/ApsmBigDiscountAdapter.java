/*
 * Shows discount entries in a list with one item layout. Each row gets the item's title, content
 * and time in three text views, and taps on the row's click area go to the adapter's child-click
 * listener.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.ApsmBigDiscountBean;

public class ApsmBigDiscountAdapter extends BaseQuickAdapter<ApsmBigDiscountBean.DataBean.ListBean, BaseViewHolder> {

    public ApsmBigDiscountAdapter() {
        super(R.layout.item_apsm_big_discount);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApsmBigDiscountBean.DataBean.ListBean item) {
        bindItem(helper, item);
    }

    /**
     * Kept apart from convert so a subclass can override how a row is filled; the setText calls
     * chain on the same holder.
     */
    protected void bindItem(BaseViewHolder helper, ApsmBigDiscountBean.DataBean.ListBean item) {

        helper.setText(R.id.item_apsm_big_discount_name, item.getTitle())
                .setText(R.id.item_apsm_big_discount_mark, item.getContent())
                .setText(R.id.item_apsm_big_discount_time, item.getAdd_time())
                .addOnClickListener(R.id.item_apsm_big_discount_click);
    }
}
