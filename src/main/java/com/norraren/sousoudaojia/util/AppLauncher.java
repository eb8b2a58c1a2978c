package com.norraren.sousoudaojia.util;

import android.content.Context;
import android.content.Intent;

/**
 * Opens another app installed on the device by its package name (its launcher screen).
 */
public class AppLauncher {

    /** Starts the app's launcher screen; does nothing when the app is not installed. */
    public void launchApp(String packageName, Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
