/*
 * Sends a city name with latitude and longitude. When prepareParams runs, each is encrypted by
 * CryptoUtils and base64-encoded by CryptoUtils2 into the request body.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class CityLocationRequest extends HttpConstants {

    public CityLocationRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    /**
     * These fields are declared after the constructor but still start null until their setters are
     * called.
     */
    private String city;
    private String latitude;
    private String longitude;

    public void setCity(String city) {
        this.city = city;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public void prepareParams() {
        try{
            // Parts are added in the order city, latitude, longitude. A mid-way failure keeps only
            // the parts before it.
            requestParams.addBodyParameter("city", CryptoUtils2.base64Encode(CryptoUtils.encrypt(city)));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
