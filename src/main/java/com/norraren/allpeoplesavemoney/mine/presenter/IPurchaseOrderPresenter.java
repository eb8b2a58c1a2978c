package com.norraren.allpeoplesavemoney.mine.presenter;

import com.norraren.httpmodule.callback.HttpCallback;

/**
 * What the screen asks of its presenter; the presenter is also the callback of its requests.
 */
public interface IPurchaseOrderPresenter extends HttpCallback {
    void loadCardOrders(int page);
}
