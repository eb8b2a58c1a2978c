/*
 * Uploads the current position. Longitude and latitude are held as strings, so the caller formats
 * the coordinates before calling the setters. prepareParams adds each one to the inherited
 * requestParams after CryptoUtils.encrypt and CryptoUtils2.base64Encode.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

/**
 * 类描述：上传所在位置
 */
public class LocationRequest2 extends HttpConstants {

    /**
     * 经度
     */
    private String longitude;

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * 纬度
     */
    private String latitude;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public LocationRequest2(String route, HttpCallback callback, RequestCode code, Context context) {
        super(route, callback, code, context);
    }

    @Override
    public void prepareParams() {
        try {
            // Longitude is added first. If this line throws, the exception is only printed and
            // latitude is left out of the body.
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
