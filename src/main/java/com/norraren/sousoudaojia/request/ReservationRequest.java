/*
 * Sends one value, orderRobId, as the orderrobid body field after CryptoUtils.encrypt and
 * CryptoUtils2.base64Encode. setOrderRobId must be called before prepareParams() runs.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils2;
import com.norraren.sousoudaojia.util.CryptoUtils;

public class ReservationRequest extends HttpConstants {
    private String orderRobId;

    public void setOrderRobId(String orderRobId) {
        this.orderRobId = orderRobId;
    }

    public ReservationRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    @Override
    public void prepareParams() {
        try {
            // If the transform throws, the error is only printed and requestParams is left without
            // orderrobid.
            requestParams.addBodyParameter("orderrobid", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderRobId)));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
