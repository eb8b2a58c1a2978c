/*
 * Sends one rob_id body parameter, encrypted with CryptoUtils and then Base64-encoded with
 * CryptoUtils2, in prepareParams.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class RobIdRequest extends HttpConstants {
    private String robId;

    /**
     * The value is read only when prepareParams runs, so set it before then.
     */
    public void setRobId(String robId) {
        this.robId = robId;
    }

    public RobIdRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        // The caller's requestCode goes to the base class unchanged.
        super(url, httpCallback, requestCode, context);
    }

    @Override
    public void prepareParams() {
        // robId stays null until setRobId is called. An exception from encoding goes to printStackTrace and
        // is not rethrown.
        try {
            //请求参数
            requestParams.addBodyParameter("rob_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(robId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
