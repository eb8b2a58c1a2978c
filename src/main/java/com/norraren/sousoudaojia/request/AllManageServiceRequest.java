/*
 * Builds a request whose body carries four location fields, city, latitude, longitude and area,
 * each set through its setter and then passed through CryptoUtils.encrypt and
 * CryptoUtils2.base64Encode when prepareParams runs. The constructor only forwards its arguments
 * to HttpConstants, so the setters have to be called before prepareParams reads the fields.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class AllManageServiceRequest extends HttpConstants {
    private String city;
    private String latitude;
    private String longitude;
    private String area;
    /** Kept for the caller; the server knows the user by the request's token, so it is not sent. */
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setArea(String area) {
        this.area = area;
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

    public AllManageServiceRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    /**
     * Adds the fields in the order city, latitude, longitude, area under one try, so if encoding
     * latitude throws, city stays in requestParams while latitude, longitude and area are left out
     * and the stack trace is printed.
     */
    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("city", CryptoUtils2.base64Encode(CryptoUtils.encrypt(city)));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            requestParams.addBodyParameter("area", CryptoUtils2.base64Encode(CryptoUtils.encrypt(area)));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
