/*
 * Fetches the status and the details of one store order and passes each to the view as a
 * Gson-parsed model. Each request is tagged with its own RequestCode, which onRequestSuccess uses
 * to pick the model class and the view method. No state is shared between the two calls beyond the
 * context and the view. Failed requests leave the view unchanged.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.request.NetRequest;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract.StoreListContract;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.StoreOrderStatusView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.StoreOrderStatusDetailsModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.StoreOrderStatusModel;

import java.util.Map;

/**
 * requestOrderStatus fetches the order status and requestOrderInfo the order info. Both read only "order_id"
 * from the map.
 */
public class StoreOrderStatusPresenter implements StoreListContract {

    private Context context;
    private StoreOrderStatusView view;
    public StoreOrderStatusPresenter(Context context, StoreOrderStatusView view){
        this.context=context;
        this.view=view;
    }
    @Override
    public void requestOrderStatus(Map<String, String> map) {
        // Tagged USERGOODS_GET_ORDER_STATUS, so the reply is parsed as StoreOrderStatusModel and
        // passed to showStatus.
        NetRequest or = new NetRequest("https://www.store-api.example/Soustore/Userorder/store_order_status", this, RequestCode.USERGOODS_GET_ORDER_STATUS, context);
        or.setOrderId( map.get("order_id") );
            or.start();
    }

    @Override
    public void requestOrderInfo(Map<String, String> map) {

        NetRequest o = new NetRequest("https://www.store-api.example/Soustore/Userorder/get_order_info", this, RequestCode.USERGOODS_GET_ORDER_INFO, context);
        o.setOrderId(map.get("order_id") );
        // Type is always the constant "1"; the caller's map cannot change it.
        o.setType("1");
        o.start();
    }

    @Override
    public void onRequestSuccess(String s, RequestCode requestCode) {
        if (RequestCode.USERGOODS_GET_ORDER_STATUS.equals(requestCode)) {
            Gson gson = new Gson();
            // A malformed body makes Gson throw JsonSyntaxException here, which is not caught, so
            // showStatus is skipped.
            StoreOrderStatusModel storeStgv = gson.fromJson(s,StoreOrderStatusModel.class);
            view.showStatus(storeStgv);
        } else if (RequestCode.USERGOODS_GET_ORDER_INFO.equals(requestCode)) {
            //获取订单详情
            Gson gson = new Gson();
            // The info reply uses a separate model class from the status reply even though both
            // describe the same order.
            StoreOrderStatusDetailsModel smallstoredetails = gson.fromJson(s,StoreOrderStatusDetailsModel.class);
            view.showStatusDetails(smallstoredetails);

        }
    }

    @Override
    public void onRequestFailed(String s, RequestCode requestCode) {

    }
}
