/*
 * Sends rob_id, longitude and latitude, in that order, each encrypted with CryptoUtils and
 * Base64-encoded with CryptoUtils2 in prepareParams.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class RecommendDriverRequest extends HttpConstants{
    private String robId;

    /**
     * This setter stores orderId, but prepareParams does not add it to the body.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    private String orderId;
    private String longitude;
    private String latitude;

    /**
     * Coordinates are plain strings and are encrypted exactly as passed, so the caller decides
     * their format and precision.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setRobId(String robId) {
        this.robId = robId;
    }
    public RecommendDriverRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        // requestCode is passed through to the base class as given.
        super(url, httpCallback, requestCode, context);
    }
    @Override
    public void prepareParams() {
        // Each value is encrypted, then Base64-encoded. A throw skips the params after it and goes
        // to printStackTrace without being rethrown. Fields never set stay null.
        try {
            requestParams.addBodyParameter("rob_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(robId)));
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
