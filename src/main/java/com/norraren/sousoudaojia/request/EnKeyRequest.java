/*
 * Sends one value, the enKey field, under the body key enkey after CryptoUtils.encrypt and
 * CryptoUtils2.base64Encode. setEnKey must run before prepareParams.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class EnKeyRequest extends HttpConstants {
    String enKey;
    public EnKeyRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    public void setEnKey(String enKey) {
        this.enKey = enKey;
    }

    @Override
    public void prepareParams() {
        // A failure is printed and leaves the body without enkey.
        try {
            requestParams.addBodyParameter("enkey", CryptoUtils2.base64Encode(CryptoUtils.encrypt(enKey)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
