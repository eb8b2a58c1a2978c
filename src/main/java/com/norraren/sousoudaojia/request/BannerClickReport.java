/*
 * Carries three identifiers for a banner report. The constructor sits last but only forwards its
 * four arguments to HttpConstants.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

/**
 * Report request on HttpConstants whose three parameters are each encrypted with CryptoUtils,
 * base64-encoded with CryptoUtils2, and added in prepareParams from what the setters gave.
 */
public class BannerClickReport extends HttpConstants {

    /**
     * No field has a default, so any setter left uncalled leaves null to be passed to
     * CryptoUtils.encrypt.
     */
    private String type;
    private String recomId;
    private String bannerId;

    public void setType(String type) {
        this.type = type;
    }

    public void setRecomId(String recomId) {
        this.recomId = recomId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    @Override
    public void prepareParams() {
        try{
            // Each value becomes base64 of its encrypted form: for setType("1") the type part
            // carries CryptoUtils2.base64Encode(CryptoUtils.encrypt("1")), not "1".
            requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));
            requestParams.addBodyParameter("recom_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(recomId)));
            requestParams.addBodyParameter("banner_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(bannerId)));
        }catch (Exception e){
            // An exception from any call is only printed, so the remaining parts are not added and
            // no error reaches the caller.
            e.printStackTrace();
        }
    }

    public BannerClickReport(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }
}
