/*
 * Sends an order id together with a latitude and a longitude. prepareParams runs each value
 * through CryptoUtils.encrypt and then CryptoUtils2.base64Encode. The coordinates are passed as
 * strings, so the caller decides their format. All three setters should run before the parameters
 * are built.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class ChatOrderRequest extends HttpConstants {

    private String orderId;
    private String longitude;
    private String latitude;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public ChatOrderRequest(String absoluteURL, HttpCallback callback, RequestCode requestCode, Context from) {
        super(absoluteURL, callback, requestCode, from);
    }

    @Override
    public void prepareParams() {
        try {
            // Latitude is added first and order_id last. An exception part-way through leaves the
            // earlier parameters in place, skips the rest, and is only printed.
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
