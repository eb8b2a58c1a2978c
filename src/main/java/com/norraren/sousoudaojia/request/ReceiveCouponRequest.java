/*
 * Sends coupon_id and store_id as two body fields from prepare, each value encrypted with
 * CryptoUtils.encrypt and Base64-encoded with CryptoUtils2. Both setters store values that prepare
 * reads as they stand.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class ReceiveCouponRequest extends BaseHttpRequest {

    private String couponId;

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    private String storeId;


    public ReceiveCouponRequest(String path, HttpCallback callback, RequestCode code, Context context) {
        super(path, callback, code, context);
    }

    @Override
    public void prepare() {
        try {
            // coupon_id is added first, so if its encryption throws, store_id is not added and the
            // exception is only printed.
            requestParams.addBodyParameter("coupon_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(couponId)));
            requestParams.addBodyParameter("store_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(storeId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
