/*
 * Builds a BaseHttpRequest whose body carries longitude, latitude, store_id and type, each taken
 * from a setter and passed through CryptoUtils.encrypt then CryptoUtils2.base64Encode. Unlike the
 * HttpConstants-based requests beside it, its hook is prepare() rather than prepareParams(), so
 * the setters must run before prepare reads the fields.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class IndexIconRequest extends BaseHttpRequest {

    private String storeId;
    private String latitude;
    private String longitude;
    private String type;

    public void setType(String type) {
        this.type = type;
    }

    public IndexIconRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Adds longitude first and type last inside one try; a throw on store_id leaves longitude and
     * latitude in requestParams and drops store_id and type.
     */
    @Override
    public void prepare() {
        try {
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            requestParams.addBodyParameter("store_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(storeId)));
            requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
