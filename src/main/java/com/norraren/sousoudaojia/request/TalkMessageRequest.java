/*
 * Forwards its URL, callback, request code and context unchanged to HttpConstants. It overrides
 * prepareParams with an empty body, so it adds no parameters to requestParams. The two setters
 * store a latitude and a longitude as strings.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;

public class TalkMessageRequest extends HttpConstants {

    private String latitude;

    private String longitude;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public TalkMessageRequest(String baseUrl, HttpCallback successLisener, RequestCode requestCode, Context context) {
        super(baseUrl,successLisener,requestCode,context);
    }

    @Override
    public void prepareParams() {
    }
}
