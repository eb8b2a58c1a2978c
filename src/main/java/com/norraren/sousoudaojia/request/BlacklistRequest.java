/*
 * Holds an order id and a coordinate pair. In prepareParams it adds them to requestParams as
 * order_id, latitude and longitude, each run through CryptoUtils.encrypt and then
 * CryptoUtils2.base64Encode. The setters must run before prepareParams, because it reads the
 * fields only at that moment.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class BlacklistRequest extends HttpConstants {

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String userId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public BlacklistRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    private String orderId;
    private String latitude;
    private String longitude;
    // stored but not sent with the request
    private String duration;
    private String price;

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public void prepareParams() {
        // Fields that were never set stay null. If one encoding throws, printStackTrace receives the
        // exception and the params after it are not added.
        try {
            // order_id is added first, so if its encoding throws, requestParams gets none of the
            // three values.
            requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));         //订单ID
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));          //纬度
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));        //经度
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
