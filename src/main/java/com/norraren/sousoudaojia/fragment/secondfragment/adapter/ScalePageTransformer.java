/*
 * A ViewPager page transformer that scales pages down as they move away from the centre. A page is
 * full size at position 0, shrinks linearly to MIN_SCALE at one page away on either side, and
 * stays at MIN_SCALE beyond that.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer  implements ViewPager.PageTransformer {

    /**
     * The scale of any page one or more page-widths from the centre.
     */
    private static final float MIN_SCALE = 0.95f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1) {
            // off the left edge
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        } else if (position <=1) {
            // within [-1, 1]
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            // The two branches mirror each other: at position -0.5, f = 1 + (-0.5)(0.05) = 0.975,
            // and at +0.5, f = 1 - 0.5 × 0.05 = 0.975.
            if (position < 0) {
                //针对左边项的处理
                float f = 1 + position * (1 - MIN_SCALE); //比例因数
                page.setScaleX(f);
                page.setScaleY(f);
            } else {
                //针对右边面的处理
                float f = 1 - position * (1 - MIN_SCALE);
                page.setScaleX(f);
                page.setScaleY(f);
            }
        }else if (position > 1) {
            // off the right edge
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }
    }
}
