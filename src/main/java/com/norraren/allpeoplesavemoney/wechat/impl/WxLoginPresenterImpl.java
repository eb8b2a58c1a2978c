/*
 * Turns an authorisation code into a sign-in: requestOpenId posts the code to the login endpoint,
 * and the request reports back to this same object, which parses the reply and hands it to the
 * LoginView.
 */
package com.norraren.allpeoplesavemoney.wechat.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.login.LoginView;
import com.norraren.allpeoplesavemoney.model.ApiResponse;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

import java.util.Map;

/**
 * Signs in with the code WeChat hands back after authorisation: sends it to the server and gives
 * the answer to the screen.
 */
public class WxLoginPresenterImpl implements HttpCallback {

    private Context context;
    private LoginView view;

    public WxLoginPresenterImpl(Context context, LoginView view) {
        this.context = context;
        this.view = view;
    }

    public void requestOpenId(Map<String, String> params) {
        MultipartRequest request = new MultipartRequest("https://api.shop.example/Group/Login/wechat_login", this,
                RequestCode.APSM_WX_GETOPENID, context);
        // Only the mWeChatcode entry of params is read, and it is sent as the form field code;
        // other entries are ignored.
        request.setFirstPair("code", params.get("mWeChatcode"));
        request.execute();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        // A fresh Gson parses the whole body into ApiResponse, which goes to the view as is; no
        // field is checked here.
        view.onLoginSuccess(new Gson().fromJson(result, ApiResponse.class));
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
    }
}
