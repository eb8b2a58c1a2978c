/*
 * Sends an order's status, id and reason id, each run through CryptoUtils.encrypt and then
 * CryptoUtils2.base64Encode. The whole body depends on status being set. All fields default to
 * empty strings, so an unset orderId or reasonId is still sent, encrypted as empty.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;
import android.text.TextUtils;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

/**
 *
 * 订单原因请求
 */

public class OrderReasonRequest extends BaseHttpRequest{

    private String status = "";
    private String orderId = "";
    private String reasonId = "";

    public void setStatus(String status) {
        this.status = status;
    }
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    public OrderReasonRequest(String absoluteURL, HttpCallback callback, RequestCode requestCode, Context from) {
        super(absoluteURL, callback, requestCode, from);
    }

    @Override
    public void prepare() {
        // An empty status suppresses every parameter, not only status. For example, status "" with
        // orderId "12" sends an empty body, while status "3" sends all three values.
        if (!TextUtils.isEmpty(status)) {
            try {
               requestParams.addBodyParameter("status", CryptoUtils2.base64Encode(CryptoUtils.encrypt(status)));
               requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
               requestParams.addBodyParameter("reason_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(reasonId)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
