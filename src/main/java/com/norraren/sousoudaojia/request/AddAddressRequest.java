/*
 * Builds the body of an add-address request. The setters fill the fields, and prepareParams sends
 * city, address, longitude, latitude and type. Each value is passed through CryptoUtils.encrypt
 * and then CryptoUtils2.base64Encode before it is added. The setters must be called before
 * prepareParams, which reads the fields at the moment it runs.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class AddAddressRequest extends HttpConstants {

    private String city;
    private String address;
    private String longitude;
    private String latitude;
    /**
     * Sent as decimal text; if setType is never called it stays 0 and is sent as "0".
     */
    private int type;

    public AddAddressRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        // The base class always receives RequestCode.ADDR_ADD_ADDR, whatever requestCode the
        // caller passes.
        super(url, callback, RequestCode.ADDR_ADD_ADDR, context);
    }

    private String userId;
    /** Kept with the request; the server knows the user by the token the base request sends. */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String province;
    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void prepareParams() {
        // The adds run in field order, and the catch only prints the trace. A failure on
        // longitude, for example, leaves city and address added but never adds latitude or type.
        try {
            requestParams.addBodyParameter("city", CryptoUtils2.base64Encode(CryptoUtils.encrypt(city)));
            requestParams.addBodyParameter("address", CryptoUtils2.base64Encode(CryptoUtils.encrypt(address)));
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            // "" + type turns the int into text before encryption, e.g. 2 becomes "2".
            requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(""+type)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
