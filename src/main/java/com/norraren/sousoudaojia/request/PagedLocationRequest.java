/*
 * Extends BaseHttpRequest and in prepare sends page, latitude and longitude, in that order. Each
 * value is encrypted with CryptoUtils.encrypt and then encoded with CryptoUtils2.base64Encode.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class PagedLocationRequest extends BaseHttpRequest {
    private String page;

    public void setPage(String page) {
        this.page = page;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Unlike NearbyStoreRequest, these fields have no initial value, so a setter left uncalled
     * leaves null to be passed to encrypt.
     */
    private String latitude;
    private String longitude;

    public PagedLocationRequest(String path, HttpCallback callback, RequestCode code, Context context) {
        super(path, callback, code, context);
    }

    @Override
    public void prepare() {
        try {
            // An exception at any step stops the remaining additions, while fields already added
            // stay.
            requestParams.addBodyParameter("page", CryptoUtils2.base64Encode(CryptoUtils.encrypt(page)));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
