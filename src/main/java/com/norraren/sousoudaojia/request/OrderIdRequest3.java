/*
 * Sends one order id as the order_id body part, encrypted with CryptoUtils and base64-encoded with
 * CryptoUtils2.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class OrderIdRequest3 extends HttpConstants {
    /**
     * This starts null, so set it with setOrderId before prepareParams runs. That method reads it
     * once and does not check it.
     */
    private  String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public OrderIdRequest3(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    @Override
    public void prepareParams() {
        try{
            requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
