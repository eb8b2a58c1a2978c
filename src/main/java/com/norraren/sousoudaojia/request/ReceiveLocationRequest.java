/*
 * Sends a receive id with a latitude and longitude; each plain value is set through its setter and
 * is encrypted, then Base64-encoded, when prepareParams runs.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class ReceiveLocationRequest extends HttpConstants {

    private String longitude;
    private String latitude;
    private String receiveId;

    public ReceiveLocationRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    @Override
    public void prepareParams() {
        try {
            // receive_id goes first, then latitude, then longitude. Because one try wraps all
            // three, a throw on latitude leaves only receive_id added, and the failure is only
            // printed here.
            requestParams.addBodyParameter("receive_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(receiveId)));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
