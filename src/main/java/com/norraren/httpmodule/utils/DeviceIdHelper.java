package com.norraren.httpmodule.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Keeps one random id per installation. Constructing the helper loads (or first creates) the id,
 * and getDeviceId then returns it.
 */
public class DeviceIdHelper {
    private static final String PREFS_NAME = "device_id";
    private static final String KEY_UUID = "uuid";
    private static String deviceId;

    public DeviceIdHelper(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String saved = prefs.getString(KEY_UUID, null);
        if (saved == null) {
            saved = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID, saved).apply();
        }
        deviceId = saved;
    }

    public static String getDeviceId() {
        return deviceId;
    }
}
