/*
 * Shared constants for the update helpers: a log tag prefix, the channel id and name used when no
 * custom channel is configured, a thread name, the APK suffix and a millisecond timeout.
 */
package com.azhon.appupdate.util;

public final class AppConstants {

    public static final String LOG_TAG_PREFIX = "AppUpdate.";

    public static final String CHANNEL_ID = "appUpdate";

    public static final String CHANNEL_NAME = "AppUpdate";

    public static final String THREAD_NAME = "app update thread";

    /**
     * Not final and null until some code assigns it.
     */
    public static String downloadPath;

    /**
     * APK文件后缀名
     */
    public static final String APK_SUFFIX = ".apk";

    public static final int TIMEOUT_MS = 30000;
}
