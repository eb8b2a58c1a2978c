/*
 * Fetches order navigation data for the view. loadOrderNav starts an HttpRequest2 with this
 * presenter as its callback, and onRequestSuccess parses the returned JSON with Gson and hands the
 * model to the view. The request code tags each response, and only GET_ORDER_NAV_V1 results are
 * handled here.
 */
package com.norraren.sousoudaojia.fragment.newallorder.mvp.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.fragment.newallorder.mvp.model.OrderAllFragmentModel;
import com.norraren.sousoudaojia.fragment.newallorder.mvp.presenter.OrderAllPresenter;
import com.norraren.sousoudaojia.fragment.newallorder.mvp.view.OrderAllView;
import com.norraren.sousoudaojia.request.HttpRequest2;

public class OrderAllPresenterImpl implements OrderAllPresenter {

    private OrderAllView view;
    private Context context;

    public OrderAllPresenterImpl(OrderAllView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void loadOrderNav() {
        new HttpRequest2("https://zsm.delivery.example/Sougroup/Order/get_order_nav_v1", this,
                RequestCode.GET_ORDER_NAV_V1, context).execute();
    }

    @Override
    public void onRequestSuccess(String json, RequestCode requestCode) {

        // Responses with other request codes are ignored, so they never reach showOrderNav.
        if (RequestCode.GET_ORDER_NAV_V1.equals(requestCode)){
            // If json is empty, fromJson returns null and showOrderNav receives null.
            OrderAllFragmentModel model = new Gson().fromJson(json, OrderAllFragmentModel.class);
            view.showOrderNav(model);
        }
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {

    }
}
