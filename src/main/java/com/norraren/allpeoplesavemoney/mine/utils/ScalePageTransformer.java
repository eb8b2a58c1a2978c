/*
 * Scales ViewPager pages by their distance from the center: a page at position 0 is full size, and
 * a page one page away or farther is scaled to 0.9. Y is always scaled; X is scaled only if
 * enabled at construction.
 */
package com.norraren.allpeoplesavemoney.mine.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {
    public static final float MAX_SCALE = 1.0f;
    public static final float MIN_SCALE = 0.9f;

    private boolean scaleXEnabled;//是否改变x的缩放比例

    public ScalePageTransformer(boolean scaleXEnabled) {
        this.scaleXEnabled = scaleXEnabled;
    }

    @Override
    public void transformPage(View page, float position) {
        if (position < -1) { // [-Infinity,-1)
            position = -1; // This page is way off-screen to the left.
        } else if (position > 1) { // (1,+Infinity]
            position = 1; // This page is way off-screen to the right.
        }
        float scaleFactor = 0;
        if (position < 0) { // [-1,0)
            scaleFactor = 1 + position;
        } else { // [0,1]
            scaleFactor = 1 - position;
        }
        // Linear between the limits: position 0.5 gives factor 0.5 and scale 0.9 + 0.5 * 0.1 =
        // 0.95; position -1 gives 0.9.
        float scale = MIN_SCALE + scaleFactor * (MAX_SCALE - MIN_SCALE);
        if (scaleXEnabled) {
            page.setScaleX(scale);
        }
        page.setScaleY(scale);
    }
}
