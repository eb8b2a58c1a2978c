/*
 * Sends a type value and a position for a fans query. The coordinates are kept as doubles and
 * turned into strings only inside prepareParams. There they are encrypted and Base64-encoded in
 * the same way as the type.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class FansClickRequest extends HttpConstants {
    public  String tag;
    /**
     * Both default to 0.0 when the setters are never called, and that default is sent as "0.0".
     */
    double longitude,latitude;
    public String type;
    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setType(String type) {
        this.type = type;
    }

    String userId;
    /** Kept with the request; the server knows the user by the token the base request sends. */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public FansClickRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        // The requestCode argument is ignored in favour of RequestCode.fansclick_index.
        super(url, httpCallback,RequestCode.fansclick_index, context);
    }

    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));
            // The concatenation uses Double.toString, e.g. 116.397 becomes "116.397" before
            // encryption.
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt("" + longitude)));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt("" + latitude)));
        } catch (Exception e) {
            // If type fails, neither coordinate is added; the exception is only printed.
            e.printStackTrace();
        }
    }

}
