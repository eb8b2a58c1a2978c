package com.qiniu.pili.droid.shortvideo.log;

import android.util.Log;

/** Stand-in for the Qiniu PLDroidShortVideo SDK (not served): a log per part of the SDK, written to the Android log. */
public final class Logger {
    public static final Logger MUXER = new Logger("PLMuxer");
    public static final Logger EXTRACTOR = new Logger("PLExtractor");

    private final String name;

    private Logger(String name) {
        this.name = name;
    }

    public void i(String tag, String message) {
        Log.i(name, tag + ": " + message);
    }

    public void e(String tag, String message) {
        Log.e(name, tag + ": " + message);
    }
}
