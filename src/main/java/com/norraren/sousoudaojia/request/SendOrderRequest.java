/*
 * Builds an order submission from eighteen values. When prepareParams runs, each is encrypted with
 * CryptoUtils and base64-encoded with CryptoUtils2 into its own body part. The setters only store
 * strings, and nothing is checked, converted or encrypted until then. The order of setter calls
 * therefore does not matter, only that they come before prepareParams.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class SendOrderRequest extends HttpConstants {
    /**
     * Each field starts null and holds the text form of its value. For example, a coordinate is
     * stored as "116.40" and sent as that text encrypted.
     */
    private String key;
    private String longitude;
    private String latitude;
    private String address;
    private String phoneId;
    private String remark;
    private String isOptional;
    private String orderType;
    private String type;
    /**
     * rel_longitude and rel_latitude are a second coordinate pair, set separately from longitude
     * and latitude and sent as their own parts.
     */
    private String relLongitude;
    private String relLatitude;
    private String realFee;

    private String startAddress;
    private String startLongitude;
    private String startLatitude;
    private String voiceret;
    private String ytime;
    private String isSendsms;

    public void setYtime(String ytime) {
        this.ytime = ytime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setIsOptional(String isOptional) {
        this.isOptional = isOptional;
    }

    public void setVoiceret(String voiceret) {
        this.voiceret = voiceret;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRelLongitude(String relLongitude) {
        this.relLongitude = relLongitude;
    }

    public void setRelLatitude(String relLatitude) {
        this.relLatitude = relLatitude;
    }

    public SendOrderRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    @Override
    public void prepareParams() {
        try{
            // Parts are added in this fixed order, ytime and voiceret first, which differs from
            // the field order. Every field is sent whether set or not, with no empty check of the
            // kind EditUserInfoRequest2 makes.
            requestParams.addBodyParameter("ytime", CryptoUtils2.base64Encode(CryptoUtils.encrypt(ytime)));
            requestParams.addBodyParameter("voiceret", CryptoUtils2.base64Encode(CryptoUtils.encrypt(voiceret)));
            requestParams.addBodyParameter("key", CryptoUtils2.base64Encode(CryptoUtils.encrypt(key)));
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            requestParams.addBodyParameter("address", CryptoUtils2.base64Encode(CryptoUtils.encrypt(address)));
            requestParams.addBodyParameter("phone_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(phoneId)));
            requestParams.addBodyParameter("remark", CryptoUtils2.base64Encode(CryptoUtils.encrypt(remark)));
            requestParams.addBodyParameter("is_optional", CryptoUtils2.base64Encode(CryptoUtils.encrypt(isOptional)));
            requestParams.addBodyParameter("order_type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderType)));
            // Each coordinate goes as its own encrypted part. For example, relLongitude "116.40"
            // becomes rel_longitude = base64Encode(encrypt("116.40")).
            requestParams.addBodyParameter("rel_longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(relLongitude)));
            requestParams.addBodyParameter("rel_latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(relLatitude)));
            requestParams.addBodyParameter("real_fee", CryptoUtils2.base64Encode(CryptoUtils.encrypt(realFee)));
            requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));
            requestParams.addBodyParameter("start_address", CryptoUtils2.base64Encode(CryptoUtils.encrypt(startAddress)));
            requestParams.addBodyParameter("start_longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(startLongitude)));
            requestParams.addBodyParameter("start_latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(startLatitude)));
            requestParams.addBodyParameter("is_sendsms", CryptoUtils2.base64Encode(CryptoUtils.encrypt(isSendsms)));
        }catch (Exception e){
            // An exception in any of the eighteen calls stops the rest and is printed, not
            // rethrown, so requestParams holds only the parts before the failure and the caller is
            // not told.
            e.printStackTrace();
        }
    }
}
