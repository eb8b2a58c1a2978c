/*
 * Holds the video-chat user's state in one lazily created shared instance. Only id, signature,
 * nickname, both avatars and room number go to preferences; idStatus, joinRoomWay, the
 * coordinates, fans_id and video_order live in memory only and are lost when the process ends.
 * Call getCache before reading the saved fields in a fresh process, and writeToCache after
 * changing them.
 */
package com.norraren.sousoudaojia.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user as the video-chat screens see it: IM id and signature, name, avatar, role
 * and room. One instance; getCache/writeToCache/clearCache move it to and from preferences.
 */
public class MySelfInfo {
    /**
     * The file name and keys tie writeToCache, getCache and clearCache together; renaming any of
     * them strands values already saved under the old name.
     */
    private static final String PREFS = "MySelfInfo";
    private static final String KEY_ID = "id";
    private static final String KEY_USER_SIG = "user_sig";
    private static final String KEY_NICK_NAME = "nick_name";
    private static final String KEY_AVATAR = "avatar";
    private static final String KEY_AVATAR_MERCHANT = "avatar_merchant";
    private static final String KEY_ROOM_NUM = "room_num";

    /**
     * Created on the first getInstance call, which is synchronized so two threads cannot each
     * create one. The public constructor still allows separate instances that share nothing with
     * this one.
     */
    private static MySelfInfo instance;

    private String id;
    private String userSig;
    private String nickName;
    private String avatar;
    private String avatarMerchant;
    /** 1 for the host of a room, 0 for a member. */
    private int idStatus;
    /**
     * -1 stands for no room. getCache falls back to the same -1 when nothing was saved, so a fresh
     * object and an empty cache agree.
     */
    private int myRoomNum = -1;
    private boolean joinRoomWay;
    private double latitude;
    private double longitude;
    private String fans_id;
    /** The order of the video call under way. */
    private String video_order;

    public MySelfInfo() {
    }

    public static synchronized MySelfInfo getInstance() {
        if (instance == null) {
            instance = new MySelfInfo();
        }
        return instance;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public int getIdStatus() {
        return idStatus;
    }

    public void setIdStatus(int idStatus) {
        this.idStatus = idStatus;
    }

    public int getMyRoomNum() {
        return myRoomNum;
    }

    public void setMyRoomNum(int myRoomNum) {
        this.myRoomNum = myRoomNum;
    }

    public boolean isJoinRoomWay() {
        return joinRoomWay;
    }

    public void setJoinRoomWay(boolean joinRoomWay) {
        this.joinRoomWay = joinRoomWay;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getFans_id() {
        return fans_id;
    }

    public void setFans_id(String fans_id) {
        this.fans_id = fans_id;
    }

    public String getVideo_order() {
        return video_order;
    }

    public void setVideo_order(String video_order) {
        this.video_order = video_order;
    }

    /**
     * Writes only the six cached fields. apply returns at once and commits in the background. A
     * null string given to putString removes that key, so getCache reads it back as null.
     */
    public void writeToCache(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_ID, id)
                .putString(KEY_USER_SIG, userSig)
                .putString(KEY_NICK_NAME, nickName)
                .putString(KEY_AVATAR, avatar)
                .putString(KEY_AVATAR_MERCHANT, avatarMerchant)
                .putInt(KEY_ROOM_NUM, myRoomNum)
                .apply();
    }

    /** Loads what writeToCache saved; fields never saved become null (room -1). */
    public void getCache(Context context) {
        // Overwrites all six cached fields, including any set in memory since the last
        // writeToCache. The other fields are left untouched.
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        id = sp.getString(KEY_ID, null);
        userSig = sp.getString(KEY_USER_SIG, null);
        nickName = sp.getString(KEY_NICK_NAME, null);
        avatar = sp.getString(KEY_AVATAR, null);
        avatarMerchant = sp.getString(KEY_AVATAR_MERCHANT, null);
        myRoomNum = sp.getInt(KEY_ROOM_NUM, -1);
    }

    /**
     * Empties the whole preference file but leaves the in-memory fields as they are; a later
     * getCache then sets the five strings to null and the room to -1.
     */
    public void clearCache(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
