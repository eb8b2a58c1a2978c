/*
 * Builds a request body from an optional online status and an optional location. The setters fill
 * the string fields. prepareParams adds is_online, longitude and latitude in that order, but only
 * a field that holds text, after passing it through CryptoUtils.encrypt and
 * CryptoUtils2.base64Encode.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;
import android.text.TextUtils;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class NoticesRequest extends HttpConstants {

    /** 纬度 */
    private String latitude;
    /** 经度 */
    private String longitude;
    /** 在线状态 */
    private String isOnline = "";

    public NoticesRequest(String baseUrl, HttpCallback successLisener, RequestCode requestCode, Context context) {
        super(baseUrl,successLisener,requestCode,context);
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    @Override
    public void prepareParams() {
        try {
            // TextUtils.isEmpty is true for both null and "". Latitude and longitude start as
            // null, so they are only sent once they are set to non-empty text.
            if(!TextUtils.isEmpty(isOnline)){
                requestParams.addBodyParameter("is_online", CryptoUtils2.base64Encode(CryptoUtils.encrypt(isOnline)));
            }

            if(!TextUtils.isEmpty(longitude)){
                requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            }

            if(!TextUtils.isEmpty(latitude)){
                requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
