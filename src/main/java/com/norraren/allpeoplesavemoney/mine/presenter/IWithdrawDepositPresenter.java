package com.norraren.allpeoplesavemoney.mine.presenter;

import com.norraren.httpmodule.callback.HttpCallback;

import java.util.Map;

/**
 * Loads the withdrawable amounts and the page of orders they come from.
 */
public interface IWithdrawDepositPresenter extends HttpCallback {

    void loadWithdrawDetail(Map<String, String> params);

    void loadWithdrawOrders(Map<String, String> params);
}
