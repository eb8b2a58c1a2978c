/*
 * Serves two lookups for one view: a region list by coordinates and search text, and a service
 * list by type, region, coordinates and search. Both requests use this presenter as the callback.
 * onRequestSuccess tells the replies apart by request code, converts each with Gson into its own
 * model and hands it to the matching view method.
 */
package com.norraren.allpeoplesavemoney.lifepay.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.lifepay.presenter.RegionPresenter;
import com.norraren.allpeoplesavemoney.lifepay.model.ApsmSelectCityModel;
import com.norraren.allpeoplesavemoney.lifepay.model.ApsmSelectInstitutionModel;
import com.norraren.allpeoplesavemoney.lifepay.view.ApsmSelectCityView;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

import java.util.Map;

public class ApsmSelectCityPresenter implements RegionPresenter {


    private ApsmSelectCityView view;
    private Context context;

    public ApsmSelectCityPresenter(ApsmSelectCityView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void getRegionList(Map<String, String> params) {
        // Tagged LIFEPAYMENT_GET_REGION_LIST so that its reply is routed to onRegionListLoaded.
        // Keys missing from params yield null fields.
        MultipartRequest request = new MultipartRequest(
                "https://api.lifepay.example/group/LifePaymentMerge/get_region_list",
                this,
                RequestCode.LIFEPAYMENT_GET_REGION_LIST,
                context);
        request.setFirstPair("longitude", params.get("longitude"));
        request.setSecondPair("latitude", params.get("latitude"));
        request.setThirdPair("city_search", params.get("city_search"));
        request.send();

    }

    @Override
    public void getServiceList(Map<String, String> params) {
        // Uses the same fields and key names as the service-list requests in the other presenters.
        // Its LIFEPAYMENT_GET_SERVICE_LIST tag sends the reply to onServiceListLoaded.
        MultipartRequest request = new MultipartRequest(
                "https://api.lifepay.example/group/LifePaymentMerge/get_service_list",
                this,
                RequestCode.LIFEPAYMENT_GET_SERVICE_LIST,
                context);
        request.setFirstPair("service_type", params.get("service_type"));
        request.setSecondPair("region_id", params.get("region_id"));
        request.setThirdPair("longitude", params.get("longitude"));
        request.setFourthPair("latitude", params.get("latitude"));
        request.setFifthPair("service_search", params.get("service_search"));

        request.send();
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        // Replies are matched by request code, not by content, so each body is parsed as the model
        // of the request that produced it. A reply with any other code is ignored.
        if (RequestCode.LIFEPAYMENT_GET_REGION_LIST.equals(requestCode)) {
            ApsmSelectCityModel bean = new Gson().fromJson(response, ApsmSelectCityModel.class);
            view.onRegionListLoaded(bean);
        } else if (RequestCode.LIFEPAYMENT_GET_SERVICE_LIST.equals(requestCode)) {
            ApsmSelectInstitutionModel bean = new Gson().fromJson(response, ApsmSelectInstitutionModel.class);
            view.onServiceListLoaded(bean);
        }
    }

    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {

    }
}
