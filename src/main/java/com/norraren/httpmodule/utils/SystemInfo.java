package com.norraren.httpmodule.utils;

import android.content.Context;
import android.os.Build;

/**
 * The os_version value every request sends.
 */
public class SystemInfo {

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    /**
     * HttpConstants asks for the same value under this name.
     */
    public static String getVersion(Context context) {
        return getOsVersion(context);
    }
}
