package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class InviteDataRequest extends HttpConstants {

    private String page = "";

    public InviteDataRequest(String host, HttpCallback callback, RequestCode api, Context context) {
        super(host, callback, api, context);
    }

    public void setPage(String page) {
        this.page = page;
    }

    @Override
    public void prepareParams() {
            // page defaults to empty, so the key is always present. An exception is passed to
            // printStackTrace and page is left out.
            try {
                requestParams.addBodyParameter("page", CryptoUtils2.base64Encode(CryptoUtils.encrypt(page)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
