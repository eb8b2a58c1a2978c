/*
 * Builds the body for an online-status request. setIsOnline stores the value, and prepareParams
 * adds it as is_online after CryptoUtils.encrypt and CryptoUtils2.base64Encode.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class OnlineStatusRequest extends HttpConstants {

    /**
     * 在线状态
     */
    private String isOnline;

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public OnlineStatusRequest(String baseUrl, HttpCallback successLisener, RequestCode requestCode, Context context) {
        super(baseUrl, successLisener, requestCode, context);
    }

    @Override
    public void prepareParams() {
        try {

            // Unlike NoticesRequest, the value is sent with no empty check. If setIsOnline was
            // never called, the field is still null when it is encoded.
            requestParams.addBodyParameter("is_online", CryptoUtils2.base64Encode(CryptoUtils.encrypt(isOnline)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
