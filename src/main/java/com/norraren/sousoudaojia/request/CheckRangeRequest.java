/*
 * Sends a store id plus a longitude/latitude pair as the body parameters store_id, longitude and
 * latitude. prepareParams runs each value through CryptoUtils.encrypt and then
 * CryptoUtils2.base64Encode. The coordinates are plain strings, so the caller chooses their
 * precision and format. All three setters should be called before the parameters are built.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

/**
 * 按店铺和当前位置检测范围
 */

public class CheckRangeRequest extends HttpConstants {

    private String latitude;
    private String longitude;
    private String storeId;

    public void setStoreId(String storeId) {

        this.storeId = storeId;
    }

    public void setLongitude(String longitude) {

        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {

        this.latitude = latitude;
    }

    public CheckRangeRequest(String absoluteURL, HttpCallback callback, RequestCode requestCode, Context from) {

        // Unlike several sibling requests, this one passes the caller's requestCode through
        // unchanged.
        super(absoluteURL, callback, requestCode, from);
    }

    @Override
    public void prepareParams() {

        try {

            // Parameters are added in the order store_id, longitude, latitude. A failure part-way
            // through keeps the earlier ones, drops the rest, and only prints the exception.
            requestParams.addBodyParameter("store_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(storeId)));
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
