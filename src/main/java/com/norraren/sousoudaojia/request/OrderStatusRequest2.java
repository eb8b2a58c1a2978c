package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class OrderStatusRequest2 extends HttpConstants {

    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public OrderStatusRequest2(String host, HttpCallback callback, RequestCode api, Context context) {
        super(host, callback, api, context);
    }

    /**
     * Sends order_id alone. The field has no default and is null until setOrderId runs. Exceptions
     * go to printStackTrace instead of propagating.
     */
    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
