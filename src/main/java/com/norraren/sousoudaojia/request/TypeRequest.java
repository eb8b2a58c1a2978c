/*
 * Sends a single type body parameter on the inherited requestParams, encrypted by CryptoUtils and
 * then Base64-encoded by CryptoUtils2. setType should be called before prepareParams; an unset
 * type is passed to the encryption as null.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class TypeRequest extends HttpConstants {
    private String type;

    public TypeRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void prepareParams() {
        // If encoding type throws, the exception is printed and no type parameter is added.
        try {
            requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
