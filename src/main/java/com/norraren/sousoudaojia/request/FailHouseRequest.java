/*
 * Reports an order failure by sending one body parameter, the order id, encrypted and
 * Base64-encoded.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class FailHouseRequest extends HttpConstants {
    String orderId;
    String remark;
    // stored but not sent with the request
    String userId;
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRemark(String remark) {
        this.remark = remark;

    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public FailHouseRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        // RequestCode.ACTION_ORDER_FAIL is always passed to the base constructor; the requestCode
        // argument has no effect.
        super(url, httpCallback, RequestCode.ACTION_ORDER_FAIL, context);
    }

    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
        } catch (Exception e) {
            // On failure no order_id is added and the exception is only printed.
            e.printStackTrace();
        }
    }
}
