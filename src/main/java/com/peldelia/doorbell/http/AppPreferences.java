/*
 * Stores network-layer strings and booleans in one private SharedPreferences file. Each call
 * resolves that file from the Context it is given, writes apply asynchronously, and missing keys
 * read back as an empty string or false.
 */
package com.peldelia.doorbell.http;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 网络层本地存储的偏好设置。
 * 单例模式，整个应用只保持一份实例。
 */
public class AppPreferences {

    private static final String PREF_NAME = "peldelia_doorbell_http";

    /**
     * The nested holder class is initialized on the first getInstance call, and class loading
     * makes that creation happen once across threads.
     */
    private static class Holder {
        private static final AppPreferences INSTANCE = new AppPreferences();
    }

    public static AppPreferences getInstance() {
        return Holder.INSTANCE;
    }

    public void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getString(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // A missing key and a stored empty string both return "".
        return pref.getString(key, "");
    }

    public void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBoolean(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return pref.getBoolean(key, false);
    }

}
