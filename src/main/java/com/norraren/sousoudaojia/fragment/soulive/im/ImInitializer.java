package com.norraren.sousoudaojia.fragment.soulive.im;

import android.content.Context;

import com.norraren.sousoudaojia.fragment.soulive.message.ImSdkUtils;

/**
 * IM set-up the splash runs once in the main process, before any IM login: it creates the bridge
 * that passes live messages on to the screens observing it.
 */
public class ImInitializer {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        ImSdkUtils.getInstance();
    }
}
