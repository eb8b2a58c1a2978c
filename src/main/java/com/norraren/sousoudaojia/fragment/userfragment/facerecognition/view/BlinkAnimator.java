/*
 * Runs an endless alpha animation on one view, fading fully out and back in and reversing on every
 * repeat. It continues until stop clears it.
 */
package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.view;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/** Makes a view blink (fade out and in) with the given period. */
public class BlinkAnimator {

    private final View view;
    private final long periodMillis;

    public BlinkAnimator(View view, long periodMillis) {
        this.view = view;
        this.periodMillis = periodMillis;
    }

    public void start() {
        AlphaAnimation blink = new AlphaAnimation(1.0f, 0.0f);
        // Each direction takes half the period: a 1000 ms period fades out over 500 ms and back in
        // over 500 ms.
        blink.setDuration(periodMillis / 2);
        blink.setRepeatCount(Animation.INFINITE);
        blink.setRepeatMode(Animation.REVERSE);
        view.startAnimation(blink);
    }

    public void stop() {
        // start can be called again afterwards to restart the blink.
        view.clearAnimation();
    }
}
