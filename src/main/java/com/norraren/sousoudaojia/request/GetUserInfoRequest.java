/*
 * Sends a caller-set live_id plus two constant fields, version "11" and http_request_type "2". All
 * three are encrypted with CryptoUtils and Base64-encoded with CryptoUtils2 into the inherited
 * requestParams. setLiveId should run before prepareParams.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class GetUserInfoRequest extends HttpConstants {

    private String liveId;

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public GetUserInfoRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("live_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(liveId)));
            // These two values are fixed literals with no setter, so changing what is sent for
            // them means editing the strings here.
            requestParams.addBodyParameter("version", CryptoUtils2.base64Encode(CryptoUtils.encrypt("11")));
            requestParams.addBodyParameter("http_request_type", CryptoUtils2.base64Encode(CryptoUtils.encrypt("2")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
