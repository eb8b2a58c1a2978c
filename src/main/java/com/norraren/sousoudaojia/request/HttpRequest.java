/*
 * Sends a single page value through BaseHttpRequest: prepare encrypts it, Base64-encodes it and
 * adds it as the "page" body parameter.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class HttpRequest extends BaseHttpRequest {
    private String page;

    public void setPage(String page) {
        this.page = page;
    }

    public HttpRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    @Override
    public void prepare() {
        try {
            requestParams.addBodyParameter("page", CryptoUtils2.base64Encode(CryptoUtils.encrypt(page)));       //页码
        } catch (Exception e) {
            // If setPage was never called, null is what reaches encrypt; any exception is only
            // printed and not rethrown.
            e.printStackTrace();
        }
    }
}
