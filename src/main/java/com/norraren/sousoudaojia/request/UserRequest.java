/*
 * Sends one body field, enkey, taken from setEnKey and passed through CryptoUtils.encrypt and then
 * CryptoUtils2.base64Encode inside prepareParams.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class UserRequest extends HttpConstants {
    String enKey;
    String userId;

    /**
     * code is forwarded unchanged as the request code.
     */
    public UserRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    public void setEnKey(String enKey) {
        this.enKey = enKey;
    }

    /** Kept with the request; the server knows the user by the token the base request sends. */
    public void setUserId(String userId) {
        this.userId = userId;
    }


    /**
     * Adds only enkey; if encoding throws, the body has no enkey and the trace is printed.
     */
    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("enkey", CryptoUtils2.base64Encode(CryptoUtils.encrypt(enKey)));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
