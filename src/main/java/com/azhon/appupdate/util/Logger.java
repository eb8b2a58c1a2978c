/*
 * Thin wrapper over android.util.Log with one global switch: while it is off, every method returns
 * without logging. The error overloads turn numbers and booleans into text with String.valueOf.
 * The Long overload takes a boxed value, so a null argument prints as null.
 */
package com.azhon.appupdate.util;

import android.util.Log;

public final class Logger {

    /**
     * Starts true, so logging stays on until setEnabled(false) is called.
     */
    private static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void error(String tag, String msg) {
        if (enabled) Log.e(tag, msg);
    }

    public static void error(String tag, int msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, float msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, Long msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, double msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, boolean msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (enabled) Log.i(tag, msg);
    }
}
