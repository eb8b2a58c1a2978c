package com.norraren.allpeoplesavemoney.makemoney.ui.fragment;

import com.norraren.allpeoplesavemoney.R;

/**
 * The "payed" page of ApsmProfitDetailActivity's pager: the same list as the paying page (the
 * code names no request parameter that tells paid-out orders apart).
 */
public class ProfitPayedFragment extends ProfitPayingFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profit_payed;
    }
}
