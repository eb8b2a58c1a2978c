package com.norraren.backend;

import org.junit.rules.ExternalResource;

/**
 * Starts the stand-in backend (stubs/com/norraren/backend) before each test and stops it after:
 * {@code @Rule public final BackendRule backend = new BackendRule();}
 */
public class BackendRule extends ExternalResource {

    private BackendServer server;

    @Override
    protected void before() throws Throwable {
        com.norraren.sousoudaojia.Screens.rearmClicks();
        // The screens' fast-tap guards (ScreenUtil) keep the real time of the last tap in statics: on a fast
        // machine a tap at the end of the test before would swallow this test's first tap.
        for (String last : new String[] {"lastClickTime", "lastDoubleClickTime"}) {
            java.lang.reflect.Field field = com.norraren.sousoudaojia.util.ScreenUtil.class.getDeclaredField(last);
            field.setAccessible(true);
            field.setLong(null, 0L);
        }
        // Each test is a fresh start of the app: the screens of the tests before (never destroyed) would still
        // hear what the buses carry, e.g. each save-money home would sign in again with WeChat's code.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        com.norraren.baseutils.base.EventBusHelper.instance = null;
        // So would their store homes hear the fast-store events: each located tab screen's status 11 loaded every
        // earlier store home's page again, whose hint marquee (18 ms) then ran on beside this test's, and with
        // each marquee's frame moving the clock 15 ms the main looper's idle never ran out.
        com.norraren.sousoudaojia.fragment.sousoufaststore.callback.CartCountManager.instance = null;
        // And the in-process broadcasts: a push's broadcast reached an earlier test's incoming-call screen.
        java.lang.reflect.Field local = android.support.v4.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
        local.setAccessible(true);
        local.set(null, null);
        // And the preferences' singletons, which keep an earlier test's context.
        com.norraren.sousoudaojia.fragment.userfragment.UserScreens.freshPrefs();
        server = new BackendServer();
        server.start();
    }

    @Override
    protected void after() {
        server.stop();
        // The test's windows go with it. An app thread that hands the main looper an answer after the test's end
        // would otherwise have an old screen laid out while the next test starts, before its application exists.
        for (android.view.ViewRootImpl root : org.robolectric.util.ReflectionHelpers.<java.util.List<android.view.ViewRootImpl>>getField(
                android.view.WindowManagerGlobal.getInstance(), "mRoots")) {
            org.robolectric.util.ReflectionHelpers.setField(root, "mAdded", false);
        }
    }

    public BackendServer server() {
        return server;
    }

    /** What another party (a payment service, another user's app) posts to the stand-in as a form: the answer. */
    public static String post(String url, String form) throws java.io.IOException {
        javax.net.ssl.HttpsURLConnection connection = (javax.net.ssl.HttpsURLConnection) new java.net.URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        try (java.io.OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }
}
