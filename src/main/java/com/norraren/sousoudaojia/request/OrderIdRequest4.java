/*
 * Sends a single order_id body field, built in prepare by passing the value from setOrderId to
 * CryptoUtils.encrypt and Base64-encoding the result with CryptoUtils2.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class OrderIdRequest4 extends BaseHttpRequest {

    private String orderId;

    public OrderIdRequest4(String path, HttpCallback callback, RequestCode code, Context context) {
        super(path, callback, code, context);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }


    @Override
    public void prepare() {
        try {
            // If encryption throws, the exception is printed and the body is left without
            // order_id.
            requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
