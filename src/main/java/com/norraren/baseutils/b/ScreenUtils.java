package com.norraren.baseutils.b;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Screen sizes and the device code sent with requests.
 */
public class ScreenUtils {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The phone's device code, or "" when the system does not give it (no permission, no
     * telephony); callers send "0" then.
     */
    public static String getOceanId(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = manager == null ? null : manager.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        } catch (UnsupportedOperationException e) {
            return "";
        }
    }
}
