/*
 * Builds a request that sends latitude, longitude, keywords and page, all held as strings and each
 * passed through CryptoUtils.encrypt and then CryptoUtils2.base64Encode. No field has a default,
 * so one left unset is passed to encrypt as null.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class NearbyListRequest extends HttpConstants {

    private String latitude;
    private String longitude;
    private String keywords;
    /**
     * Held as text, so a page number is passed as, for example, "2" rather than an int.
     */
    private String page;

    public NearbyListRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setPage(String page) {
        this.page = page;
    }

    /**
     * Adds the four fields in order under one try; a throw on keywords keeps latitude and
     * longitude and drops keywords and page.
     */
    @Override
    public void prepareParams() {
        try {

            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            requestParams.addBodyParameter("keywords", CryptoUtils2.base64Encode(CryptoUtils.encrypt(keywords)));
            requestParams.addBodyParameter("page", CryptoUtils2.base64Encode(CryptoUtils.encrypt(page)));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
