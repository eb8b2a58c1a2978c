/*
 * Submits a new account as a three-field multipart request and passes the reply's show_no_arrears
 * value to the view. The presenter registers itself as the request's callback. onRequestSuccess
 * acts only on replies tagged with the account-add request code.
 */
package com.norraren.allpeoplesavemoney.lifepay.presenter.impl;

import android.content.Context;

import com.norraren.allpeoplesavemoney.lifepay.presenter.AccountAddPresenter;
import com.norraren.allpeoplesavemoney.lifepay.view.AccountAddView;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountAddPresenterImpl implements AccountAddPresenter {

    private AccountAddView view;
    private Context context;

    public AccountAddPresenterImpl(AccountAddView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void addAccount(Map<String, String> params) {
        // The request code given here is what onRequestSuccess matches on. A key missing from
        // params yields null for its field.
        MultipartRequest request = new MultipartRequest(
                "https://api.lifepay.example/group/LifePaymentMerge/account_add",
                this,
                RequestCode.LIFEPAYMENT_ACCOUNT_ADD,
                context);
        request.setFirstPair("service_id", params.get("service_id"));
        request.setSecondPair("service_type", params.get("service_type"));
        request.setThirdPair("account", params.get("account"));
        request.send();
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        if (RequestCode.LIFEPAYMENT_ACCOUNT_ADD.equals(requestCode)) {
            try {
                // If data is missing or is not an object, the method returns without touching the
                // view. A body that is not JSON throws JSONException, which is caught and printed.
                // {"data":{"show_no_arrears":"1"}} passes "1" to the view, while a data object
                // without that key passes an empty string.
                JSONObject jsonObject = new JSONObject(response).optJSONObject("data");
                if (jsonObject == null) {
                    return;
                }
                String show_no_arrears = jsonObject.optString("show_no_arrears");
                view.onAccountAdded(show_no_arrears);
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

    }

    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {

    }
}
