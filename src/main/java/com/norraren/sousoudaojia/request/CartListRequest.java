/*
 * Sends a paged cart-list query: prepare adds type, page and store_id to requestParams, each
 * encrypted with CryptoUtils and then Base64-encoded with CryptoUtils2.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class CartListRequest extends BaseHttpRequest {
    /**
     * Starts as "", so type is sent even when setType is never called; page and storeId start as
     * null instead.
     */
    private String type="";
    private String page;
    private String storeId;

    public CartListRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPage(String page) {
        this.page = page;
    }

    /**
     * Stored in storeId and sent under the key store_id.
     */
    public void setStoreId(String sotre_id) {
        this.storeId = sotre_id;
    }

    @Override
    public void prepare() {
        // If any step throws, the trace is printed and the remaining parameters are not added.
        try {
            requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));
            requestParams.addBodyParameter("page", CryptoUtils2.base64Encode(CryptoUtils.encrypt(page)));
            requestParams.addBodyParameter("store_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(storeId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
