/*
 * Loads service lists and looks up a single account for one view, each as a multipart request with
 * this presenter as the callback. onRequestSuccess routes replies by request code. The
 * service-list reply becomes an institution model and the account reply becomes an account model;
 * both are parsed with Gson and handed to separate view methods. Each service-list parameter is
 * also written to the log.
 */
package com.norraren.allpeoplesavemoney.lifepay.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.lifepay.presenter.InstitutionPresenter;
import com.norraren.allpeoplesavemoney.lifepay.model.ApsmPaymentAccountTowModel;
import com.norraren.allpeoplesavemoney.lifepay.model.ApsmSelectInstitutionModel;
import com.norraren.allpeoplesavemoney.lifepay.view.ApsmPaymentAccountTowView;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

import java.util.Map;

public class InstitutionPresenterImpl implements InstitutionPresenter {

    private Context context;
    private ApsmPaymentAccountTowView view;

    public InstitutionPresenterImpl(Context context, ApsmPaymentAccountTowView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {

        // Only the two codes this class sends are handled. Any other code falls through both
        // branches, and the reply is dropped.
        if (RequestCode.LIFEPAYMENT_GET_SERVICE_LIST.equals(requestCode)) {
            ApsmSelectInstitutionModel bean = new Gson().fromJson(response, ApsmSelectInstitutionModel.class);
            view.onServiceListLoaded(bean);

        } else if (RequestCode.LIFEPAYMENT_ACCOUNT_GET.equals(requestCode)) {
            ApsmPaymentAccountTowModel bean = new Gson().fromJson(response, ApsmPaymentAccountTowModel.class);
            view.onAccountLoaded(bean);

        }

    }

    @Override
    public void getServiceList(Map<String, String> params) {
        // A params key that is absent yields null, both for its request field and in its log line
        // below.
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

        // Each value is logged at error level under the tag x3, prefixed by its key with no
        // separator. A region_id of 12 therefore appears as region_id12.
        Log.e("x3","service_type"+params.get("service_type"));
        Log.e("x3","region_id"+params.get("region_id"));
        Log.e("x3","longitude"+params.get("longitude"));
        Log.e("x3","latitude"+params.get("latitude"));
        Log.e("x3","service_search"+params.get("service_search"));


        request.send();
    }

    @Override
    public void getAccount(Map<String, String> params) {

        // This request targets a different endpoint group from the service-list request. Its
        // LIFEPAYMENT_ACCOUNT_GET code is what routes the reply to onAccountLoaded.
        MultipartRequest request = new MultipartRequest(
                "https://api.lifepay.example/group/LifePaymentCeb/account_get",
                this,
                RequestCode.LIFEPAYMENT_ACCOUNT_GET,
                context);
        request.setFirstPair("service_type", params.get("service_type"));
        request.setSecondPair("service_id", params.get("service_id"));
        request.setThirdPair("account", params.get("account"));
        request.send();

    }

    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {

    }
}
