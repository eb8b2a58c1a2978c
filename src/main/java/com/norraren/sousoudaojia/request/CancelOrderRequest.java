/*
 * Builds an order-cancel request whose body carries the order id, the order rob id and a cancel
 * note. Each value goes through CryptoUtils.encrypt and then CryptoUtils2.base64Encode.
 * prepareParams reads the three fields, so their setters must run before the parameters are built.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class CancelOrderRequest extends HttpConstants {
    private String orderRobId;
    private String orderId;
    private String cancelNote;

    String userId;
    /** Kept with the request; the server knows the user by the token the base request sends. */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public CancelOrderRequest(String absoluteURL, HttpCallback callback, RequestCode requestCode, Context from) {
        // The requestCode argument is ignored: RequestCode.CancelOrder is always used.
        super(absoluteURL, callback, RequestCode.CancelOrder, from);
    }

    public void setCancelNote(String cancelNote) {
        this.cancelNote = cancelNote;
    }

    public void setOrderRobId(String orderRobId) {
        this.orderRobId = orderRobId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void prepareParams() {
        try {
            // Parameters are added one after another. If encrypting, say, orderRobId throws,
            // order_id is already added, the remaining two are skipped, and the exception is only
            // printed.
            requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
            requestParams.addBodyParameter("orderrobid", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderRobId)));
            requestParams.addBodyParameter("cancel_note", CryptoUtils2.base64Encode(CryptoUtils.encrypt(cancelNote)));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
