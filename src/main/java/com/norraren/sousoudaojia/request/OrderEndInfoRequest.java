/*
 * Sends a single order identifier under order_id, encrypted by CryptoUtils and Base64-encoded by
 * CryptoUtils2.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class OrderEndInfoRequest extends HttpConstants {

    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public OrderEndInfoRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    @Override
    public void prepareParams() {
        try {
            // If encoding fails, the exception is printed and the body has no order_id.
            requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
