/*
 * Fetches the current state of one order by order_id and shows the parsed status model.
 * requestActualOrder sends the request with this presenter as callback, and onRequestSuccess
 * handles only the USERORDERINFO_GET_ACTUAL_OREDR code. A failed request changes nothing on the
 * view.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.request.OrderDetailRequest;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract.AddressContract;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreOrderStatusModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.FastStoreOrderStatusView;

import java.util.Map;

public class FastStoreOrderStatusPresenter implements AddressContract {
    FastStoreOrderStatusView view;
    private Context context;

    public FastStoreOrderStatusPresenter(FastStoreOrderStatusView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        // Replies under any other code are dropped without touching the view.
        if (RequestCode.USERORDERINFO_GET_ACTUAL_OREDR.equals(requestCode)) {
            FastStoreOrderStatusModel model = new Gson().fromJson(response,
                    FastStoreOrderStatusModel.class);
            view.showOrderStatus(model);
        }
    }

    @Override
    public void onRequestFailed(String response, RequestCode requestCode) {

    }

    @Override
    public void requestActualOrder(Map<String, String> mParam) {
        OrderDetailRequest request = new OrderDetailRequest("https://www.shop.example/Store/UserOrderInfo/get_actual_order", this,
                RequestCode.USERORDERINFO_GET_ACTUAL_OREDR, context);
        // Only order_id is read from mParam, and other keys are ignored.
        request.setOrderId(mParam.get("order_id"));
        request.start();
    }
}
