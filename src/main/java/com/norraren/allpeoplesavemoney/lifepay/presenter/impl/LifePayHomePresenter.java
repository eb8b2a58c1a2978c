/*
 * Drives the home screen: it loads home data, deletes an account and fetches an account's details,
 * each as a multipart request with this presenter as the callback. Every request shows the view's
 * loading indicator first, and every reply, success or failure, hides it, so all calls share one
 * indicator. Successful replies are routed by request code. Home data is parsed with Gson, a
 * deletion triggers a reload, and an account reply has show_no_arrears extracted.
 */
package com.norraren.allpeoplesavemoney.lifepay.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.lifepay.model.LifePayCostHomeModle;
import com.norraren.allpeoplesavemoney.lifepay.view.LifePayCostHomeView;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The interface is named with its full package because it shares this class's simple name, so it
 * cannot also be imported.
 */
public class LifePayHomePresenter implements com.norraren.allpeoplesavemoney.lifepay.presenter.LifePayHomePresenter{

    private LifePayCostHomeView view;
    private Context context;

    public LifePayHomePresenter(LifePayCostHomeView view,Context context){
        this.view = view;
        this.context = context;

    }

    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {
        // Failure only clears the loading indicator; the view gets no other signal here.
        view.hideLoading();
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        // The indicator is hidden before the code check, so even a reply with an unhandled code
        // clears it.
        view.hideLoading();
        Gson mGson = new Gson();

        if(RequestCode.LIFE_PAY_MENT_INDEX_HOME.equals(requestCode)){
            LifePayCostHomeModle lifePayCostHomeModle = mGson.fromJson(response, LifePayCostHomeModle.class);
            view.onHomeDataLoaded(lifePayCostHomeModle);
        }else if (RequestCode.LIFE_PAY_MENT_ACCOUNT_DELETE.equals(requestCode)){
            // The delete reply's body is not read; the view is asked to reload with an empty
            // string.
            view.reloadHomeData("");
        }else if (RequestCode.LIFE_PAY_MENT_CEB_ACCOUNT_GET.equals(requestCode)){

            try{
                // If data is missing or is not an object, the method returns silently, with the
                // indicator already hidden. For {"data":{"show_no_arrears":"0"}}, the view gets
                // "0" together with the full raw response string.
                JSONObject jsonObject = new JSONObject(response).optJSONObject("data");
                if (jsonObject == null)
                    return;
                String show_no_arrears = jsonObject.optString("show_no_arrears");
                view.onPayResult(show_no_arrears,response);
            }catch (JSONException e){
                e.printStackTrace();
            }

        }
    }

    @Override
    public void getHomeIndex(Map<String, String> params) {
        view.showLoading();
        MultipartRequest request = new MultipartRequest(
                "https://api.lifepay.example/group/LifePaymentMerge/index",
                this,
                RequestCode.LIFE_PAY_MENT_INDEX_HOME,
                context);
        request.setFirstPair("longitude",params.get("longitude"));
        request.setSecondPair("latitude",params.get("latitude"));
        request.setThirdPair("city",params.get("city"));
        request.setFifthPair("region_id",params.get("region_id"));

        request.send();
    }

    @Override
    public void deleteAccount(String accountId){
        view.showLoading();
        MultipartRequest request = new MultipartRequest(
                "https://api.lifepay.example/group/LifePaymentMerge/account_del",
                this,
                RequestCode.LIFE_PAY_MENT_ACCOUNT_DELETE,
                context);
        request.setFirstPair("account_id",accountId);
        request.send();
    }

    @Override
    public void getCebAccount(Map<String, String> params) {
        view.showLoading();
        MultipartRequest request = new MultipartRequest(
                "https://api.lifepay.example/group/LifePaymentMerge/account_get",
                this,
                RequestCode.LIFE_PAY_MENT_CEB_ACCOUNT_GET,
                context);
        // Both values are taken from params as given, and missing keys yield null fields.
        request.setFirstPair("account_id",params.get("account_id"));
        request.setSecondPair("request_times",params.get("request_times"));
        request.send();
    }

}
