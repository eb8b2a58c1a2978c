/*
 * Builds the body of the voice-call code request. setMobile stores the number, and prepareParams,
 * which must run after it, adds the number encrypted with CryptoUtils and Base64-encoded under the
 * key mobile.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

/**
 * Asks for a login code by voice call: the mobile number, encrypted.
 */
public class SendVoiceCodeRequest extends HttpConstants {
    private String mobile;

    public SendVoiceCodeRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public void prepareParams() {
        // An exception from encryption or encoding is printed and swallowed, so the body is left
        // without a mobile parameter.
        try {
            requestParams.addBodyParameter("mobile", CryptoUtils2.base64Encode(CryptoUtils.encrypt(mobile)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
