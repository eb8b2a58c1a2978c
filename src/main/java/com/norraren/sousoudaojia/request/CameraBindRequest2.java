/*
 * Builds a request body from a bound id and a camera name: each value is encrypted with
 * CryptoUtils and then Base64-encoded with CryptoUtils2 when prepareParams runs.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class CameraBindRequest2 extends HttpConstants {

    private String boundId;
    private String cameraName;

    public void setBoundId(String boundId) {
        this.boundId = boundId;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public CameraBindRequest2(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    @Override
    public void prepareParams() {
        // Both fields are read only here, so the setters must be called before prepareParams. One
        // try covers both puts, so if encrypting boundId throws, cameraname is never added and the
        // exception is only printed.
        try {
            requestParams.addBodyParameter("bound_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(boundId)));
            requestParams.addBodyParameter("cameraname", CryptoUtils2.base64Encode(CryptoUtils.encrypt(cameraName)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
