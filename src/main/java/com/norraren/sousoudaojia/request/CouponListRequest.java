/*
 * Builds the body for a coupon lookup on top of BaseHttpRequest, overriding prepare rather than
 * the prepareParams hook used by the HttpConstants subclasses. The caller sets a store ID and a
 * total fee. Each value is passed through CryptoUtils.encrypt and CryptoUtils2.base64Encode.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;
import android.text.TextUtils;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class CouponListRequest extends BaseHttpRequest {

    /** 商家ID */
    private String storeId;
    /** 总金额 */
    private String totalFee;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public CouponListRequest(String baseUrl, HttpCallback successLisener, RequestCode requestCode, Context context) {
        super(baseUrl, successLisener, requestCode, context);
    }


    @Override
    public void prepare() {
        try {
            // TextUtils.isEmpty is true for both null and "", so without a store ID neither
            // store_id nor total_fee is sent. totalFee has no check of its own and goes out
            // whenever storeId holds text.
            if(!TextUtils.isEmpty(storeId)){
                requestParams.addBodyParameter("store_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(storeId)));
                requestParams.addBodyParameter("total_fee", CryptoUtils2.base64Encode(CryptoUtils.encrypt(totalFee)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
