/*
 * Sends a location pair: prepareParams encrypts latitude and longitude, Base64-encodes each result
 * and adds them to the inherited requestParams under matching names.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class DriverListRequest extends HttpConstants {
    /**
     * Package-private fields with no defaults, so they are null until the setters run.
     */
    String longitude;
    String latitude;

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public DriverListRequest(String url, HttpCallback callback, RequestCode requestCode, Context mContext) {
        super(url, callback, requestCode, mContext);
    }

    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
