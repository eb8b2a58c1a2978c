/*
 * Sends an order identifier and an object identifier as order_id and obj_id. Each is encrypted
 * with CryptoUtils and then Base64-encoded with CryptoUtils2 before it is added to the body.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class SendChatPushRequest extends HttpConstants {
    private String orderId;
    private String objId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public SendChatPushRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    @Override
    public void prepareParams() {
        try {
            // order_id is added first. If it throws, obj_id is skipped as well, because the catch
            // only prints the trace.
            requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
            requestParams.addBodyParameter("obj_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(objId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
