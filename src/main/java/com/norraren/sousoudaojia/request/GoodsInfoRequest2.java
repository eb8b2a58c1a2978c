/*
 * Sends a goods id and a store id as goods_id and store_id, each passed through
 * CryptoUtils.encrypt and CryptoUtils2.base64Encode inside prepare, the BaseHttpRequest hook.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class GoodsInfoRequest2 extends BaseHttpRequest {

    private String goodsId;
    private String storeId;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public GoodsInfoRequest2(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    @Override
    public void prepare() {
        // Both fields start as null and are read only here, so both setters should run first.
        // goods_id is added before store_id, and if the first encryption throws, store_id is
        // skipped and the exception is only printed.
        try {
            requestParams.addBodyParameter("goods_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(goodsId)));
            requestParams.addBodyParameter("store_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(storeId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
