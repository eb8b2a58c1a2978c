/*
 * Sends order_id from the setter together with version_type fixed to "1". Each value is encoded
 * with CryptoUtils.encrypt and then CryptoUtils2.base64Encode.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class OrderVersionRequest extends HttpConstants {

    /**
     * This field is null until setOrderId runs, and no check guards it.
     */
    private String orderId;

    public void setOrderId(String orderId){
        this.orderId = orderId;
    }

    public OrderVersionRequest(String host, HttpCallback callback, RequestCode api, Context context) {
        super(host, callback, api, context);
    }

    @Override
    public void prepareParams() {
        try {
            // If order_id fails to encode, version_type is skipped as well and the exception is
            // printed.
            requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
            requestParams.addBodyParameter("version_type", CryptoUtils2.base64Encode(CryptoUtils.encrypt("1")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
