/*
 * Sends two independent requests through HttpRequest2 with this presenter as the callback, and
 * tells the replies apart by request code. Each body is parsed with Gson into its own model and
 * passed to the view. Each request shows the loading indicator, and every success or failure
 * callback hides it again.
 */
package com.norraren.sousoudaojia.fragment.gasstation.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.fragment.gasstation.modle.GasStaionDetailsModle;
import com.norraren.sousoudaojia.fragment.gasstation.modle.GasStationPayInfoModle;
import com.norraren.sousoudaojia.fragment.gasstation.view.GasStationDetailsView;
import com.norraren.sousoudaojia.request.HttpRequest2;

import java.util.Map;

/**
 * Loads a station's oil grades (param gas_id), then where to pay for the chosen gun (params
 * user_lat, user_lng, gunno, gasnumber). The paths sit beside /Sougroup/CzbBase/sharepagedata and
 * are named after their request codes.
 */
public class GasStationDetailsPresenter implements HttpCallback {

    private final GasStationDetailsView view;
    private final Context context;

    public GasStationDetailsPresenter(GasStationDetailsView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * Reads only gas_id from the map. If that key is missing, null is passed to setParam1.
     */
    public void requestStationDetails(Map<String, String> map) {
        view.showLoading();
        HttpRequest2 request = new HttpRequest2("https://api.example/Sougroup/CzbBase/oilinfo", this, RequestCode.APMS_PLATGAS_OILINFO, context);
        request.setParam1("gas_id", map.get("gas_id"));
        request.send();
    }

    /**
     * Takes the four named keys from the map and ignores any other entries.
     */
    public void requestPayInfo(Map<String, String> map) {
        view.showLoading();
        HttpRequest2 request = new HttpRequest2("https://api.example/Sougroup/CzbBase/redirectionurl", this, RequestCode.APMS_PLATGAS_REDIRECTIOMURL, context);
        request.setParam1("user_lat", map.get("user_lat"));
        request.setParam2("user_lng", map.get("user_lng"));
        request.setParam3("gunno", map.get("gunno"));
        request.setParam4("gasnumber", map.get("gasnumber"));
        request.send();
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        view.hideLoading();
        // A reply with any code other than these two only hides the loading indicator.
        if (RequestCode.APMS_PLATGAS_OILINFO.equals(requestCode)) {
            // A new Gson is built for each response. A body that does not match the model makes
            // fromJson throw inside this callback.
            view.showStationDetails(new Gson().fromJson(response, GasStaionDetailsModle.class));
        } else if (RequestCode.APMS_PLATGAS_REDIRECTIOMURL.equals(requestCode)) {
            view.showPayInfo(new Gson().fromJson(response, GasStationPayInfoModle.class));
        }
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        // A failure only hides the loader. The error string and code are not passed on to the
        // view.
        view.hideLoading();
    }
}
