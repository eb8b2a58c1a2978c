/*
 * Collects an address record through setters and adds it to requestParams when prepareParams runs.
 * Each value goes through CryptoUtils.encrypt and then CryptoUtils2.base64Encode. A non-empty
 * mobile decides which identity fields are sent: name, mobile and addr_type, or else type alone.
 * aid is sent only when it is non-empty. city, address, longitude, latitude and is_default follow
 * on every call unless an earlier encoding throws. Every field starts as an empty string, so an
 * unset value is encrypted as empty text rather than passed as null.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;
import android.text.TextUtils;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class AddressSaveRequest extends HttpConstants {


    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    private String remark = "";
    private String address = "";

    public AddressSaveRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    private String aid = "";
    private String city = "";
    private String name = "";
    private String mobile = "";
    private String addrType = "";
    private String longitude = "";
    private String latitude = "";
    private String type = "";
    private String isDefault = "";

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The flag is a string, not a boolean, and prepareParams sends it exactly as given under
     * is_default.
     */
    public void setDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    @Override
    public void prepareParams() {

        try {
            // TextUtils.isEmpty treats null and "" alike, so setMobile(null) and setMobile("")
            // both take the else branch. When mobile is set, type is left out even if setType was
            // called.
            if (!TextUtils.isEmpty(mobile)) {
                requestParams.addBodyParameter("name", CryptoUtils2.base64Encode(CryptoUtils.encrypt(name)));
                requestParams.addBodyParameter("mobile", CryptoUtils2.base64Encode(CryptoUtils.encrypt(mobile)));
                requestParams.addBodyParameter("addr_type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(addrType)));
            } else {
                requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));
            }
            // When aid is unset, the key is left out of the body rather than sent as an encrypted
            // empty string.
            if (!TextUtils.isEmpty(aid)) {
                requestParams.addBodyParameter("aid", CryptoUtils2.base64Encode(CryptoUtils.encrypt(aid)));
            }
            requestParams.addBodyParameter("city", CryptoUtils2.base64Encode(CryptoUtils.encrypt(city)));
            requestParams.addBodyParameter("address", CryptoUtils2.base64Encode(CryptoUtils.encrypt(address)));
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            requestParams.addBodyParameter("is_default", CryptoUtils2.base64Encode(CryptoUtils.encrypt(isDefault)));
        } catch (Exception e) {
            // Params added before the failing call stay in requestParams, and the ones after it
            // are never added.
            e.printStackTrace();
        }
    }
}
