/*
 * Carries two coordinate pairs and a type for a price computation. prepareParams sends
 * start_longitude, start_latitude, longitude, latitude and type, each encrypted by CryptoUtils and
 * Base64-encoded by CryptoUtils2. Coordinates are kept as the strings the caller sets, with no
 * parsing or range check.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class ComputePriceRequest2 extends HttpConstants {
    /**
     * The start pair goes under start_ keys; the plain longitude and latitude fields form the
     * second point.
     */
    String startLongitude;
    String startLatitude;
    String type;
    String longitude ;
    String latitude ;

    public void setStartLatitude(String startLatitude) {
        this.startLatitude = startLatitude;
    }

    public void setStartLongitude(String startLongitude) {
        this.startLongitude = startLongitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ComputePriceRequest2(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    @Override
    public void prepareParams() {
        // The five adds run in a fixed order. If one throws, the catch prints it and the later
        // keys, down to type, are never added.
        try {
            requestParams.addBodyParameter("start_longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(startLongitude)));
            requestParams.addBodyParameter("start_latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(startLatitude)));
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
