/*
 * Sends a complaint tied to an order: prepareParams adds order_id, passive_fans_id and reason to
 * the body, each run through CryptoUtils.encrypt and then CryptoUtils2.base64Encode. All three
 * setters should be called before prepareParams reads the fields.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class ComplaintRequest extends HttpConstants {

    private String orderId;         //订单
    private String passiveFansId;   //用户
    /**
     * Free text, sent under the key reason.
     */
    private String reason;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPassiveFansId(String passiveFansId) {
        this.passiveFansId = passiveFansId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public ComplaintRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    @Override
    public void prepareParams() {
        // An exception in any step is printed and swallowed, so the parameters after the failing
        // one are left out of the body.
        try {
            requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
            requestParams.addBodyParameter("passive_fans_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(passiveFansId)));
            requestParams.addBodyParameter("reason", CryptoUtils2.base64Encode(CryptoUtils.encrypt(reason)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
