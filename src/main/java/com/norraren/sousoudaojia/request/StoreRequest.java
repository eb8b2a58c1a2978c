/*
 * Sends one store identifier as store_id, encrypted and Base64-encoded, from the prepare method of
 * BaseHttpRequest.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class StoreRequest extends BaseHttpRequest {

    private String storeId;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public StoreRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    @Override
    public void prepare() {
        try {
            // Any exception is printed, and the body is left without store_id.
            requestParams.addBodyParameter("store_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(storeId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
