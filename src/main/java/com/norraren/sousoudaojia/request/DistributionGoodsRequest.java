/*
 * Queries goods of one store within one sort, a page at a time. The three values set by the
 * setters are each encrypted, Base64-encoded and added by prepareParams in the order store_id,
 * sort_id, page.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class DistributionGoodsRequest extends HttpConstants {
    /**
     * All three start as null; prepareParams passes each to CryptoUtils.encrypt whether or not its
     * setter ran.
     */
    private String storeId, sortId, page;
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setSortId(String sortId){
        this.sortId = sortId;
    }
    public void setPage(String page) {
        this.page = page;
    }
    public DistributionGoodsRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }
    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("store_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(storeId)));
            requestParams.addBodyParameter("sort_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(sortId)));
            requestParams.addBodyParameter("page", CryptoUtils2.base64Encode(CryptoUtils.encrypt(page)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
