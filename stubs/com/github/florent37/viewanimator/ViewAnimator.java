// Replacement for florent37 ViewAnimator (not served by the registry): a fluent builder over
// property animators: ViewAnimator.animate(views).translationY(from, to).decelerate().duration(ms).start().
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {

    private static final long DEFAULT_DURATION = 3000;

    private final List<Animator> animators = new ArrayList<>();
    private long duration = DEFAULT_DURATION;
    private TimeInterpolator interpolator;
    private AnimatorSet animatorSet;

    private ViewAnimator() {
    }

    public static AnimationBuilder animate(View... views) {
        return new AnimationBuilder(new ViewAnimator(), views);
    }

    /** Starts all the animations built, together. */
    public ViewAnimator start() {
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setDuration(duration);
        if (interpolator != null) {
            animatorSet.setInterpolator(interpolator);
        }
        animatorSet.start();
        return this;
    }

    /**
     * This stub's builder offers only translationY, decelerate and duration, unlike the library,
     * whose builder also has alpha, scale, rotation, start delays and listeners.
     */
    public static class AnimationBuilder {

        private final ViewAnimator viewAnimator;
        private final View[] views;

        AnimationBuilder(ViewAnimator viewAnimator, View... views) {
            this.viewAnimator = viewAnimator;
            this.views = views;
        }

        /** Moves the views vertically through these offsets (px). */
        public AnimationBuilder translationY(float... y) {
            for (View view : views) {
                viewAnimator.animators.add(ObjectAnimator.ofFloat(view, "translationY", y));
            }
            return this;
        }

        public AnimationBuilder decelerate() {
            viewAnimator.interpolator = new DecelerateInterpolator();
            return this;
        }

        public AnimationBuilder duration(long duration) {
            viewAnimator.duration = duration;
            return this;
        }

        public ViewAnimator start() {
            return viewAnimator.start();
        }
    }
}
