/*
 * Builds a request that sends the longitude, latitude and request_type set through its setters,
 * each passed through CryptoUtils.encrypt and then CryptoUtils2.base64Encode inside prepareParams.
 * The setters have to run before prepareParams, since it reads the fields directly.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class LocationRequest extends HttpConstants {

    private String longitude;
    private String latitude;
    private String requestType;

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public LocationRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    /**
     * Adds longitude, latitude and request_type in that order under one try; if latitude fails to
     * encode, only longitude remains and the trace is printed.
     */
    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            requestParams.addBodyParameter("request_type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(requestType)));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
