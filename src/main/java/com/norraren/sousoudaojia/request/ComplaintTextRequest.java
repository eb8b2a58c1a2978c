/*
 * Sends a single order id under the order_id body parameter, after running it through
 * CryptoUtils.encrypt and then CryptoUtils2.base64Encode. The caller's requestCode is passed to
 * the base class unchanged.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class ComplaintTextRequest extends HttpConstants {

    String orderId;
    public ComplaintTextRequest(String absoluteURL, HttpCallback callback, RequestCode requestCode, Context from) {
        super(absoluteURL, callback, requestCode, from);
    }
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    String userId;
    /** Kept with the request; the server knows the user by the token the base request sends. */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void prepareParams() {
        try {
            // order_id is the only value put in the body. If encryption throws, the body stays
            // empty and the exception is only printed.
            requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
