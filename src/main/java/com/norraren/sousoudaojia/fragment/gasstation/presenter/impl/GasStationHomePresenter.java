/*
 * Sends the station list request through HttpRequest2 with this presenter as the callback. On
 * either outcome it first stops the loading indicator and the pull-to-refresh state. It then shows
 * the parsed page or forwards the error and code to the view. The caller supplies the page number,
 * both sort orders and the location in one map.
 */
package com.norraren.sousoudaojia.fragment.gasstation.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.fragment.gasstation.modle.GasstationHomePlatgasIndexModle;
import com.norraren.sousoudaojia.fragment.gasstation.view.GasStationHomeView;
import com.norraren.sousoudaojia.request.HttpRequest2;

import java.util.Map;

/**
 * Loads one page of discounted gas stations near the user (params: page, oil_sort, gas_sort,
 * user_lat, user_lng). The path sits beside the share page's /Sougroup/CzbBase/sharepagedata and is
 * named after its request code.
 */
public class GasStationHomePresenter implements HttpCallback {

    private final GasStationHomeView view;
    private final Context context;

    public GasStationHomePresenter(GasStationHomeView view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void requestIndexData(Map<String, String> map) {
        // This method does not call showLoading(), yet both callbacks still call hideLoading() and
        // stopRefreshing().
        HttpRequest2 request = new HttpRequest2("https://api.example/Sougroup/CzbBase/index", this, RequestCode.APMS_PLATGAS_INDEX, context);
        // Each parameter comes from its map key, and an absent key yields null for that parameter.
        request.setParam1("page", map.get("page"));
        request.setParam2("oil_sort", map.get("oil_sort"));
        request.setParam3("gas_sort", map.get("gas_sort"));
        request.setParam4("user_lat", map.get("user_lat"));
        request.setParam5("user_lng", map.get("user_lng"));
        request.send();
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        // Both indicators are stopped before the request code is checked, so they stop even for an
        // unexpected code.
        view.hideLoading();
        view.stopRefreshing();
        if (RequestCode.APMS_PLATGAS_INDEX.equals(requestCode)) {
            // A body that does not match the model makes fromJson throw inside this callback,
            // after the indicators are already stopped.
            view.showIndexData(new Gson().fromJson(response, GasstationHomePlatgasIndexModle.class));
        }
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        view.hideLoading();
        view.stopRefreshing();
        view.onRequestFailed(error, requestCode);
    }
}
