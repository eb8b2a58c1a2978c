package com.norraren.sousoudaojia.fragment.newallorder.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.fragment.FastStoreOrderListFragment;

/**
 * The store orders of the orders hub (OrderAllFragment's store line): the hub's title over the store
 * order list (FastStoreOrderListFragment).
 */
public class NewFastStoreOrderActivity extends BaseNewSuperActivity {

    private FastStoreOrderListFragment orderListFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_fast_store_order;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.title_tv)).setText(getIntent().getStringExtra("title"));
        orderListFragment = new FastStoreOrderListFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.new_fast_store_order_container, orderListFragment).commitNow();
        // The list loads when its page is shown, as a pager page would be.
        orderListFragment.setUserVisibleHint(true);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.back_ll).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_ll) {
            finish();
        }
    }
}
