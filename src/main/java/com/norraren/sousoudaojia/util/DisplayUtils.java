/*
 * Reports the height of an activity's default display, either as the display reports it directly
 * or from getRealMetrics called by reflection.
 */
package com.norraren.sousoudaojia.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;


import java.lang.reflect.Method;

public class DisplayUtils {
    public static int getDisplayHeight(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getHeight();
    }

    public static int getRealDisplayHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        @SuppressWarnings("rawtypes")
        Class c;
        try {
            // getRealMetrics is looked up by reflection. If the lookup or the call fails, the
            // exception is printed and the method returns 0, so callers should treat 0 as unknown.
            c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            return dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

}
