/*
 * Sends device details: prepareParams adds the OS type, the device model and a registration id to
 * the body, each encrypted with CryptoUtils and then Base64-encoded with CryptoUtils2.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class SetTokenRequest extends HttpConstants {

    private String osType;
    /**
     * Sent under the key m_model, not model.
     */
    private String model;
    private String appVersion;
    private String channel;
    private String registrationId;

    public SetTokenRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    @Override
    public void prepareParams() {
        try {

            // The keys are os_type, m_model and registration_id, added in that order. A failure on
            // one skips the ones after it, and the exception is only printed.
            requestParams.addBodyParameter("os_type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(osType)));
            requestParams.addBodyParameter("m_model", CryptoUtils2.base64Encode(CryptoUtils.encrypt(model)));
            requestParams.addBodyParameter("registration_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(registrationId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
