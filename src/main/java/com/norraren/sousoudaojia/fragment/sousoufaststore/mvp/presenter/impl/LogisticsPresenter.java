/*
 * Fetches express tracking for one order and passes it to the view. requestExpressInfo picks one
 * of two endpoints from the map's type value and sends the order id. A success carrying
 * EXPRESS_GET_EXPRESS_INFO is parsed into LogisticsModel for showLogistics. No loading state is
 * shown, and failures are ignored.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract.ProfileContract;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.LogisticsModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.LogisticsView;
import com.norraren.sousoudaojia.request.OrderIdRequest2;

import java.util.Map;

public class LogisticsPresenter implements ProfileContract {
    private LogisticsView view;
    private Context context;

    public LogisticsPresenter(LogisticsView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void requestExpressInfo(Map<String, String> params) {
        OrderIdRequest2 request;
        // TextUtils.equals accepts null, so a missing type, or a value such as "2", selects the
        // second endpoint. Both endpoints use the same request code, so the reply handler cannot
        // tell which one answered.
        if (TextUtils.equals("1", params.get("type"))) {
            // type "1" queries the goods express endpoint
            request = new OrderIdRequest2("https://www.shop-service.example/Soucomsion/GoodsExpress/get_express_info",
                    this, RequestCode.EXPRESS_GET_EXPRESS_INFO, context);
        } else {
            request = new OrderIdRequest2("https://www.shop-service.example/Souspell/Express/get_express_info", this, RequestCode.EXPRESS_GET_EXPRESS_INFO, context);
        }
        request.setOrderId(params.get("order_id"));
        request.send();
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        if (RequestCode.EXPRESS_GET_EXPRESS_INFO.equals(requestCode)) {
            Gson gson = new Gson();
            LogisticsModel model = gson.fromJson(response, LogisticsModel.class);
            view.showLogistics(model);
        }
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {

    }
}
