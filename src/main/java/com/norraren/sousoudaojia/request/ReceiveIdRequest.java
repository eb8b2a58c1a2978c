/*
 * Sends a single receive_id body parameter, run through CryptoUtils.encrypt and then
 * CryptoUtils2.base64Encode when prepareParams is called.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class ReceiveIdRequest extends HttpConstants {
    private String receiveId;

    /**
     * Call this before prepareParams. A later call does not change a param that was already added.
     */
    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    /**
     * The caller's requestCode is passed through unchanged, unlike the requests that fix their own
     * code.
     */
    public ReceiveIdRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    @Override
    public void prepareParams() {
        // receiveId is null until it is set. An encoding exception goes to printStackTrace and is not
        // rethrown.
        try {
            //请求参数
            requestParams.addBodyParameter("receive_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(receiveId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
