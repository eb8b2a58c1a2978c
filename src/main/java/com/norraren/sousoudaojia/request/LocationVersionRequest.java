/*
 * Sends the device position with two constant flags. longitude and latitude come from the setters,
 * while type and version_type are both fixed to "1". Every value is encoded with
 * CryptoUtils.encrypt and then CryptoUtils2.base64Encode.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class LocationVersionRequest extends HttpConstants {

    /**
     * Neither field has a default. Both must be set before prepareParams, which adds them without
     * any emptiness check.
     */
    private String longitude;
    private String latitude;

    public void setLongitude(String longitude){
        this.longitude = longitude;
    }

    public void setLatitude(String latitude){
        this.latitude = latitude;
    }

    public LocationVersionRequest(String host, HttpCallback callback, RequestCode api, Context context) {
        super(host, callback, api, context);
    }

    @Override
    public void prepareParams() {
        try {
            // The four adds share one try, so order matters on failure. An exception on longitude
            // skips all four entries and only prints the stack trace.
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt("1")));
            requestParams.addBodyParameter("version_type", CryptoUtils2.base64Encode(CryptoUtils.encrypt("1")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
