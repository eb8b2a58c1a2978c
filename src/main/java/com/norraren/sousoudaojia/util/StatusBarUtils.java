/*
 * Holds two unrelated screen helpers. The status bar helper flips the light-status-bar bit on the
 * window's decor view and is reached under four names that all delegate to it. The network check
 * asks the connectivity service for the active network.
 */
package com.norraren.sousoudaojia.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;

/**
 * Status bar text colour, plus the network check some screens make before loading.
 */
public class StatusBarUtils {

    /** true draws dark status bar icons (for light backgrounds), false light ones. */
    public static void setStatusBarDarkFont(Activity activity, boolean darkFont) {
        // The light-status-bar flag exists only from API 23; on older systems the call does
        // nothing and the icons keep the system colour.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Starts from the current flags and changes only this one bit, so fullscreen or layout
        // flags set elsewhere stay as they are.
        int flags = decor.getSystemUiVisibility();
        if (darkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setLightStatusBar(Activity activity, boolean darkFont) {
        setStatusBarDarkFont(activity, darkFont);
    }

    public static void setStatusBarMode(Activity activity, boolean darkFont) {
        setStatusBarDarkFont(activity, darkFont);
    }

    public static void setDarkMode(Activity activity, boolean darkFont) {
        setStatusBarDarkFont(activity, darkFont);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network both give false; true means a
        // connection exists, not that a server is reachable.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
