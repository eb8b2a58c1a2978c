// Stand-in for the Baidu map SDK's initialiser (the Baidu SDKs are not served): it keeps the
// application context the map stand-ins may need; there is no licence key or native library to load.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }
}
