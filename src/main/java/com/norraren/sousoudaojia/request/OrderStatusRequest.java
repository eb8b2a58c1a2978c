/*
 * Sends one order_id body parameter, encrypted and Base64-encoded, on the inherited requestParams,
 * keeping whatever RequestCode the caller passes. setOrderId should run before prepareParams.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class OrderStatusRequest extends HttpConstants {

    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public OrderStatusRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    @Override
    public void prepareParams() {
        // order_id is added without a check, so an unset id reaches CryptoUtils.encrypt as null.
        try {
            requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
