/*
 * Sends a page of results near given coordinates for a phone id, with a fixed version_type added
 * after the caller's four values. In prepare each value, the fixed one included, is encrypted by
 * CryptoUtils and base64-encoded by CryptoUtils2.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class LocationPhonePageRequest extends BaseHttpRequest {
    private String longitude;
    private String latitude;
    private String phoneId;
    /**
     * page is a String, so a caller passes the number as text, for example "2", and that text is
     * what gets encrypted.
     */
    private String page;

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public LocationPhonePageRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    @Override
    public void prepare() {
        try{
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            requestParams.addBodyParameter("phone_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(phoneId)));
            requestParams.addBodyParameter("page", CryptoUtils2.base64Encode(CryptoUtils.encrypt(page)));
            // version_type is always "1" and has no setter, so every request from this class
            // carries the same encrypted value.
            requestParams.addBodyParameter("version_type", CryptoUtils2.base64Encode(CryptoUtils.encrypt("1")));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
