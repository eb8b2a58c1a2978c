package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class UserInfoRequest2 extends HttpConstants {
    private String account = "";
    public UserInfoRequest2(String host, HttpCallback callback, RequestCode api, Context context) {
        super(host, callback, api, context);
    }

    public void setAccount(String account) {
        this.account = account;
    }

    @Override
    public void prepareParams() {
        // account defaults to empty, so the key is sent even without setAccount. An exception goes
        // to printStackTrace and leaves it out.
        try {
            requestParams.addBodyParameter("account",CryptoUtils2.base64Encode(CryptoUtils.encrypt(account)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
