/*
 * Requests the sub-sorts under one sort of a store: prepareParams encrypts the sort id and the
 * store id, Base64-encodes both and adds them.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class SecondSortRequest extends HttpConstants{
    /**
     * Both are null until set, and both are sent either way.
     */
    private String sortId, storeId;
    public void setStoreId(String storeId){
        this.storeId = storeId;
    }
    public void setSortId(String sortId) {
        this.sortId = sortId;
    }
    public SecondSortRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    @Override
    public void prepareParams() {
        try {
            // sort_id is added before store_id, so a failure on sort_id leaves store_id out as
            // well; the exception is only printed.
            requestParams.addBodyParameter("sort_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(sortId)));
            requestParams.addBodyParameter("store_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(storeId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
