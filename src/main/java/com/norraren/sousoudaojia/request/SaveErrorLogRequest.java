/*
 * Sends five fields: user type, system info, error type, error description and extra info. Each is
 * encrypted and then Base64-encoded in prepareParams.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

/**
 * 上传错误日志
 */
public class SaveErrorLogRequest extends HttpConstants {

    /**
     * These fields are package-private, so classes in this package can set them directly without
     * the setters.
     */
    String userType;
    String extraInfo;
    String systemInfo;
    String errorType;
    String errorDesc;

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setSystemInfo(String systemInfo) {
        this.systemInfo = systemInfo;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public SaveErrorLogRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        // The requestCode argument is not passed on; the superclass always receives
        // RequestCode.SAVE_ERROR_LOG, whatever code the caller gives.
        super(url, callback, RequestCode.SAVE_ERROR_LOG, context);
    }

    @Override
    public void prepareParams() {
        try {
            // Keys are put in a different order from the field declarations, with extra_info last.
            // One try wraps all five, so an encryption failure on error_type leaves only user_type
            // and system_info added.
            requestParams.addBodyParameter("user_type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(userType)));
            requestParams.addBodyParameter("system_info", CryptoUtils2.base64Encode(CryptoUtils.encrypt(systemInfo)));
            requestParams.addBodyParameter("error_type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(errorType)));
            requestParams.addBodyParameter("error_desc", CryptoUtils2.base64Encode(CryptoUtils.encrypt(errorDesc)));
            requestParams.addBodyParameter("extra_info", CryptoUtils2.base64Encode(CryptoUtils.encrypt(extraInfo)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
