/*
 * Sends one body field, now_time, holding the string given to setNowTime after CryptoUtils.encrypt
 * and CryptoUtils2.base64Encode.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class ServerTimeRequest extends HttpConstants {
    private String nowTime;

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    /**
     * The parameter is named code but is forwarded unchanged as the request code.
     */
    public ServerTimeRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    /**
     * setNowTime must come first; the field has no default and is read here as it stands.
     */
    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("now_time", CryptoUtils2.base64Encode(CryptoUtils.encrypt(nowTime)));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
