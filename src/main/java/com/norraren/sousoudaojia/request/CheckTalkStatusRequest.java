/*
 * Asks for the status of one order by sending only its id. The id is run through
 * CryptoUtils.encrypt and CryptoUtils2.base64Encode under the order_id body parameter.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class CheckTalkStatusRequest extends HttpConstants {

    String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    String extra;

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public CheckTalkStatusRequest(String absoluteURL, HttpCallback callback, RequestCode requestCode, Context from) {
        // The requestCode argument is ignored: RequestCode.CHECK_VIDEO_ORDER_STATUS is always
        // passed to the base class.
        super(absoluteURL, callback, RequestCode.CHECK_VIDEO_ORDER_STATUS, from);
    }

    @Override
    public void prepareParams() {
        try {
            // The order id is the only body parameter. An exception during encryption is printed
            // and leaves the body empty.
            requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
