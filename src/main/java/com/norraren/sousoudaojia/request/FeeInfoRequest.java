/*
 * Sends one order id under order_id, run through CryptoUtils.encrypt and then
 * CryptoUtils2.base64Encode. The caller's requestCode is passed through unchanged. setOrderId must
 * precede parameter preparation.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class FeeInfoRequest extends HttpConstants {

    private String orderId;
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    private String extra;
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public FeeInfoRequest(String absoluteURL, HttpCallback callback, RequestCode requestCode, Context from) {
        super(absoluteURL, callback, requestCode, from);
    }

    @Override
    public void prepareParams() {
        try {
            // order_id is the only body parameter. An encryption failure leaves the body empty and
            // is only printed.
            requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
