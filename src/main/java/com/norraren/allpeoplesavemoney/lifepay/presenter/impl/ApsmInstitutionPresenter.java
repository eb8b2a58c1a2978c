/*
 * Requests a service list filtered by service type, region, coordinates and a search term. The
 * JSON reply is converted with Gson into an institution model for the view. The presenter is the
 * request's callback, and only replies tagged with the service-list code reach the view.
 */
package com.norraren.allpeoplesavemoney.lifepay.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.lifepay.presenter.ServiceListPresenter;
import com.norraren.allpeoplesavemoney.lifepay.model.ApsmSelectInstitutionModel;
import com.norraren.allpeoplesavemoney.lifepay.view.ApsmSelectInstitutionView;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

import java.util.Map;

public class ApsmInstitutionPresenter implements ServiceListPresenter {

    private Context context;
    private ApsmSelectInstitutionView view;

    public ApsmInstitutionPresenter(Context context, ApsmSelectInstitutionView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void getServiceList(Map<String, String> params) {
        MultipartRequest request = new MultipartRequest(
                "https://api.lifepay.example/group/LifePaymentMerge/get_service_list",
                this,
                RequestCode.LIFEPAYMENT_GET_SERVICE_LIST,
                context);
        // The five fields are copied from params under the same key names. A missing key yields
        // null for that field.
        request.setFirstPair("service_type", params.get("service_type"));
        request.setSecondPair("region_id", params.get("region_id"));
        request.setThirdPair("longitude", params.get("longitude"));
        request.setFourthPair("latitude", params.get("latitude"));
        request.setFifthPair("service_search", params.get("service_search"));


        request.send();
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {

        if (RequestCode.LIFEPAYMENT_GET_SERVICE_LIST.equals(requestCode)) {
            // Gson maps the whole body onto the model, leaving absent fields at their defaults and
            // ignoring unknown ones. A new Gson instance is built for each reply.
            ApsmSelectInstitutionModel bean = new Gson().fromJson(response, ApsmSelectInstitutionModel.class);
            view.onServiceListLoaded(bean);
        }

    }

    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {

    }
}
