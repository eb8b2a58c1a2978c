/*
 * Fills a banner-list request with six key and location values, adding each as an encrypted,
 * Base64-encoded body parameter to the inherited requestParams. Callers set the fields through the
 * setters first. prepareParams then adds them in a fixed order, from enkey to app_file_id. The
 * type field is held but takes no part in the body.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class BannerListRequest extends HttpConstants {
    private String enkey;
    /**
     * Coordinates are kept as strings and encrypted exactly as given, so the caller decides their
     * text form, for example "31.23".
     */
    private String longitude;
    private String latitude;
    private String cityName;
    private String areaName;
    private String appFileId;
    /** Kept for the caller; the banner list is chosen by the fields sent, so it is not sent. */
    private String type;

    public void setType(String type) {
        this.type = type;
    }

    public BannerListRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    public void setEnkey(String enkey) {
        this.enkey = enkey;
    }

    public void setAppFileId(String appFileId) {
        this.appFileId = appFileId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    @Override
    public void prepareParams() {
        // All six parameters are added without checks, so an unset field reaches
        // CryptoUtils.encrypt as null. An exception at any step ends the block and skips every
        // later parameter.
        try {
            requestParams.addBodyParameter("enkey", CryptoUtils2.base64Encode(CryptoUtils.encrypt(enkey)));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            requestParams.addBodyParameter("city_name", CryptoUtils2.base64Encode(CryptoUtils.encrypt(cityName)));
            requestParams.addBodyParameter("area_name", CryptoUtils2.base64Encode(CryptoUtils.encrypt(areaName)));
            requestParams.addBodyParameter("app_file_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(appFileId)));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
