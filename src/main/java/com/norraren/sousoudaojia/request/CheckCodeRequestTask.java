/*
 * Sends a phone number and a verification code, each run through CryptoUtils.encrypt and then
 * CryptoUtils2.base64Encode, as the mobile and code body parameters. setPhone and setCode must be
 * called before the parameters are prepared.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

/**
 * 校验验证码请求
 */

public class CheckCodeRequestTask extends HttpConstants {

    private String phone;
    public CheckCodeRequestTask(String absoluteURL, HttpCallback callback, RequestCode requestCode, Context from) {
        // The requestCode argument is ignored: RequestCode.USER_CHECK_CODE is always used.
        super(absoluteURL, callback, RequestCode.USER_CHECK_CODE, from);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    private String code;

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public void prepareParams() {

        try {

            // If encrypting the phone throws, the code parameter is never added, and the exception
            // is only printed.
            requestParams.addBodyParameter("mobile", CryptoUtils2.base64Encode(CryptoUtils.encrypt(phone)));
            requestParams.addBodyParameter("code", CryptoUtils2.base64Encode(CryptoUtils.encrypt(code)));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
