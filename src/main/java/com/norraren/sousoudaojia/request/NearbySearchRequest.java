/*
 * Requests addresses near a point, optionally filtered by a search key. Longitude, latitude and
 * search_key are run through CryptoUtils.encrypt and then CryptoUtils2.base64Encode. page and type
 * are sent as given. Every field defaults to an empty string, so unset values go out empty rather
 * than null.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

/**
 *
 * 周边搜索地址请求
 */
public class NearbySearchRequest extends BaseHttpRequest {

    private String type = "";
    private String longitude = "";
    private String latitude = "";
    private String page = "";
    private String searchKey = "";

    public void setType(String type) {
        this.type = type;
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

    public NearbySearchRequest(String absoluteURL, HttpCallback callback, RequestCode requestCode, Context from) {
        super(absoluteURL, callback, requestCode, from);
    }

    @Override
    public void prepare() {
        try {
            // 加密传输
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            // page and type are sent as plain text, without encryption. With their defaults, they
            // are sent as empty strings. For example, page "2" goes into the body exactly as "2".
            requestParams.addBodyParameter("page", page);
            requestParams.addBodyParameter("type", type);
            // search_key is added last. If any earlier encryption throws, it is skipped along with
            // the remaining parameters, and the exception is only printed.
            requestParams.addBodyParameter("search_key",CryptoUtils2.base64Encode(CryptoUtils.encrypt(searchKey)));
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
