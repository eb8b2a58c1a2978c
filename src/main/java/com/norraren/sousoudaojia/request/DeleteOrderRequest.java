/*
 * Sends order_id, plus rob_id when one was set, with each value encrypted by CryptoUtils and
 * Base64-encoded by CryptoUtils2 in prepareParams.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;
import android.text.TextUtils;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class DeleteOrderRequest extends HttpConstants {
    /**
     * Both ids default to an empty string, so an unset orderId is still sent as encrypted empty
     * text.
     */
    private String robId = "";

    public DeleteOrderRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    public void setRobId(String robId) {
        this.robId = robId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    private String orderId = "";

    @Override
    public void prepareParams(){
        try {
            //请求参数
            if (!TextUtils.isEmpty(robId)) {
                // This runs only when robId is neither null nor empty; otherwise the body carries
                // order_id alone.
                requestParams.addBodyParameter("rob_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(robId)));
            }
            requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));         //订单ID
        } catch (Exception e) {
            // Because rob_id is encoded first, a throw there skips order_id as well.
            e.printStackTrace();
        }
    }
}
