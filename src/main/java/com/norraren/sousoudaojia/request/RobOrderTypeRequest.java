/*
 * Sends rob_order_id and type as body fields, each encrypted with CryptoUtils.encrypt and encoded
 * with CryptoUtils2.base64Encode. Both setters must run before prepareParams reads the fields.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class RobOrderTypeRequest extends HttpConstants {

    public void setRobOrderId(String robOrderId) {
        this.robOrderId = robOrderId;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Package-private, so code in the same package can set these without the setters.
     */
    String robOrderId;
    String type;


    public RobOrderTypeRequest(String path, HttpCallback callback, RequestCode code, Context context) {
        super(path, callback, code, context);
    }

    @Override
    public void prepareParams() {
        try {
            // A failure on rob_order_id is caught and printed, and type is then not added.
            requestParams.addBodyParameter("rob_order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(robOrderId)));
            requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
