/*
 * Builds the body of the withdrawal password request. setPassword stores the value, and
 * prepareParams encrypts it with CryptoUtils, Base64-encodes it and adds it under the key
 * password.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils2;
import com.norraren.sousoudaojia.util.CryptoUtils;

/**
 * Sets the withdrawal password (/Frontserver/Wallet/set_draw_pwd), sent like the other password
 * fields: encrypted, then Base64-encoded.
 */
public class SetDrawPwdRequest extends HttpConstants {
    private String password;

    public SetDrawPwdRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public void prepareParams() {
        // If encryption or encoding throws, the trace is printed, the body is left with no
        // password parameter and no error reaches the caller.
        try {
            requestParams.addBodyParameter("password", CryptoUtils2.base64Encode(CryptoUtils.encrypt(password)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
