/*
 * Sends a single camera_userid body parameter, taken from the value given to setCameraUserId and
 * encrypted, then Base64-encoded, when prepareParams runs.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class CameraUserRequest extends HttpConstants {

    private String cameraUserId;

    public void setCameraUserId(String cameraUserId) {
        this.cameraUserId = cameraUserId;
    }

    public CameraUserRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    @Override
    public void prepareParams() {
        // If encrypting or encoding throws, the stack trace is printed and requestParams gets no
        // camera_userid entry; no exception reaches the caller.
        try {
            requestParams.addBodyParameter("camera_userid", CryptoUtils2.base64Encode(CryptoUtils.encrypt(cameraUserId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
