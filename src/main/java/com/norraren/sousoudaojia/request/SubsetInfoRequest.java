/*
 * Prepares a request with three body fields, type, latitude and longitude, added in that order.
 * Each value is passed through CryptoUtils.encrypt and then CryptoUtils2.base64Encode. All three
 * setters must be called before prepareParams because the fields start as null.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class SubsetInfoRequest extends HttpConstants {
    private String type;
    private String latitude;
    private String longitude;

    public void setType(String type) {
        this.type = type;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public SubsetInfoRequest(String url, HttpCallback callback, RequestCode requestCode, Context mContext) {
        super(url, callback, requestCode, mContext);
    }

    @Override
    public void prepareParams() {

        // The three adds share one try, so an exception at type stops latitude and longitude from
        // being added. The error is printed and prepareParams returns normally.
        try{
            requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
