package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

/**
 * 只有订单号的接口
 */
public class OrderIdOnlyRequest extends BaseHttpRequest {
    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public OrderIdOnlyRequest(String host, HttpCallback callback, RequestCode api, Context context) {
        super(host, callback, api, context);
    }

    /**
     * Sends order_id alone. orderId stays null until setOrderId runs. Any exception is passed to
     * printStackTrace, and the request is left without order_id.
     */
    @Override
    public void prepare() {
        try {
            requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
