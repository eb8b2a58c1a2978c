/*
 * Sends a single body field, rob_id, taken from setRobId and passed through CryptoUtils.encrypt
 * then CryptoUtils2.base64Encode.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class NearbyDriverRequest2 extends HttpConstants {

    /**
     * Package-private; set through setRobId before prepareParams runs.
     */
    String robId;

    public void setRobId(String robId) {
        this.robId = robId;
    }

    public NearbyDriverRequest2(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    /**
     * If encoding throws, rob_id is left out of requestParams and only the stack trace is printed.
     */
    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("rob_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(robId)));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
