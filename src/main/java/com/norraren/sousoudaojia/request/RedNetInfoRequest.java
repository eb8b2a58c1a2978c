/*
 * Sends store_id, page and type, each encoded with CryptoUtils.encrypt and then
 * CryptoUtils2.base64Encode, from a BaseHttpRequest prepare override.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class RedNetInfoRequest extends BaseHttpRequest {

    /**
     * All three start as "", so every key is present even if its setter never runs.
     */
    String storeId = "";
    String page = "";
    String type = "";

    public RedNetInfoRequest(String host, HttpCallback callback, RequestCode api, Context context) {
        super(host, callback, api, context);
    }

    public void setStoreId(String storeId){
        this.storeId = storeId;
    }

    public void setPage(String page){
        this.page = page;
    }

    public void setType(String type){
        this.type = type;
    }

    @Override
    public void prepare() {
        try {
            // The three adds share one try. A failure on one value skips the entries after it and
            // only prints the stack trace.
            requestParams.addBodyParameter("store_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(storeId)));
            requestParams.addBodyParameter("page", CryptoUtils2.base64Encode(CryptoUtils.encrypt(page)));
            requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
