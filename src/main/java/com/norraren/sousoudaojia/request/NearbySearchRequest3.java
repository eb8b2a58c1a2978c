/*
 * Searches for nearby people around a point, page by page. It extends BaseHttpRequest rather than
 * HttpConstants and fills requestParams in prepare() instead of prepareParams. longitude, latitude
 * and search_key are encrypted with CryptoUtils.encrypt and passed to CryptoUtils2.base64Encode,
 * while page is added as given.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

/**
 * 类描述：附近效力人搜索
 */
public class NearbySearchRequest3 extends BaseHttpRequest {
//    longitude	string	经度
//    latitude	string	纬度
//    page	string	页码（不加密）
//    search_key	string	搜索关键词

    private String longitude = "";
    /**
     * All four fields start as empty strings, so a value that is never set is still sent under its
     * key rather than as null.
     */
    private String latitude = "";
    private String page = "";
    private String searchKey = "";

    public NearbySearchRequest3(String route, HttpCallback callback, RequestCode code, Context context) {
        super(route, callback, code, context);
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    public void prepare() {
        try {
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            // The page number is held as a string, so the caller converts it and it reaches the
            // body exactly as passed.
            requestParams.addBodyParameter("page", page);
            requestParams.addBodyParameter("search_key", CryptoUtils2.base64Encode(CryptoUtils.encrypt(searchKey)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
