/*
 * Presenter contract for loading commission totals, a paged order list and authentication status.
 */
package com.norraren.sousoudaojia.fragment.commission.presenter;

import com.norraren.allpeoplesavemoney.base.BasePresenter;

public interface CommissionPresenter extends BasePresenter {

    void loadCommissionDetail();

    void loadOrderList(String page);

    void loadAuthStatus();
}
