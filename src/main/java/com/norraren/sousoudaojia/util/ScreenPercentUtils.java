/*
 * Builds tables of 0 to 100 percent of the screen's width and height in pixels when constructed
 * from an activity, then serves them through static getters.
 */
package com.norraren.sousoudaojia.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 根据屏幕大小获取屏幕百折比的的尺寸 工具类
 */
public class ScreenPercentUtils {

    private int screenWidth;
    private int screenHeight;
    /**
     * These static arrays are filled by the constructor. Until an instance is built every entry is
     * 0, and each new instance overwrites them. The percent argument must be 0 to 100, or the
     * getters throw ArrayIndexOutOfBoundsException.
     */
    private static int[] widthByPercent = new int[101];
    private static int[] heightByPercent = new int[101];

    private DisplayMetrics displayMetrics = new DisplayMetrics();

    public ScreenPercentUtils(Activity activity) {
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        for (int i = 0; i < widthByPercent.length; i++) {
            // The cast truncates toward zero. With a 1080-pixel width, 33 percent is 356.4 and is
            // stored as 356.
            widthByPercent[i] = (int) (screenWidth * 0.01 * i);
            heightByPercent[i] = (int) (screenHeight * 0.01 * i);
        }
    }

    public static int getWidthByPercent (int percent) {
        return widthByPercent[percent];
    }

    public static int getHeightByPercent (int percent) {
        return heightByPercent[percent];
    }
}
