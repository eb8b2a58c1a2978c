/*
 * Refreshes the order-taking state of one order. The id set through setOrderId is run through
 * CryptoUtils.encrypt and CryptoUtils2.base64Encode and added to the inherited requestParams as
 * order_id. The constructor forwards its arguments to HttpConstants unchanged.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

/**
 * 类描述：刷新接单状态
 */
public class OrderRunRefreshRequest extends HttpConstants {
    String orderId ;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public OrderRunRefreshRequest(String route, HttpCallback callback, RequestCode code, Context context) {
        super(route, callback, code, context);
    }

    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
