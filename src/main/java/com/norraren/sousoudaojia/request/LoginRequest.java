/*
 * Callers fill the login values through setters whose names do not all match the fields or keys:
 * setImei fills phone_id, setStoreKey fills from_key, setDeviceModel fills m_model, setDeviceNo
 * fills registration_id and setParameter fills iphone_parameter. prepareParams, overriding
 * HttpConstants, reads the fields when it runs, so every setter must be called first. It adds
 * mobile, then the fixed os_type, then the rest in a set order.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

/**
 * Every field is encrypted and then Base64-encoded. They are put in the order listed, so an
 * exception stops at the failing field and no later field is sent.
 */
public class LoginRequest extends HttpConstants {
    /**
     * Each field starts null and stays null unless its setter is called; nothing here checks a
     * value's form.
     */
    private String mobile;
    private String code;
    private String phoneId;
    private String latitude;
    private String longitude;
    private String fromKey;
    private String mModel;
    private String registrationId;
    private String iphoneParameter;
    private String codeType;

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * The argument is stored in phoneId and sent under the key phone_id.
     */
    public void setImei(String phoneId) {
        this.phoneId = phoneId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Stored as fromKey and sent as from_key.
     */
    public void setStoreKey(String fromKey) {
        this.fromKey = fromKey;
    }

    public LoginRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    public void setDeviceModel(String mModel) {
        this.mModel = mModel;
    }

    /**
     * The value is kept as registrationId and sent under registration_id.
     */
    public void setDeviceNo(String registrationId) {
        this.registrationId = registrationId;
    }

    /**
     * Stored in iphoneParameter and sent under iphone_parameter.
     */
    public void setParameter(String iphoneParameter) {
        this.iphoneParameter = iphoneParameter;
    }

    /**
     * All eleven fields go out on every call. None is skipped when empty or unset.
     */
    @Override
    public void prepareParams() {
        try {
            // mobile goes first, so an exception while encrypting it leaves no parameter added by
            // this method.
            requestParams.addBodyParameter("mobile", CryptoUtils2.base64Encode(CryptoUtils.encrypt(mobile)));
            // os_type is always the constant "1", and no setter changes it.
            requestParams.addBodyParameter("os_type", CryptoUtils2.base64Encode(CryptoUtils.encrypt("1")));
            requestParams.addBodyParameter("code", CryptoUtils2.base64Encode(CryptoUtils.encrypt(code)));
            requestParams.addBodyParameter("phone_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(phoneId)));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            requestParams.addBodyParameter("from_key", CryptoUtils2.base64Encode(CryptoUtils.encrypt(fromKey)));
            requestParams.addBodyParameter("m_model", CryptoUtils2.base64Encode(CryptoUtils.encrypt(mModel)));
            requestParams.addBodyParameter("registration_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(registrationId)));
            requestParams.addBodyParameter("iphone_parameter", CryptoUtils2.base64Encode(CryptoUtils.encrypt(iphoneParameter)));
            // code_type is added last, so it is sent only if every earlier value was encrypted
            // without an exception.
            requestParams.addBodyParameter("code_type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(codeType)));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
