/*
 * Sends order_id and couponid, both encoded with CryptoUtils.encrypt and then
 * CryptoUtils2.base64Encode, from values set before prepareParams runs.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class OrderPayEndRequest extends HttpConstants {

    /**
     * Neither field has a default. An unset couponId is still added, because prepareParams checks
     * nothing.
     */
    String orderId;
    String couponId;

    public void setOrderId(String orderId){
        this.orderId = orderId;
    }

    public void setCouponId(String couponId){
        this.couponId = couponId;
    }



    public OrderPayEndRequest(String host, HttpCallback callback, RequestCode api, Context context) {
        super(host, callback, api, context);
    }

    @Override
    public void prepareParams() {
        try {
            // One try covers both adds. A throw on order_id also drops couponid and only prints
            // the stack trace.
            requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
            requestParams.addBodyParameter("couponid", CryptoUtils2.base64Encode(CryptoUtils.encrypt(couponId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
