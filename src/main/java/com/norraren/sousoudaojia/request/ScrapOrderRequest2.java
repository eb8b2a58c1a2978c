/*
 * Sends an order id, encrypted and then Base64-encoded, alongside an orderrobid key whose value is
 * always the empty string.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class ScrapOrderRequest2 extends HttpConstants {

    String robOrderId;
    String orderId;

    public void setRobOrderId(String robOrderId) {
        this.robOrderId = robOrderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public ScrapOrderRequest2(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    @Override
    public void prepareParams() {
        // orderrobid goes in first as a fixed, unencrypted value, so it is present even when
        // encrypting the order id below throws; in that case order_id is missing and the exception
        // is only printed.
        try {
            requestParams.addBodyParameter("orderrobid", "");
            requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
