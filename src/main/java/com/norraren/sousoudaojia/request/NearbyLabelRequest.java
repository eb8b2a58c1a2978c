/*
 * Collects an iden, a longitude and latitude, a city id, a label and a count. Unlike the other
 * requests, it encrypts and Base64-encodes each value inside its setter, so the fields hold
 * ready-to-send strings and prepareParams only copies six of them into requestParams.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class NearbyLabelRequest extends HttpConstants {

    /**
     * Apart from extra, every field holds the encoded form of what its setter received, never the
     * plain value.
     */
    private String iden;
    private String longitude;
    private String latitude;
    private String cityId;
    private String extra;
    private String label;
    private String nowCount;

    public void setIden(String iden) {
        try {
            // If encryption throws here, the stack trace is printed and the field keeps its
            // previous value, which is null when the setter has not succeeded before. The same
            // holds for every encrypting setter below.
            this.iden = CryptoUtils2.base64Encode(CryptoUtils.encrypt(iden));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLongitude(String longitude) {
        try {
            this.longitude = CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLatitude(String latitude) {
        try {
            this.latitude = CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCityId(String cityId) {
        try {
            this.cityId = CryptoUtils2.base64Encode(CryptoUtils.encrypt(cityId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setLabel(String label) {
        try {
            this.label = CryptoUtils2.base64Encode(CryptoUtils.encrypt(label));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setNowCount(String nowCount) {
        try {
            this.nowCount = CryptoUtils2.base64Encode(CryptoUtils.encrypt(nowCount));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public NearbyLabelRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    @Override
    public void prepareParams() {
        // Fields are added as they stand, so a setter that was never called, or whose encryption
        // failed, contributes null under its key. Calling a setter after this method has run does
        // not change what was already added.
        try {
            requestParams.addBodyParameter("iden", iden);
            requestParams.addBodyParameter("longitude", longitude);
            requestParams.addBodyParameter("latitude", latitude);
            requestParams.addBodyParameter("city_id", cityId);
            requestParams.addBodyParameter("label", label);
            requestParams.addBodyParameter("now_count", nowCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
