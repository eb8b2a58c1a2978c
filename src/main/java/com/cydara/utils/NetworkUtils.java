/*
 * Small helpers for app settings and server replies: a digit-only check, the locale's language
 * code, a code for comparing versions, and a fixed set of codes treated as errors. getVersionCode
 * packs the dotted version string that getAppVersion reads from PreferenceStore under
 * "APP_VERSION". When no version has been saved, getAppVersion returns an empty string, parsing
 * fails and the fallback code is returned.
 */
package com.cydara.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetworkUtils {

    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        // Because the pattern uses *, the empty string also counts as numeric, while signs, spaces
        // and decimal points do not.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * 获取语言码
     */
    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale
                .getLanguage();
    }


    public static String getVersionCode(Context context) {
        try {
            String[] versions = getAppVersion(context).split("\\.");
            int a = Integer.parseInt(versions[0]) << 24;
            int b = Integer.parseInt(versions[1]) << 16;
            int c = Integer.parseInt(versions[2]) << 8;
            int d = Integer.parseInt(versions[3]);
            return String.valueOf(a | b | c | d);
        } catch (Exception ex) {
            // Reached when there are fewer than four parts, including an empty version that was
            // never saved, or when a part is not an integer.
            return "9999";
        }
    }

    public static String getAppVersion(Context context) {
        String APP_VERSION = PreferenceStore.getInstance().getString(context, "APP_VERSION");
        if (TextUtils.isEmpty(APP_VERSION)) {
            return "";
        }
        return APP_VERSION;
    }


    /**
     * 判断是否为ERROR_CODE
     */
    public static boolean isErrorCode(String errorCode) {
        // The match is exact and case-sensitive against this fixed list, and null returns false.
        return "10901040".equals(errorCode) ||
                "109013E9".equals(errorCode) ||
                "1".equals(errorCode)        ||
                "29".equals(errorCode)       ||
                "404".equals(errorCode)      ||
                "500".equals(errorCode)      ||
                "998".equals(errorCode)      ||
                "999".equals(errorCode)      ||
                "1001".equals(errorCode)     ;
    }
}
