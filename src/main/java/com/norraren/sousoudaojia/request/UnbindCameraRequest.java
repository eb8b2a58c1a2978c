/*
 * Sends a single bound_id field. The value comes from setBoundId and passes through
 * CryptoUtils.encrypt and then CryptoUtils2.base64Encode in prepareParams().
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils2;
import com.norraren.sousoudaojia.util.CryptoUtils;

public class UnbindCameraRequest extends HttpConstants {
    private String boundId;

    public UnbindCameraRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    public void setBoundId(String boundId) {
        this.boundId = boundId;
    }

    @Override
    public void prepareParams() {
        try{
            // boundId starts null and is not checked, so setBoundId must be called first. Any
            // exception from the transform is only printed.
            requestParams.addBodyParameter("bound_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(boundId)));
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
