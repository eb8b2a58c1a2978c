/*
 * Sends at most one id: order_id when orderId is non-empty, otherwise rob_id when robId is
 * non-empty. The value is encrypted with CryptoUtils.encrypt and encoded with
 * CryptoUtils2.base64Encode.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;
import android.text.TextUtils;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class OrderInfoRequest2 extends HttpConstants {

    private String orderId;

    private String robId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRobId(String robId) {
        this.robId = robId;
    }

    public OrderInfoRequest2(String path, HttpCallback callback, RequestCode code, Context context) {
        super(path, callback, code, context);
    }

    @Override
    public void prepareParams() {
        try {
            // orderId wins when both are set; for example orderId "" with robId "7" sends only
            // rob_id, and when both are null or empty no field is added at all.
            if (!TextUtils.isEmpty(orderId)) {
                requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt( orderId)));
            } else if (!TextUtils.isEmpty(robId)) {
                requestParams.addBodyParameter("rob_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt( robId)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
