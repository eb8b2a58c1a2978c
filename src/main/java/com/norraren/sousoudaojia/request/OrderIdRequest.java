/*
 * Builds a request body that holds only an order ID. The caller sets it with setOrderId, and
 * prepareParams adds it as order_id after CryptoUtils.encrypt and CryptoUtils2.base64Encode.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class OrderIdRequest extends HttpConstants {

    /** 订单ID */
    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public OrderIdRequest(String baseUrl, HttpCallback successLisener, RequestCode requestCode, Context context) {
        super(baseUrl, successLisener, requestCode, context);
    }

    @Override
    public void prepareParams() {
        try {
            // An exception here is printed and not rethrown, so requestParams is left without
            // order_id and prepareParams still returns normally.
            requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
