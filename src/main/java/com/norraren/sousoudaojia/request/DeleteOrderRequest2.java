/*
 * Builds the body for an order request on the BaseHttpRequest base, overriding prepare rather than
 * prepareParams. order_id is always added, and the signing coordinates are added only when a
 * longitude is given.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;
import android.text.TextUtils;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class DeleteOrderRequest2 extends BaseHttpRequest {
    /**
     * Fields default to empty strings, so an unset orderId is still encrypted and sent as empty
     * input rather than as null.
     */
    private String orderId="";
    private String longitude="";
    private String latitude="";
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public DeleteOrderRequest2(String url, HttpCallback callback, RequestCode requestCode, Context mContext) {
        super(url, callback, requestCode, mContext);
    }

    @Override
    public void prepare() {
        try{
            requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
            // Only longitude is checked; latitude is added alongside it whatever its value, so a
            // set longitude with an unset latitude sends the empty default.
            if(!TextUtils.isEmpty(longitude)){
                requestParams.addBodyParameter("user_sign_longitude",CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
                requestParams.addBodyParameter("user_sign_latitude",CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
