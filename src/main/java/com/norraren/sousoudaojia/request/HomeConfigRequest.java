/*
 * Builds a request with an empty body: prepareParams adds nothing to requestParams, and the
 * constructor forwards route, callback, code and context to HttpConstants unchanged. Longitude and
 * latitude are boxed Double fields, so each stays null until its setter runs.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;

public class HomeConfigRequest extends HttpConstants {

    private Double longitude;
    private Double latitude;

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    private String locationName;

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public HomeConfigRequest(String route, HttpCallback callback, RequestCode code, Context context) {
        super(route, callback, code, context);
    }

    @Override
    public void prepareParams() {
        // 不上传任何参数
    }
}
