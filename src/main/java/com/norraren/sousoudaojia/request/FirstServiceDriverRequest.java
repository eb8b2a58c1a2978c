/*
 * Builds a request body from a location given as two doubles, an area and a type string. The
 * setters fill package-private fields. prepareParams turns each value into a string, passes it
 * through CryptoUtils.encrypt and CryptoUtils2.base64Encode, and adds it to requestParams.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class FirstServiceDriverRequest extends HttpConstants {

    double longitude;

    double latitude;

    String area;

    String type;

    public void setType(String type) {
        this.type = type;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public FirstServiceDriverRequest(String baseUrl, HttpCallback successLisener, RequestCode requestCode, Context context) {
        super(baseUrl, successLisener, requestCode, context);
    }

    @Override
    public void prepareParams() {
        // Keys go in the order type, longitude, latitude, area. An exception at any key prints its
        // trace and leaves out every key after it.
        try {
            requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));
            // Concatenating with "" uses Double.toString, so 116.397 becomes "116.397". A
            // coordinate that was never set keeps the default 0.0 and is sent as "0.0".
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude+"")));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude+"")));
            requestParams.addBodyParameter("area", CryptoUtils2.base64Encode(CryptoUtils.encrypt(area)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
