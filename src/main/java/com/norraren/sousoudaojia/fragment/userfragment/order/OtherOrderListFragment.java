package com.norraren.sousoudaojia.fragment.userfragment.order;

import android.view.View;

import com.norraren.baseutils.base.BaseLazyFragment;
import com.norraren.sousoudaojia.R;

/**
 * The orders page of a business line with store type "4" on the orders screen (NewAllOrderListFragment).
 * No order list of that line is named in the code, so the page has no orders to show.
 */
public class OtherOrderListFragment extends BaseLazyFragment {

    private boolean loaded;

    /** false makes the next refresh load again. */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void refresh() {
        loaded = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_other_order_list;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
    }
}
