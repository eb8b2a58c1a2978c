package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class PageRequest2 extends HttpConstants {
    private String page;

    public void setPage(String page) {
        this.page = page;
    }

    public PageRequest2(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    /**
     * Sends the single field "page", encrypted and then Base64-encoded. A failure goes to printStackTrace
     * and leaves "page" out of requestParams.
     */
    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("page", CryptoUtils2.base64Encode(CryptoUtils.encrypt(page)));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
