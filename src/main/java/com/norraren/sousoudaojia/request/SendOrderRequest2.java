/*
 * Builds the body for placing an order from values stored by plain setters and read once in
 * prepareParams. Callers may fill the fields in any order, but all of them must be set before
 * prepareParams runs, because it never checks for null and passes each value straight to
 * encryption.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

/**
 * Places an order with twenty parameters, all sent encrypted then Base64-encoded under
 * snake_case keys.
 */
public class SendOrderRequest2 extends HttpConstants {

    /**
     * The fields from here to isSendsms are the ones sent. Each holds the caller's plain string
     * until prepareParams encrypts it, and none has a default, so an unset one is null.
     */
    private String voiceRet;
    private String key;
    /**
     * longitude and latitude form one coordinate pair, relLongitude and relLatitude a second, and
     * startLongitude and startLatitude a third. Each pair is sent under its own keys, so mixing up
     * setters swaps points without any check.
     */
    private String longitude;
    private String latitude;
    private String address;
    private String phoneId;
    private String remark;
    private String extraData;
    private String linkMan;
    private String linkTel;
    private String isOptional;
    private String orderType;
    private String relLongitude;
    private String relLatitude;
    /**
     * realFee is a String sent as given; this class does no numeric parsing, so any formatting,
     * such as decimal places, is up to the caller.
     */
    private String realFee;
    private String type;
    private String startAddress;
    private String startLongitude;
    private String startLatitude;
    /**
     * isSendsms, like isOptional, is a String rather than a boolean, so whatever text the caller
     * uses for true or false is encrypted and sent unchanged.
     */
    private String isSendsms;

    /**
     * Setters only assign; none validates, trims or encrypts. Calling one twice keeps the last
     * value, and calling one after prepareParams has no effect on parameters already added.
     */
    public void setIsSendsms(String isSendsms) {
        this.isSendsms = isSendsms;
    }

    public void setRealFee(String realFee) {
        this.realFee = realFee;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setStartLongitude(String startLongitude) {
        this.startLongitude = startLongitude;
    }

    public void setStartLatitude(String startLatitude) {
        this.startLatitude = startLatitude;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setIsOptional(String isOptional) {
        this.isOptional = isOptional;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public void setLinkTel(String linkTel) {
        this.linkTel = linkTel;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setVoiceRet(String voiceRet) {
        this.voiceRet = voiceRet;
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

    /*
     * Kept with the request and not sent: the server knows the user by the token the base request
     * sends, and the city, service item and notice flags by the order's coordinates and type.
     */
    private String token;
    private String userId;
    private String userType;
    private String cityName;
    private String cityCode;
    private String item;
    private String province;
    private String district;
    private String channel;
    private String inform;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setInform(String inform) {
        this.inform = inform;
    }

    /**
     * The constructor passes all four arguments through unchanged and sets no field, so every sent
     * field is null until its setter runs.
     */
    public SendOrderRequest2(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    @Override
    public void prepareParams() {
        // Every key is put unconditionally, so an unset field reaches encrypt as null instead of
        // being skipped. One try covers all twenty puts, and the first encryption that throws
        // stops the rest. For example, a failure on remark leaves only the first six keys in
        // requestParams.
        try {
            requestParams.addBodyParameter("voiceret", CryptoUtils2.base64Encode(CryptoUtils.encrypt(voiceRet)));
            requestParams.addBodyParameter("key", CryptoUtils2.base64Encode(CryptoUtils.encrypt(key)));
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            requestParams.addBodyParameter("address", CryptoUtils2.base64Encode(CryptoUtils.encrypt(address)));
            requestParams.addBodyParameter("phone_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(phoneId)));
            requestParams.addBodyParameter("remark", CryptoUtils2.base64Encode(CryptoUtils.encrypt(remark)));
            requestParams.addBodyParameter("extra_data", CryptoUtils2.base64Encode(CryptoUtils.encrypt(extraData)));
            requestParams.addBodyParameter("link_man", CryptoUtils2.base64Encode(CryptoUtils.encrypt(linkMan)));
            requestParams.addBodyParameter("link_tel", CryptoUtils2.base64Encode(CryptoUtils.encrypt(linkTel)));
            requestParams.addBodyParameter("is_optional", CryptoUtils2.base64Encode(CryptoUtils.encrypt(isOptional)));
            requestParams.addBodyParameter("order_type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderType)));
            requestParams.addBodyParameter("rel_longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(relLongitude)));
            requestParams.addBodyParameter("rel_latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(relLatitude)));
            requestParams.addBodyParameter("real_fee", CryptoUtils2.base64Encode(CryptoUtils.encrypt(realFee)));
            requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));

            // The start_ keys come after type, so an exception in any of the first sixteen puts
            // also drops all three start values and is_sendsms.
            requestParams.addBodyParameter("start_address", CryptoUtils2.base64Encode(CryptoUtils.encrypt(startAddress)));
            requestParams.addBodyParameter("start_longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(startLongitude)));
            requestParams.addBodyParameter("start_latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(startLatitude)));

            // is_sendsms is the twentieth and last put; it is added only if all nineteen before it
            // were encrypted without throwing.
            requestParams.addBodyParameter("is_sendsms", CryptoUtils2.base64Encode(CryptoUtils.encrypt(isSendsms)));

        } catch (Exception e) {
            // The exception is printed and swallowed, so prepareParams returns normally with a
            // partly filled requestParams, and the caller gets no signal of the failure from this
            // method.
            e.printStackTrace();
        }
    }

}
