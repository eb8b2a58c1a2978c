package com.norraren.sousoudaojia.util;

import android.util.Log;

/** The live room's debug log. */
public class SxbLog {

    private SxbLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
