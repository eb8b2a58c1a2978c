/*
 * Sends one body field, order_id, from a BaseHttpRequest, so its hook is prepare() rather than the
 * prepareParams() used by the HttpConstants subclasses.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class OrderIdRequest2 extends BaseHttpRequest {
    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public OrderIdRequest2(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    /**
     * Encrypts orderId, Base64-encodes it and adds it as order_id; a thrown exception leaves
     * order_id out.
     */
    @Override
    public void prepare() {
        try {
            requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
