/*
 * Sends order_id and type for a call whose request code is always order_pay, whatever the caller
 * passes. Both values are encoded with CryptoUtils.encrypt and then CryptoUtils2.base64Encode.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class OrderPayRequest extends HttpConstants {
    /**
     * Both fields are null until set, and prepareParams adds them with no emptiness check.
     */
    String orderId;
    String type;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public OrderPayRequest(String host, HttpCallback callback, RequestCode api, Context context) {
        // 忽略传入的请求码，固定使用 order_pay
        super(host, callback, RequestCode.order_pay, context);
    }

    @Override
    public void prepareParams() {
        try {
            // A throw while encoding order_id skips type too, since both share one try that only
            // prints the trace.
            requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
            requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
