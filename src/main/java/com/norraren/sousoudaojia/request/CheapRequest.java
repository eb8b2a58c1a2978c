/*
 * Sends a cheap-offer string, its type and the caller's coordinates, each encrypted and
 * base64-encoded into the inherited requestParams. Unlike the HttpConstants-based requests, it
 * extends BaseHttpRequest and fills its parameters in prepare rather than prepareParams.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class CheapRequest extends BaseHttpRequest {
    /**
     * All four fields start null and change only through the setters, and prepare reads them as
     * they stand at that moment.
     */
    private String cheapStr;
    private String cheapType;
    private String longitude;
    private String latitude;

    public void setCheapStr(String cheapStr) {
        this.cheapStr = cheapStr;
    }

    public void setCheapType(String cheapType) {
        this.cheapType = cheapType;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public CheapRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    @Override
    public void prepare() {
        try{
            requestParams.addBodyParameter("cheap_str", CryptoUtils2.base64Encode(CryptoUtils.encrypt(cheapStr)));
            requestParams.addBodyParameter("cheap_type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(cheapType)));
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
        }catch (Exception e){
            // Any exception stops the remaining parts from being added and is only printed, not
            // rethrown.
            e.printStackTrace();
        }
    }
}
