/*
 * Sends a store id and a type value, each encrypted and Base64-encoded by prepareParams.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class StoreTypeRequest extends HttpConstants {
    /**
     * Null until set; prepareParams sends both whether or not the setters ran.
     */
    private String type, storeId;
    private String extra;

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public StoreTypeRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("store_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(storeId)));
            // type follows store_id, so if store_id fails, type is not added.
            requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));
        } catch (Exception e) {
            // The exception is printed and not rethrown, so the request keeps whatever was added
            // before it.
            e.printStackTrace();
        }
    }
}
