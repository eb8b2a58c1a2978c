/*
 * Builds a cancel request carrying the order id, the order rob id and the cancel cause, each run
 * through CryptoUtils.encrypt and then CryptoUtils2.base64Encode. The caller's requestCode is
 * passed through unchanged. Setters must run before the parameters are prepared.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

/**
 * 取消原因请求
 */

public class ScrapOrderRequest extends HttpConstants {

    private String orderId;
    private String orderRobId;
    private String remark;
    /**
     * Sent as the cancel_cause body parameter. When null or unset, it is still passed to
     * encryption, because no emptiness check exists here.
     */
    private String cancelCause ;

    public void setCancelCause(String cancelCause) {
        this.cancelCause = cancelCause;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderRobId(String orderRobId) {
        this.orderRobId = orderRobId;
    }

    private String userId;
    private String orderType;

    /** Kept with the request; the server knows the user by the token the base request sends. */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** Kept with the request; the server knows the order's type from its id. */
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public ScrapOrderRequest(String absoluteURL, HttpCallback callback, RequestCode requestCode, Context from) {
        super(absoluteURL, callback, requestCode, from);
    }

    @Override
    public void prepareParams() {
        try {
            // Only order_id, orderrobid and cancel_cause are sent. The parameters are added in
            // that order, so a failure on one keeps the earlier ones and skips the rest, and the
            // exception is only printed.
            requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
            requestParams.addBodyParameter("orderrobid", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderRobId)));
            requestParams.addBodyParameter("cancel_cause", CryptoUtils2.base64Encode(CryptoUtils.encrypt(cancelCause)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
