/*
 * Stores and reads user profile, session and location strings in the private SharedPreferences
 * file "ModulInfoEntity". A lazily created shared instance keeps the Context it was first built
 * with. Every getter reopens that file through this Context and returns a fixed default when the
 * key is absent. Writes go through the static editor that the constructor creates, and every
 * setter commits immediately, so each value is committed before the setter returns.
 */
package com.norraren.httpmodule.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPrefs {
    /**
     * Created on the first getInstance call and reused afterwards; the Context passed to later
     * calls is ignored.
     */
    private static UserPrefs instance;
    private Context context;

    /**
     * Public, so code may also build its own instances; each construction replaces the static
     * editor shared by all of them, though every editor targets the same file.
     */
    public UserPrefs(Context context) {
        super();
        this.context = context;

        editor = context.getSharedPreferences("ModulInfoEntity", Context.MODE_PRIVATE).edit();
    }

    public static UserPrefs getInstance(Context context) {

        if (instance == null) {
            instance = new UserPrefs(context);
        }

        return instance;
    }

    /**
     * Assigned in the constructor, so it is set whenever an instance method runs; being static, it
     * is the same editor for every instance.
     */
    public static SharedPreferences.Editor editor;

    /**
     * Removes every key in the file, not only those this class defines, and commits at once.
     */
    public void clear() {
        editor.clear().commit();
    }

    /**
     * Returns "" when no token was stored. Getters with a "0" default, such as getVipLevel, return
     * "0" instead, so callers must test for the right default.
     */
    public String getUserToken() {
        return context.getSharedPreferences("ModulInfoEntity", Context.MODE_PRIVATE).getString("user_token", "");
    }

    public void setUserToken(String user_token) {
        editor.putString("user_token", user_token);
        editor.commit();
    }

    public String getIsSelect() {
        return context.getSharedPreferences("ModulInfoEntity", Context.MODE_PRIVATE).getString("IsSelect", "");
    }

    /**
     * Stores its argument under the IsSelect key despite the parameter name.
     */
    public void setIsSelect(String user_token) {
        editor.putString("IsSelect", user_token);
        editor.commit();
    }

    /** The install's identifier for channel statistics; "" until one is stored. */
    public String getIden() {
        return context.getSharedPreferences("ModulInfoEntity", Context.MODE_PRIVATE).getString("iden", "");
    }

    public String getFansToken() {
        return context.getSharedPreferences("ModulInfoEntity", Context.MODE_PRIVATE).getString("fans_token", "");
    }

    public void setFansToken(String user_token) {
        editor.putString("fans_token", user_token);
        editor.commit();
    }

    public String getUserMobile() {
        return context.getSharedPreferences("ModulInfoEntity", Context.MODE_PRIVATE).getString("user_mobile", "");
    }

    public void setUserMobile(String user_token) {
        editor.putString("user_mobile", user_token);
        editor.commit();
    }


    public String getNickname() {
        return context.getSharedPreferences("ModulInfoEntity", Context.MODE_PRIVATE).getString("nickname", "");
    }

    public void setNickname(String nickname) {
        editor.putString("nickname", nickname);
        editor.commit();
    }


    public String getNumber() {
        return context.getSharedPreferences("ModulInfoEntity", Context.MODE_PRIVATE).getString("Number", "");
    }

    public void setNumber(String number) {
        editor.putString("Number", number);
        editor.commit();
    }

    public String getAvatar() {
        return context.getSharedPreferences("ModulInfoEntity", Context.MODE_PRIVATE).getString("avatar", "");
    }

    public void setAvatar(String avatar) {
        editor.putString("avatar", avatar);
        editor.commit();
    }

    public String getVipLevel() {
        return context.getSharedPreferences("ModulInfoEntity", Context.MODE_PRIVATE).getString("vipLevel", "0");
    }

    public void setVipLevel(String vipLevel) {
        editor.putString("vipLevel", vipLevel);
        editor.commit();
    }


    public String getFirstJoin() {
        return context.getSharedPreferences("ModulInfoEntity", Context.MODE_PRIVATE).getString("firstjoin", "0");
    }

    public void setFirstJoin(String FirstJoin) {
        editor.putString("firstjoin", FirstJoin);
        editor.commit();
    }

    /**
     * Reads the key literally named getSearchHistory, with "0" as the default.
     */
    public String getSearchHistory() {
        return context.getSharedPreferences("ModulInfoEntity", Context.MODE_PRIVATE).getString("getSearchHistory", "0");
    }

    public void setSearchHistory(String getSearchHistory) {
        editor.putString("getSearchHistory", getSearchHistory);
        editor.commit();
    }


    /**
     * MemberRank and the Member_rank key read by getMemberGrade are different entries, so the two
     * values are stored independently.
     */
    public String getMemberRank() {
        return context.getSharedPreferences("ModulInfoEntity", Context.MODE_PRIVATE).getString("MemberRank", "0");
    }

    public void setMemberRank(String MemberRank) {
        editor.putString("MemberRank", MemberRank);
        editor.commit();
    }

    /**
     * Latitude and longitude are kept as strings and read as "0" when never set.
     */
    public String getUserLat() {
        return context.getSharedPreferences("ModulInfoEntity", Context.MODE_PRIVATE).getString("User_Lat", "0");
    }

    public void setUserLat(String User_Lat) {
        editor.putString("User_Lat", User_Lat);
        editor.commit();
    }

    public String getUserLng() {
        return context.getSharedPreferences("ModulInfoEntity", Context.MODE_PRIVATE).getString("User_Lng", "0");
    }

    public void setUserLng(String User_Lng) {
        editor.putString("User_Lng", User_Lng);
        editor.commit();
    }

    public String getUserCity() {
        return context.getSharedPreferences("ModulInfoEntity", Context.MODE_PRIVATE).getString("UserCity", "");
    }

    public void setUserCity(String UserCity) {
        editor.putString("UserCity", UserCity);
        editor.commit();
    }

    public String getUserAddress() {
        return context.getSharedPreferences("ModulInfoEntity", Context.MODE_PRIVATE).getString("UserAddress", "0");
    }

    public void setUserAddress(String UserAddress) {
        editor.putString("UserAddress", UserAddress);
        editor.commit();
    }

    public String getMemberGrade() {
        return context.getSharedPreferences("ModulInfoEntity", Context.MODE_PRIVATE).getString("Member_rank", "0");
    }

    public void setMemberGrade(String Member_rank) {
        editor.putString("Member_rank", Member_rank);
        editor.commit();
    }

    public void setMemberType(String memberType) {
        editor.putString("MemberType", memberType);
        editor.commit();
    }


    public String getPushSwitch() {
        return context.getSharedPreferences("ModulInfoEntity", Context.MODE_PRIVATE).getString("push_switch", "");
    }

    public void setPushSwitch(String push_switch) {
        editor.putString("push_switch", push_switch);
        editor.commit();
    }


}
