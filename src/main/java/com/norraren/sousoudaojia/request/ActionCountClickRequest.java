/*
 * Sends one caller-supplied value as a single body parameter, after running it through
 * CryptoUtils.encrypt and then CryptoUtils2.base64Encode. setValue must be called before the
 * parameters are prepared.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class ActionCountClickRequest extends HttpConstants {

    private String value;
    public void setValue(String value) {
        this.value = value;
    }

    public ActionCountClickRequest(String absoluteURL, HttpCallback callback, RequestCode requestCode, Context from) {
        super(absoluteURL, callback, requestCode, from);
    }

    @Override
    public void prepareParams() {
        try {
            // If encryption or encoding throws, the exception is only printed and no body
            // parameter is added.
            requestParams.addBodyParameter("", CryptoUtils2.base64Encode(CryptoUtils.encrypt(value)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
