/*
 * Loads the details of one order by order_id and hands the parsed model to the view.
 * requestRealOrder shows loading only when flag is true. Both the failure callback and the
 * matching success path call hideLoading, so a request sent without loading still ends with a
 * hideLoading call.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.request.OrderVersionRequest;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract.GoodsSelectContract;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreOrderDetailsModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.FastStoreOrderScrollListener;

import java.util.Map;

public class FastStoreOrderPresenter implements GoodsSelectContract {

    private FastStoreOrderScrollListener view;
    private Context context;

    public FastStoreOrderPresenter(FastStoreOrderScrollListener view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void requestRealOrder(Map<String, String> params, boolean flag) {
        // With flag false the request is sent without showing the loading state.
        if (flag) {
            view.showLoading();
        }
        OrderVersionRequest request = new OrderVersionRequest("https://www.shop.example/Store/UserOrderInfo/get_real_order", this,
                RequestCode.FASTSTORE_GETREAL_ORDER, context);
        request.setOrderId(params.get("order_id"));
        request.sendUnsigned();
    }

    @Override
    public void onRequestFailed(String response, RequestCode requestCode) {
        view.hideLoading();
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        // Only the real-order reply hides loading and is parsed. Any other code leaves the view
        // unchanged.
        if (requestCode == RequestCode.FASTSTORE_GETREAL_ORDER) {
            view.hideLoading();
            Gson gson = new Gson();
            FastStoreOrderDetailsModel model = gson.fromJson(response,
                    FastStoreOrderDetailsModel.class);
            view.showOrderDetails(model);
        }


    }
}
