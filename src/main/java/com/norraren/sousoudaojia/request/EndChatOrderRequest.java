/*
 * Builds a request registered under RequestCode.ACTION_ORDER_END that sends order_id, latitude,
 * longitude and count_time. Each value is run through CryptoUtils.encrypt and then
 * CryptoUtils2.base64Encode into the inherited requestParams. The setters must be called before
 * prepareParams reads the fields.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class EndChatOrderRequest extends HttpConstants {
    private String orderId;
    private String latitude;
    private String longitude;
    private String countTime;
    // stored but not sent with the request
    private String extra;

    public void setCountTime(String countTime) {
        this.countTime = countTime;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public EndChatOrderRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        // The code parameter is ignored here, so every instance registers ACTION_ORDER_END
        // whatever the caller passes.
        super(url, callback, RequestCode.ACTION_ORDER_END, context);
    }

    @Override
    public void prepareParams() {
        // count_time is added last, so an exception from any earlier field leaves it out.
        try {
            requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            requestParams.addBodyParameter("count_time", CryptoUtils2.base64Encode(CryptoUtils.encrypt(countTime)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
