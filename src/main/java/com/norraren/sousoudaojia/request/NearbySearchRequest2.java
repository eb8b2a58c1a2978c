/*
 * Sends coordinates, a search key, a search type and a request value as five body parameters. Each
 * setter stores a plain value, and prepareParams encrypts and then Base64-encodes all of them
 * together.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class NearbySearchRequest2 extends HttpConstants {

    /**
     * These fields hold plain values until prepareParams runs. Nothing here checks their format,
     * so a latitude is whatever string the caller set.
     */
    private String latitude;
    private String longitude;
    private String searchKey;
    private String searchType;
    private String request;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public NearbySearchRequest2(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    @Override
    public void prepareParams() {
        // The puts run in a fixed order under one try, so an exception from any encryption leaves
        // the earlier keys in requestParams and skips the later ones. For example, a failure on
        // searchKey keeps only latitude and longitude.
        try {
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            requestParams.addBodyParameter("search_key", CryptoUtils2.base64Encode(CryptoUtils.encrypt(searchKey)));
            requestParams.addBodyParameter("search_type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(searchType)));
            requestParams.addBodyParameter("request", CryptoUtils2.base64Encode(CryptoUtils.encrypt(request)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
