/*
 * Sends talk_id together with a longitude and latitude. Each value is passed through
 * CryptoUtils.encrypt and CryptoUtils2.base64Encode before it is added to the body.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class UserInfoRequest3 extends HttpConstants {

    private String talkId;
    private String longitude;
    private String latitude;

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public UserInfoRequest3(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    @Override
    public void prepareParams() {
        try {
            // talk_id has no empty check, so it is encoded with whatever setTalkId stored. An
            // exception at any step is printed, and the keys after it are skipped.
            requestParams.addBodyParameter("talk_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(talkId)));
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
