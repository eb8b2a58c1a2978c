/*
 * Sends four values, an accept fans id, an order id, an amount and a phrase. All are held as plain
 * strings until prepareParams encrypts them and Base64-encodes them under snake_case keys.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class RedPackSendRequest extends HttpConstants {

    private String acceptFansId;
    private String orderId;
    /**
     * amount is a String and is sent as given, with no parsing, rounding or range check in this
     * class.
     */
    private String amount;
    private String phrase;

    public RedPackSendRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    public void setAcceptFansId(String acceptFansId) {
        this.acceptFansId = acceptFansId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPhrase(String phrase) {
        this.phrase = phrase;
    }

    @Override
    public void prepareParams() {
        // A throw from any encryption stops the remaining puts. For example, a failure on amount
        // leaves accept_fans_id and order_id in requestParams but no amount or phrase.
        try {
            requestParams.addBodyParameter("accept_fans_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(acceptFansId)));
            requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
            requestParams.addBodyParameter("amount", CryptoUtils2.base64Encode(CryptoUtils.encrypt(amount)));
            requestParams.addBodyParameter("phrase", CryptoUtils2.base64Encode(CryptoUtils.encrypt(phrase)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
