/*
 * Sends a position and an area name as encrypted, Base64-encoded body parameters on the inherited
 * requestParams. The coordinates are held as doubles and are turned into text only inside
 * prepareParams.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class NearbyServiceRequest extends HttpConstants {
    /**
     * If never set, a coordinate stays at the double default of 0.0 and is sent as the text "0.0".
     */
    double longitude;
    double latitude;
    String area;

    public void setArea(String area) {
        this.area = area;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public NearbyServiceRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    @Override
    public void prepareParams() {
        try {
            // "" + longitude uses Double.toString, so 116.397 becomes "116.397", while a small
            // value such as 0.0001 becomes "1.0E-4".
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt("" + longitude)));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt("" + latitude)));
            requestParams.addBodyParameter("area", CryptoUtils2.base64Encode(CryptoUtils.encrypt(area)));
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
