/*
 * Keeps one shared, lazily created instance holding avatar and nickname strings for a user and for
 * a merchant.
 */
package com.norraren.sousoudaojia.model;

import java.io.Serializable;

public class OtherUserInfo implements Serializable {
    /**
     * Because this field is static, it belongs to the class and is not written out when an
     * instance is serialized.
     */
    private static OtherUserInfo instance;
    private  String avatar;
    private  String nickname;
    private  String CosSig;
    private String sign;
    private String avatarMerchant;
    private String nicknameMerchant;

    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * values set by one caller are seen by all others.
     */
    public static OtherUserInfo getInstance() {
        if (instance == null) {
            instance = new OtherUserInfo();
        }
        return instance;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatarMerchant() {
        return avatarMerchant;
    }

    public void setAvatarMerchant(String avatarMerchant) {
        this.avatarMerchant = avatarMerchant;
    }

    public String getNicknameMerchant() {
        return nicknameMerchant;
    }

    public void setNicknameMerchant(String nicknameMerchant) {
        this.nicknameMerchant = nicknameMerchant;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
