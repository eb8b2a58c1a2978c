package com.umeng.commonsdk;

import android.content.Context;

/** Stand-in for Umeng's set-up (not served): it only remembers that it was initialised and how. */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean initialized;
    private static int deviceType;

    public static void init(Context context, int type, String pushSecret) {
        initialized = true;
        deviceType = type;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
