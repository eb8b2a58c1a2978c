package com.norraren.allpeoplesavemoney.findcoupon.view;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutStrongPageTransformer implements ViewPager.PageTransformer {
    public static final float MIN_SCALE = 0.8f;
    private static final float MAX_SCALE = 1.0f;
    @Override
    public void transformPage(View view, float position) {
        //position 中间位置(屏幕) 为0
        if (position < -1) { // [-,-1)
            // This page is way off-screen to the left.
            view.setAlpha(1.0f);
            view.setScaleY(MIN_SCALE);
            view.setScaleX(MIN_SCALE);

        }
        else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            if (position < 0) { //[-1,0)
                // Clamping keeps scale at least 0.85: position -0.5 becomes -0.15, scale 0.85.
                // Within one page the scale is 0.85 to 1.0, outside it 0.8.
                if(position < -0.15f)
                    position = -0.15f;
                view.setAlpha(1.0f);
                view.setScaleY(1+position);
                view.setScaleX(1+position);
            } else {
                if(position > 0.15)
                    position = 0.15f;
                view.setAlpha(1.0f);
                view.setScaleY(1 - position);
                view.setScaleX(1 - position);
            }
        }
        else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(1.0f);
            view.setScaleY(MIN_SCALE);
            view.setScaleX(MIN_SCALE);
        }
    }
}
