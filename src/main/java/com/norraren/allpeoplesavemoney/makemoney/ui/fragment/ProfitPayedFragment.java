package com.norraren.allpeoplesavemoney.makemoney.ui.fragment;

import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseFragment;

/**
 * The "payed" page of ApsmProfitDetailActivity's pager.
 */
public class ProfitPayedFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profit_payed;
    }
}
