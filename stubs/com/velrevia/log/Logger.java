package com.velrevia.log;

import android.util.Log;

/** Stand-in for the IP-camera SDK's logger (not served): writes to the Android log. */
public class Logger {

    private static final String TAG = "velrevia";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
