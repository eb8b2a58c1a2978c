/*
 * Sends order_id, latitude and longitude from their setters, each passed through
 * CryptoUtils.encrypt and then CryptoUtils2.base64Encode, under a request code the constructor
 * fixes.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class VideoOrderRequest extends HttpConstants {

    /**
     * No default; read by prepareParams as set, so setOrderId has to run first.
     */
    private String orderId;
    private String latitude;
    private String longitude;
    private String extra;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The requestCode argument is not passed on; super always gets RequestCode.ACTION_VIDEO_ORDER.
     */
    public VideoOrderRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, RequestCode.ACTION_VIDEO_ORDER, context);
    }

    /**
     * Adds order_id, then latitude, then longitude under one try; a throw on latitude keeps
     * order_id and drops both coordinates.
     */
    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
