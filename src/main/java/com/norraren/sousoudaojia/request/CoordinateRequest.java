/*
 * Sends one latitude/longitude pair as two encrypted, Base64-encoded body parameters on the
 * inherited requestParams. The coordinates are strings, so whatever text the caller set, such as
 * "39.90" and "116.40", is encrypted unchanged. setLatitude and setLongitude must come before
 * prepareParams.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class CoordinateRequest extends HttpConstants {
    private String longitude;
    private String latitude;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public CoordinateRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    @Override
    public void prepareParams() {
        // Latitude is added before longitude, so a failure on the first one skips the second.
        try {
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
