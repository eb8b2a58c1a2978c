/*
 * Sends one type value, encrypted and then Base64-encoded, through the BaseHttpRequest prepare
 * hook.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class StoreTypeRequest2 extends BaseHttpRequest {

    /**
     * The empty-string default means type is still sent when setType is never called;
     * setType(null) replaces that default with null.
     */
    private String type = "";

    public void setType(String type) {
        this.type = type;
    }

    public StoreTypeRequest2(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    @Override
    public void prepare() {
        // If encrypting or encoding throws, the type key is not added and the failure is only
        // printed.
        try {
            requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
