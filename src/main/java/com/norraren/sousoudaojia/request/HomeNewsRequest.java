/*
 * Builds a request body from a latitude and a longitude held as strings. The setters store them,
 * and prepareParams adds latitude and then longitude to requestParams, each passed through
 * CryptoUtils.encrypt and CryptoUtils2.base64Encode.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class HomeNewsRequest extends HttpConstants {

    private String latitude;

    private String longitude;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public HomeNewsRequest(String baseUrl, HttpCallback successLisener, RequestCode requestCode, Context context) {
        super(baseUrl, successLisener, requestCode, context);
    }

    @Override
    public void prepareParams() {
        try {
            // There is no empty check, so both keys are added whatever the fields hold. An
            // exception on latitude prints its trace and longitude is not added.
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
