/*
 * Both methods build an HttpRequest2 with this presenter as the callback. onRequestSuccess reads
 * fields from the reply's data object and passes them to the view as strings. Neither method shows
 * a loading state, and failures are ignored.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl;

import android.content.Context;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract.SearchContract;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.QrCodeView;
import com.norraren.sousoudaojia.request.HttpRequest2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter for the QR-code screen. uploadQrcode uploads the image and setQrcodeAccount saves the account
 * settings. Each reply is routed by its request code.
 */
public class QrCodePresenter implements SearchContract {
    private Context context;
    private QrCodeView view;

    public QrCodePresenter(Context context, QrCodeView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void uploadQrcode(Map<String, String> params) {
        HttpRequest2 request = new HttpRequest2("https://group.shop-service.example/Sougroup/User/upload_qrcode",
                this, RequestCode.APSM_USER_UPLOAD_QRCODE, context);
        // The local file path comes from the map key "file" and is attached under the form field
        // "file".
        request.setFile1("file", params.get("file"));
        request.send();
    }

    @Override
    public void setQrcodeAccount(Map<String, String> params) {
        HttpRequest2 request = new HttpRequest2("https://group.shop-service.example/Sougroup/User/set_qrcode_account",
                this, RequestCode.APSM_USER_SET_QRCODE_ACCOUNT, context);
        // All three values are read from the map by key, so a missing key passes null to its
        // setter.
        request.setParam1("qrcode_type", params.get("qrcode_type"));
        request.setParam2("wx_account", params.get("wx_account"));
        request.setParam3("qrcode_url", params.get("qrcode_url"));
        request.send();
    }


    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        if (RequestCode.APSM_USER_UPLOAD_QRCODE.equals(requestCode)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject data = jsonObject.optJSONObject("data");
                // Both URLs are read with optString, so a missing field reaches the view as ""
                // rather than null.
                view.showResultAndMessage(data.optString("img_url"),
                        data.optString("show_url"));
            } catch (JSONException e) {
                // If the upload reply is not a JSON object, the stack trace is printed and the
                // view is not called.
                e.printStackTrace();
            }
        } else if (RequestCode.APSM_USER_SET_QRCODE_ACCOUNT.equals(requestCode)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject data = jsonObject.optJSONObject("data");
                // Only the message field of the save reply is read and shown; any other field is
                // ignored.
                view.showResult(data.optString("message"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {

    }
}
