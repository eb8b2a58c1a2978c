/*
 * A lazily created singleton that stores string and boolean values in one private
 * SharedPreferences file, "gwell_http", reopening it through the given Context on every call.
 * Missing keys read back as "" or false. So a stored empty string or false cannot be told apart
 * from an absent key.
 */
package com.cydara.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    private final static String prefName = "gwell_http";

    /**
     * The holder class is loaded only on the first getInstance call, so the instance is created
     * lazily and exactly once by class initialization.
     */
    private static class InstanceHolder {
        private static final PreferenceStore INSTANCE = new PreferenceStore();
    }

    public static PreferenceStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void putString(Context mContext, String key, String value) {
        SharedPreferences p = mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = p.edit();
        e.putString(key, value);
        // apply commits to disk in the background, but later reads through SharedPreferences see
        // the new value at once.
        e.apply();
    }

    public String getString(Context mContext, String key) {
        SharedPreferences p = mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return p.getString(key, "");
    }

    /**
     * 保存boolean
     */
    public void putBoolean(Context mContext, String key, boolean value) {
        SharedPreferences p = mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = p.edit();
        e.putBoolean(key, value);
        e.apply();
    }

    /**
     * 返回boolean
     */
    public boolean getBoolean(Context mContext, String key) {
        SharedPreferences p = mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return p.getBoolean(key, false);
    }
}
