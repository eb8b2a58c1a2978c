package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for JPush (push service, not served): no messages are pushed; it remembers what it was
 * told, so the app's start-up can be checked.
 */
public class JPushInterface {

    private static boolean debugMode;
    private static Context initContext;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initContext = context;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static boolean isInitialized() {
        return initContext != null;
    }
}
