/*
 * Asks for a page of recommendations near a position. Longitude, latitude, page and recommendation
 * id are kept as strings. prepare encrypts each one, Base64-encodes it and adds it, in that order.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class RecommendListRequest extends BaseHttpRequest {
    /**
     * Package-private and null until set; prepare sends each one whether or not its setter ran.
     */
    String longitude, latitude, page, recomId;

    public RecommendListRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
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

    public void setRecomId(String recomId) {
        this.recomId = recomId;
    }

    @Override
    public void prepare() {
        try {
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));   //经度
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));   //纬度
            requestParams.addBodyParameter("page", CryptoUtils2.base64Encode(CryptoUtils.encrypt(page)));            //页码
            // recom_id is sent even when null, since no emptiness check guards it, unlike the
            // optional fields in StoreSortListRequest.
            requestParams.addBodyParameter("recom_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(recomId)));
        } catch (Exception e) {
            // A failure is printed and stops the remaining parameters from being added.
            e.printStackTrace();
        }
    }
}
