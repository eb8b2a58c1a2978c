package com.norraren.allpeoplesavemoney.makemoney.ui.fragment;

import android.view.View;

import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseFragment;

/**
 * The "paying" page of ApsmProfitDetailActivity's pager.
 */
public class ProfitPayingFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profit_paying;
    }

    /** The page has nothing to click. */
    @Override
    public void onClick(View v) {
    }
}
