/*
 * Sends city, coordinates, area and type for a query, each encrypted with CryptoUtils and
 * base64-encoded with CryptoUtils2 into the body when prepareParams runs. The setters only store
 * values, so they may be called in any order before that.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class FirstAllRequest extends HttpConstants {

    /**
     * All fields start null. Each setter just stores its argument, and nothing is checked or
     * converted until prepareParams.
     */
    private String city;
    private String latitude;
    private String longitude;
    private String type;
    private String area;
    /** Kept for the caller; the server knows the user by the request's token, so it is not sent. */
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public FirstAllRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    @Override
    public void prepareParams() {
        try{
            // Parts go out in the order city, latitude, longitude, area, type, which differs from
            // the field order. A failure part-way keeps only the parts before it.
            requestParams.addBodyParameter("city", CryptoUtils2.base64Encode(CryptoUtils.encrypt(city)));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            requestParams.addBodyParameter("area", CryptoUtils2.base64Encode(CryptoUtils.encrypt(area)));
            requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));
        }catch (Exception e){
            // Exceptions are printed and not rethrown, so the caller sees no error from
            // preparation.
            e.printStackTrace();
        }
    }
}
