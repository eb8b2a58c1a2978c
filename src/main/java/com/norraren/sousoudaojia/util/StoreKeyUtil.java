package com.norraren.sousoudaojia.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The install channel ("from key") the requests send as store_from_key, read from the manifest's
 * meta-data STORE_FROM_KEY; "" when the build names none.
 */
public class StoreKeyUtil {

    public static String getStoreKey(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null && ai.metaData.get("STORE_FROM_KEY") != null) {
                return String.valueOf(ai.metaData.get("STORE_FROM_KEY"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getChannel(Context context) {
        return getStoreKey(context);
    }
}
