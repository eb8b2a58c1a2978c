/*
 * Builds an industry query that sends type, area and a longitude/latitude pair. Each value passes
 * through CryptoUtils.encrypt and then CryptoUtils2.base64Encode before it is added to
 * requestParams in prepareParams().
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils2;
import com.norraren.sousoudaojia.util.CryptoUtils;

public class IndustryQueryRequest extends HttpConstants {
    String type, area;
    /**
     * Primitive doubles default to 0.0, so unset coordinates are still sent, as "0.0", rather than
     * left out.
     */
    double longitude, latitude;

    public void setType(String type) {
        this.type = type;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public IndustryQueryRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        //固定使用 THIRD_WEB_INDUSTRY，忽略传入的 requestCode
        super(url, httpCallback, RequestCode.THIRD_WEB_INDUSTRY, context);
    }

    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));
            // Each double is turned into text by string concatenation. For example, 116.4 becomes
            // "116.4" and an unset 0 becomes "0.0". The text is then transformed like the other
            // fields.
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude + "")));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude + "")));
            requestParams.addBodyParameter("area", CryptoUtils2.base64Encode(CryptoUtils.encrypt(area)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
