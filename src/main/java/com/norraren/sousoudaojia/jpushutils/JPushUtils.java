package com.norraren.sousoudaojia.jpushutils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

/**
 * Push helpers: the registration id the server pushes to, the device number sent at login, and the
 * empty test for push extras.
 */
public class JPushUtils {

    public static String getRegistrationId(Context context) {
        return JPushInterface.getRegistrationID(context);
    }

    public static String getDeviceNo(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s) || s.trim().length() == 0;
    }
}
