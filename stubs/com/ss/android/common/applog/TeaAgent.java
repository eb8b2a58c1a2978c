package com.ss.android.common.applog;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Toutiao AppLog agent (analytics, not served): nothing is sent; the
 * configuration and the "resume:CLASS" / "pause:CLASS" events it is told are kept in memory.
 */
public class TeaAgent {

    private static TeaConfig config;
    private static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static void init(TeaConfig teaConfig) {
        config = teaConfig;
    }

    public static void onResume(Context context) {
        events.add("resume:" + context.getClass().getName());
    }

    public static void onPause(Context context) {
        events.add("pause:" + context.getClass().getName());
    }

    public static TeaConfig getConfig() {
        return config;
    }

    public static List<String> getEvents() {
        return events;
    }
}
