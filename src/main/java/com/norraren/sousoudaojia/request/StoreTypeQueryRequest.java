/*
 * Builds a two-field query of store_id and type, each passed through CryptoUtils.encrypt and then
 * CryptoUtils2.base64Encode inside prepare(). Both fields start null and are sent unconditionally,
 * so both setters should be called first.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils2;
import com.norraren.sousoudaojia.util.CryptoUtils;

public class StoreTypeQueryRequest extends BaseHttpRequest {
    private String storeId, type;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public StoreTypeQueryRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    @Override
    public void prepare() {
        try {
            // store_id is added before type, so a failure on storeId also leaves type out. The
            // error is only printed.
            requestParams.addBodyParameter("store_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(storeId)));
            requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
