/*
 * Sends one body field, rob_order_id, whose value is passed through CryptoUtils.encrypt and then
 * CryptoUtils2.base64Encode; setRobOrderId must be called before prepareParams, which reads the
 * field as it stands.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class CancelOrderRequest3 extends HttpConstants {

    public void setRobOrderId(String robOrderId) {
        this.robOrderId = robOrderId;
    }

    private String robOrderId;

    public CancelOrderRequest3(String path, HttpCallback callback, RequestCode code, Context context) {
        super(path, callback, code, context);
    }

    @Override
    public void prepareParams() {
        // Any exception from encryption or encoding is caught and only printed, so in that case
        // the request carries no rob_order_id field.
        try {
            requestParams.addBodyParameter("rob_order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(robOrderId)));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
