/*
 * Builds the body of the SMS code request. The setters store the mobile number, the app info and
 * the captcha answer. prepareParams then encrypts each value with CryptoUtils, Base64-encodes it
 * and adds it to the inherited requestParams. The setters must run before prepareParams, because
 * it reads the fields only at that moment.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

/**
 * Asks for a login code by SMS: the mobile number, the app info and the image captcha answer, each
 * encrypted.
 */
public class SendPhoneCodeRequest extends HttpConstants {
    private String mobile;
    private String appInfo;
    private String imageCode;

    public SendPhoneCodeRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public void setImageCode(String imageCode) {
        this.imageCode = imageCode;
    }

    @Override
    public void prepareParams() {
        // All three parameters share one try block. If any of them throws, its trace is printed
        // and the parameters after it are left out of the body.
        try {
            requestParams.addBodyParameter("mobile", CryptoUtils2.base64Encode(CryptoUtils.encrypt(mobile)));
            requestParams.addBodyParameter("app_info", CryptoUtils2.base64Encode(CryptoUtils.encrypt(appInfo)));
            requestParams.addBodyParameter("image_code", CryptoUtils2.base64Encode(CryptoUtils.encrypt(imageCode)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
