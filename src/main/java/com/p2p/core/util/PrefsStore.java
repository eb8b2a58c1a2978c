/*
 * Stores strings and int arrays in one private SharedPreferences file through a lazily created
 * singleton. Int arrays are kept as comma-joined text and split back on load.
 */
package com.p2p.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Simple wrapper for sharedPrefs
 */
public class PrefsStore {

    private static final String prefsName = "";

    private PrefsStore() { }

    public static final PrefsStore getInstance() {
        return PrefsStore.SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is initialized on the first getInstance call, which the JVM makes
     * thread-safe without locking.
     */
    private static class SingletonHolder {
        private static final PrefsStore INSTANCE = new PrefsStore();
    }

    public void save(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // apply writes to disk asynchronously, but the new value is visible to load at once.
        editor.apply();
    }

    public String load(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // A missing key returns "" rather than null.
        return prefs.getString(key, "");
    }

    public void saveIntArray(Context context, String key, int[] array) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        String joined = "";
        // Each value is followed by a comma, e.g. {1, 2} becomes "1,2,"; on load split drops the
        // trailing empty piece, giving ["1", "2"].
        for(int i=0; i<array.length; i++) {
            joined += array[i] + ",";
        }
        editor.putString(key, joined);
        editor.apply();
    }

    public int[] loadIntArray(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String text = prefs.getString(key, "");
        String[] splited = text.split(",");
        return DeviceUtils.toIntArray(splited);
    }

}
