/*
 * Sends one value for a red-packet share. The string given to setEnKey is encrypted with
 * CryptoUtils.encrypt, passed to CryptoUtils2.base64Encode and added to the inherited
 * requestParams under the lower-case key enkey. The constructor just hands its arguments to
 * HttpConstants.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

/**
 * 类描述：分享红包
 */
public class ShareRedpackRequest extends HttpConstants {


    private String enKey;

    public void setEnKey(String enKey) {
        this.enKey = enKey;
    }

    public ShareRedpackRequest(String route, HttpCallback callback, RequestCode code, Context context) {
        super(route, callback, code, context);
    }

    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("enkey", CryptoUtils2.base64Encode(CryptoUtils.encrypt(enKey)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
