/*
 * Builds the body for a store list request on BaseHttpRequest from two strings, one for ordinary
 * stores and one for market stores. The caller sets both, and prepare adds them after
 * CryptoUtils.encrypt and CryptoUtils2.base64Encode.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class StoreListRequest extends BaseHttpRequest {

    /** 普通商家 */
    private String ordinaryStoreStr;
    /** 超市商家 */
    private String marketStoreStr;

    public void setMarketStoreStr(String marketStoreStr) {
        this.marketStoreStr = marketStoreStr;
    }

    public void setOrdinaryStoreStr(String ordinaryStoreStr) {
        this.ordinaryStoreStr = ordinaryStoreStr;
    }

    public StoreListRequest(String baseUrl, HttpCallback successLisener, RequestCode requestCode, Context context) {
        super(baseUrl, successLisener, requestCode, context);
    }

    @Override
    public void prepare() {
        try {
            // market_store_str is added before ordinary_store_str. Neither is checked, so a field
            // that was never set is still null when it is encoded.
            requestParams.addBodyParameter("market_store_str", CryptoUtils2.base64Encode(CryptoUtils.encrypt(marketStoreStr)));
            requestParams.addBodyParameter("ordinary_store_str", CryptoUtils2.base64Encode(CryptoUtils.encrypt(ordinaryStoreStr)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
