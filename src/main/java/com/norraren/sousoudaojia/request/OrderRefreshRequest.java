/*
 * Sends one body field under the key orderrobid, written with no underscores. Its value is the
 * string from setOrderRobId after CryptoUtils.encrypt and CryptoUtils2.base64Encode.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class OrderRefreshRequest extends HttpConstants {

    public void setOrderRobId(String orderRobId) {
        this.orderRobId = orderRobId;
    }

    private String orderRobId;

    public OrderRefreshRequest(String path, HttpCallback callback, RequestCode code, Context context) {
        super(path, callback, code, context);
    }

    @Override
    public void prepareParams() {
        try {
            // A failure in encryption or encoding is caught and printed, and the field is then
            // left out.
            requestParams.addBodyParameter("orderrobid", CryptoUtils2.base64Encode(CryptoUtils.encrypt( orderRobId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
