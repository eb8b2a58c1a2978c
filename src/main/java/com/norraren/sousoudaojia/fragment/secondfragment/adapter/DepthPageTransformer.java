package com.norraren.sousoudaojia.fragment.secondfragment.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Scales each page by its distance from the center. The centered page is at 1.0, and any page one
 * or more widths away is at MIN_SCALE.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    //最小缩放比例
    private static final float MIN_SCALE = 0.85f;
    //开始绘制 缩放 与 动画
    @Override
    public void transformPage(View view, float position) {
        if (position < -1) { // [-Infinity,-1) 在左边  默认情况下在左边
            // This page is way off-screen to the left.
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);

        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            //position 为 -1 到  1  中间为中间view  左边为 -1   右边为 1
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            if (position < 0) { // [-1,0]
                // This page is moving out to the left
                float scale = 1 + position*0.15f;
                view.setScaleX(scale);
                view.setScaleY(scale);
            } else { // (0,1]
                // This page is moving in from the right
                float scale = 1 - position*0.15f;
                //开始缩放
                view.setScaleX(scale);
                view.setScaleY(scale);
            }

        } else {
            // This page is way off-screen to the right.
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        }
    }



}
