/*
 * Sends coordinates and a page number, each encrypted and base64-encoded in prepare. It matches
 * LocationPhonePageRequest without the phone_id and version_type parts.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class NearbyPageRequest extends BaseHttpRequest {
    private String longitude;
    private String latitude;
    /**
     * This is null until setPage runs. A page such as "1" is sent as base64Encode(encrypt("1")),
     * never as the bare number.
     */
    private String page;

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public NearbyPageRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    @Override
    public void prepare() {
        try{
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            requestParams.addBodyParameter("page", CryptoUtils2.base64Encode(CryptoUtils.encrypt(page)));
        }catch (Exception e){
            // An exception drops the remaining parts and is printed, not rethrown.
            e.printStackTrace();
        }
    }
}
