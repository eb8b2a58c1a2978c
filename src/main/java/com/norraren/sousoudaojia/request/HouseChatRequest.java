/*
 * Gathers order, talk, location, house and user values through setters, and in prepareParams adds
 * eight of them as body fields. Each value is passed through CryptoUtils.encrypt and then
 * CryptoUtils2.base64Encode before being added under its key. The setters only store values, so
 * each one that matters must be called before prepareParams reads the fields.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class HouseChatRequest extends HttpConstants {

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    String reserved;
    String houseId;
    String username;
    String avatar;
    String uid;

    /**
     * These four have setters further down the class; like the fields above, they are
     * package-private, so code in the same package can also set them directly.
     */
    String latitude;
    String longitude;
    String orderId;
    String talkId;

    public HouseChatRequest(String path, HttpCallback callback, RequestCode code, Context context) {
        super(path, callback, code, context);
    }

    @Override
    public void prepareParams() {
        // Each field goes through the same encrypt-then-Base64 chain under its own key; an
        // exception ends the chain, leaving earlier fields added and later ones missing.
        try {
            requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt( orderId)));
            requestParams.addBodyParameter("talk_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt( talkId)));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt( latitude)));
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt( longitude)));
            requestParams.addBodyParameter("house_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt( houseId)));
            requestParams.addBodyParameter("uid", CryptoUtils2.base64Encode(CryptoUtils.encrypt( uid)));
            requestParams.addBodyParameter("avatar", CryptoUtils2.base64Encode(CryptoUtils.encrypt( avatar)));
            requestParams.addBodyParameter("username", CryptoUtils2.base64Encode(CryptoUtils.encrypt( username)));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }


    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
