package com.qiniu.pili.droid.shortvideo.util;

import android.util.Log;

/** Stand-in for the Qiniu PLDroidShortVideo SDK (not served): a log per part of the SDK, written to the Android log. */
public final class Logger {
    public static final Logger EDITOR = new Logger("PLEditor");
    public static final Logger RENDER = new Logger("PLRender");

    private final String name;

    private Logger(String name) {
        this.name = name;
    }

    public void info(String tag, String message) {
        Log.i(name, tag + ": " + message);
    }
}
