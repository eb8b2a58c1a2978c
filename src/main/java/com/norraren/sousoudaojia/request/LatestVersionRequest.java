/*
 * Builds the body for a version check from four strings: phone ID, OS type, Android version and
 * app name. The fields are public and also have setters. prepareParams adds them as phone_id,
 * os_type, android_version and app_name, each passed through CryptoUtils.encrypt and
 * CryptoUtils2.base64Encode.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class LatestVersionRequest extends HttpConstants {

    public String phoneId;

    public String osType;

    public String androidVersion;

    public String appName;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public LatestVersionRequest(String baseUrl, HttpCallback successLisener, RequestCode requestCode, Context context) {
        super(baseUrl,successLisener,requestCode,context);
    }

    @Override
    public void prepareParams() {
        // No field is checked for null or empty before it is encoded. If any step throws, the
        // exception is printed and the keys after it are not added.
        try {

            requestParams.addBodyParameter("phone_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(phoneId)));
            requestParams.addBodyParameter("os_type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(osType)));
            requestParams.addBodyParameter("android_version", CryptoUtils2.base64Encode(CryptoUtils.encrypt(androidVersion)));
            requestParams.addBodyParameter("app_name", CryptoUtils2.base64Encode(CryptoUtils.encrypt(appName)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
