/*
 * Builds a request around a point and a radius: latitude, longitude and radius_distance are added
 * first, while driver_service and map_level are added only when driverService is non-empty. Each
 * value goes through CryptoUtils.encrypt, then CryptoUtils2.base64Encode, and the setters must run
 * before prepareParams reads the fields.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;
import android.text.TextUtils;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

/**
 * 描述:请求附近司机列表
 */
public class NearbyDriverRequest extends HttpConstants {
    private String latitude;
    private String longitude;
    private String radiusDistance;
    private String driverService;
    /**
     * Read only when driverService is non-empty; on its own it never decides whether map_level is
     * sent.
     */
    private String mapLevel;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setRadiusDistance(String radiusDistance) {
        this.radiusDistance = radiusDistance;
    }

    public void setDriverService(String driverService) {
        this.driverService = driverService;
    }

    public void setMapLevel(String mapLevel) {
        this.mapLevel = mapLevel;
    }

    public NearbyDriverRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            requestParams.addBodyParameter("radius_distance", CryptoUtils2.base64Encode(CryptoUtils.encrypt(radiusDistance)));
            // TextUtils.isEmpty is true for null and "", so with driverService unset neither
            // driver_service nor map_level is added; with driverService "1" both are added, even
            // if mapLevel was never set.
            if (! TextUtils.isEmpty(driverService)) {
                requestParams.addBodyParameter("driver_service", CryptoUtils2.base64Encode(CryptoUtils.encrypt(driverService)));
                requestParams.addBodyParameter("map_level", CryptoUtils2.base64Encode(CryptoUtils.encrypt(mapLevel)));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
