/*
 * Lists goods that could not be put back into the cart. convert passes each item to
 * bindUnqualifiedItem, which writes the name, pay-count description and reason into the
 * adapter_insufficentinventory_item layout.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.AnotherOrderRebuildCartBean;

public class InsufficientinventoryAdapter extends BaseSaveMoneyAdapter<AnotherOrderRebuildCartBean.DataBean.UnqualifiedGoodsBean> {

    @Override
    protected void convert(BaseViewHolder helper, AnotherOrderRebuildCartBean.DataBean.UnqualifiedGoodsBean item) {

        bindUnqualifiedItem(helper, item);
    }

    public InsufficientinventoryAdapter() {
        // Only the layout id is handed to BaseSaveMoneyAdapter.
        super(R.layout.adapter_insufficentinventory_item);
    }

    /**
     * This is plain text binding with no visibility or click handling, so recycled rows need
     * nothing reset.
     */
    protected void bindUnqualifiedItem(BaseViewHolder helper, AnotherOrderRebuildCartBean.DataBean.UnqualifiedGoodsBean item) {

        helper.setText(R.id.adapter_insufficentinventory_item_name,item.getGoods_name())
                .setText(R.id.adapter_insufficentinventory_item_num,item.getPay_num_desc())
                .setText(R.id.adapter_insufficentinventory_item_xiajia,item.getReason());

    }
}
