/*
 * Drives a withdrawal: requestWithdrawalInfo loads the user's withdrawal info, sendCode requests a
 * verification code, and submitWithdrawal sends the amount, account, code and type. Each method
 * shows the loading state before sending, and either callback hides it. onRequestSuccess branches
 * on the request code. Two replies are parsed into models with Gson, and the submit reply is read
 * field by field from its data object.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract.TokenContract;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewWithdrewSendCodeModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewWithdrewUserModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.NewWithdrawView;
import com.norraren.sousoudaojia.request.HttpRequest2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewWithdrawPresenter implements TokenContract {
    private Context context;
    private NewWithdrawView view;

    public NewWithdrawPresenter(Context context, NewWithdrawView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void requestWithdrawalInfo(String type) {

        view.showLoading();
        HttpRequest2 request = new HttpRequest2("https://www.shop-service.example/Sougroup/UserWithdrawal/get_withdrawal_info",
                this, RequestCode.USERWITHDREWAL_GET_WITHDRAWAL_INFO, context);
        request.setParam1("type", type);
        request.send();

    }

    @Override
    public void submitWithdrawal(Map<String, String> params) {
        view.showLoading();

        HttpRequest2 request = new HttpRequest2("https://www.shop-service.example/Sougroup/UserWithdrawal/withdrawal_submit",
                this, RequestCode.USERWITHDREWAL_WITHDRAWAL_SUBMIT, context);
        // All four values are read from the caller's map by key. A missing key passes null to the
        // setter instead of failing here.
        request.setParam1("amount", params.get("amount"));
        request.setParam2("alipay_account", params.get("alipay_account"));
        request.setParam3("code", params.get("code"));
        request.setParam4("type", params.get("type"));
        request.send();
    }

    @Override
    public void sendCode(String amount, String type) {
        view.showLoading();

        HttpRequest2 request = new HttpRequest2("https://www.shop-service.example/Sougroup/UserWithdrawal/send_code",
                this, RequestCode.USERWITHDREWAL_WITHDRAWAL_SEND_CODE, context);
        // Only amount and type go with the code request. The code returned to the user is sent
        // later by submitWithdrawal.
        request.setParam1("amount", amount);
        request.setParam2("type", type);
        request.send();
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        view.hideLoading();

    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {

        view.hideLoading();
        // A single Gson instance serves both model branches for this reply. The submit branch
        // reads the JSON directly instead.
        Gson gson = new Gson();

        if (RequestCode.USERWITHDREWAL_GET_WITHDRAWAL_INFO.equals(requestCode)) {

            NewWithdrewUserModel model = gson.fromJson(response, NewWithdrewUserModel.class);
            view.showWithdrewUser(model);

        } else if (RequestCode.USERWITHDREWAL_WITHDRAWAL_SEND_CODE.equals(requestCode)) {

            NewWithdrewSendCodeModel model = gson.fromJson(response, NewWithdrewSendCodeModel.class);
            view.showSendCodeResult(model);

        } else if (RequestCode.USERWITHDREWAL_WITHDRAWAL_SUBMIT.equals(requestCode)) {

            try {
                JSONObject root = new JSONObject(response);
                JSONObject data = root.optJSONObject("data");

                // optString turns a missing key into "", so the view receives empty text rather
                // than null for an absent message or desc.
                String message = data.optString("message");
                String desc = data.optString("desc");

                view.onWithdrawResult(message, desc);

            } catch (JSONException e) {
                // If the response is not a JSON object, the stack trace is printed and
                // onWithdrawResult is not called. The loading state was already hidden above.
                e.printStackTrace();
            }
        }
    }
}
