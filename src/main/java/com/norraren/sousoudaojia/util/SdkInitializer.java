package com.norraren.sousoudaojia.util;

import android.content.Context;

import com.baidu.mapapi.SDKInitializer;

/**
 * Third-party set-up the splash runs once in the main process.
 */
public class SdkInitializer {

    public static void init(Context context) {
        SDKInitializer.initialize(context.getApplicationContext());
    }
}
