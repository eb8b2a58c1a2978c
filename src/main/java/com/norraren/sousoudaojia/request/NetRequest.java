/*
 * Sends order_id and type, each encrypted with CryptoUtils.encrypt and encoded with
 * CryptoUtils2.base64Encode, from a BaseHttpRequest prepare override.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class NetRequest extends BaseHttpRequest {

    /**
     * Both default to empty strings, so both keys are still added when a setter is never called.
     */
    String orderId = "";
    String type = "";

    public NetRequest(String host, HttpCallback callback, RequestCode api, Context context) {
        super(host, callback, api, context);
    }

    public void setOrderId(String orderId){
        this.orderId = orderId;
    }

    public void setType(String type){
        this.type = type;
    }

    @Override
    public void prepare() {
        try {
            // If encoding throws, the keys after it are skipped and the exception is printed
            // instead of propagating.
            requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
            requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
