/*
 * Drives the sales-order detail screen by sending order requests that each carry only the
 * "order_id" value from the caller's map. Each request is built with this presenter as its
 * listener and its own RequestCode, and onRequestSuccess branches on that code. A detail reply is
 * parsed with Gson into SalesOrderDetialsModel and handed to the view. Sign and cancel replies
 * only switch the view's loading state, and a failed request leaves the view unchanged.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.request.OrderIdRequest4;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.SalesOrderDetialsModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract.RankContract;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.SalesOrderDetialsView;

import java.util.Map;

/// <summary>
/// 销售中订单Presenter
/// </summary>
public class SalesOrderDetialsPresenter implements RankContract {

    /**
     * Screen that receives the parsed detail model and the loading-state calls; it is set once in
     * the constructor and never cleared.
     */
    private SalesOrderDetialsView view;
    private Context context;

    public SalesOrderDetialsPresenter(SalesOrderDetialsView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void requestOrderDetail(Map<String, String> map) {
        // Passing this presenter with ORDER_GET_ORDER_DETIAL routes the reply to the first branch
        // of onRequestSuccess, which is the only branch that parses the body.
        OrderIdRequest4 or = new OrderIdRequest4("https://www.store-api.example/Souspell/Order/get_order_detail", this, RequestCode.ORDER_GET_ORDER_DETIAL, context);
        // Map.get yields null when "order_id" is absent, and that null is passed to the request
        // unchanged; the same holds for cancel and sign.
        or.setOrderId( map.get("order_id"));
        or.start();
    }

    @Override
    public void cancelOrder(Map<String, String> map) {
        // Same request type as the detail call; only the endpoint and the RequestCode differ, so
        // the code alone tells the callback which operation answered.
        OrderIdRequest4 orequest = new OrderIdRequest4("https://www.store-api.example/Souspell/Order/cancel_order", this, RequestCode.ORDER_CANCEL_ORDER, context);
        orequest.setOrderId(map.get("order_id"));
        orequest.start();
    }

    @Override
    public void signOrder(Map<String, String> map) {

        OrderIdRequest4 orderIdRequest4 = new OrderIdRequest4("https://www.store-api.example/Souspell/Order/sign_order", this, RequestCode.ORDER_SIGN_ORDER, context);
        orderIdRequest4.setOrderId(map.get("order_id"));
        orderIdRequest4.start();
    }

    @Override
    public void onRequestSuccess(String s, RequestCode requestCode) {
        if (RequestCode.ORDER_GET_ORDER_DETIAL.equals(requestCode)) {
            Gson gson = new Gson();
            // Gson throws JsonSyntaxException on malformed JSON, and nothing here catches it, so
            // the view would not receive a model.
            SalesOrderDetialsModel someprecessorder = gson.fromJson(s,SalesOrderDetialsModel.class);

            view.showSalesOrderDetails(someprecessorder);

        } else if (RequestCode.ORDER_SIGN_ORDER.equals(requestCode)) {
            // A successful sign only ends the loading state and does not reload the detail.
            view.hideLoading();

        } else if (RequestCode.ORDER_CANCEL_ORDER.equals(requestCode)) {
            //取消订单
            view.showLoading();
        }
    }

    @Override
    public void onRequestFailed(String s, RequestCode requestCode) {

    }
}
