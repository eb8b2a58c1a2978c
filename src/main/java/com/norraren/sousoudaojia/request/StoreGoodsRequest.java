/*
 * Sends store_id and goods_id in prepare, each only when its value is non-empty. Each value is
 * passed through CryptoUtils.encrypt and CryptoUtils2.base64Encode before being added.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;
import android.text.TextUtils;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class StoreGoodsRequest extends BaseHttpRequest {
    private String storeId;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    private String goodsId;


    public StoreGoodsRequest(String path, HttpCallback callback, RequestCode code, Context context) {
        super(path, callback, code, context);
    }

    @Override
    public void prepare() {
        try {
            // The two checks are independent: for example storeId "12" with goodsId null sends
            // only store_id, both set sends both, and both null or empty adds nothing.
            if (!TextUtils.isEmpty(storeId)) {
                requestParams.addBodyParameter("store_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt( storeId)));
            }
            if (!TextUtils.isEmpty(goodsId)) {
                requestParams.addBodyParameter("goods_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt( goodsId)));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
