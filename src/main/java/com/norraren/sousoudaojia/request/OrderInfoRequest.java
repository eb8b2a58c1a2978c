/*
 * Sends a single order_id, encrypted and Base64-encoded, on the inherited requestParams, under a
 * request code fixed to RequestCode.GET_ORDER_INFO. setOrderId must run before prepareParams.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class OrderInfoRequest extends HttpConstants {
    String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public OrderInfoRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        // The caller's code argument is ignored, so every instance registers GET_ORDER_INFO.
        super(url, callback, RequestCode.GET_ORDER_INFO, context);
    }

    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
