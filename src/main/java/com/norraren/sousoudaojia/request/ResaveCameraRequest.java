/*
 * Sends bound_id and cameraname as body fields, bound_id first, each encrypted with
 * CryptoUtils.encrypt and encoded by CryptoUtils2.base64Encode. The setters only store values for
 * prepareParams to read.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class ResaveCameraRequest extends HttpConstants {
    public ResaveCameraRequest(String path, HttpCallback callback, RequestCode code, Context context) {
        super(path, callback, code, context);
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public void setBoundId(String boundId) {
        this.boundId = boundId;
    }

    private String cameraName;
    private String boundId;

    @Override
    public void prepareParams() {

        try {
            // The key for the camera name is cameraname with no underscore, unlike bound_id; an
            // exception on bound_id leaves cameraname out as well.
            requestParams.addBodyParameter("bound_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(boundId)));
            requestParams.addBodyParameter("cameraname", CryptoUtils2.base64Encode(CryptoUtils.encrypt(cameraName)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
