/*
 * Sends a paged store query. prepare adds page, type, longitude, latitude and store_id, each
 * encrypted with CryptoUtils and Base64-encoded with CryptoUtils2. All five fields start as "", so
 * none is null unless a setter passes null.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class SwitchStoreRequest extends BaseHttpRequest {
    /**
     * Because of the "" default, an unset field is still sent as the encoded empty string rather
     * than being left out.
     */
    private String type = "";
    private String page = "";
    private String storeId = "";
    private String latitude = "";
    private String longitude = "";

    public SwitchStoreRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setType(String type) {
        this.type = type;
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

    @Override
    public void prepare() {
        // The adds do not follow field order: page, type, longitude, latitude, store_id. An
        // exception stops at the failing key and is only printed.
        try {
            //page
            requestParams.addBodyParameter("page", CryptoUtils2.base64Encode(CryptoUtils.encrypt(page)));
            //type
            requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));
            //longitude
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            //latitude
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            //store_id
            requestParams.addBodyParameter("store_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(storeId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
