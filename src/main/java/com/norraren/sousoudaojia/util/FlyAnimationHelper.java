/*
 * Flies a view along a generated path inside a container, rotating, scaling and fading it, then
 * removes it. animate adds the view, builds a PathAnimation from HeartAnimator's createPath and
 * randomOffset, and starts it. The animation listener keeps runningCount as the number of flights
 * in progress, and that count is passed into createPath for each new path.
 */
package com.norraren.sousoudaojia.util;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import java.util.concurrent.atomic.AtomicInteger;

public class FlyAnimationHelper extends HeartAnimator {
    /**
     * Incremented when each animation starts and decremented when it ends, so it counts the
     * animations currently running.
     */
    private final AtomicInteger runningCount = new AtomicInteger(0);
    /**
     * Bound to the main looper and used only to remove finished views.
     */
    private Handler mainHandler;

    public FlyAnimationHelper(HeartAnimConfig config)
    {
        super(config);
        this.mainHandler = new Handler(Looper.getMainLooper());

    }

    @Override
    public void animate(final View view, final ViewGroup container)
    {
        // LayoutParams takes width then height, so config.marginTop becomes the width and
        // config.marginEnd the height.
        container.addView(view, new ViewGroup.LayoutParams(config.marginTop, config.marginEnd));

        final PathAnimation pathAnim = new PathAnimation(createPath(runningCount, container, 2), randomOffset(), container, view);
        pathAnim.setDuration(config.duration);
        pathAnim.setInterpolator(new LinearInterpolator());

        pathAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation)
            {
                runningCount.incrementAndGet();
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // The removal is posted rather than done inside onAnimationEnd, so the container's
                // children change after this callback returns.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(view);
                    }
                });
                runningCount.decrementAndGet();
            }
        });

        pathAnim.setInterpolator(new LinearInterpolator());
        view.startAnimation(pathAnim);
    }

    // Maps fraction from the range [start, end] linearly onto [mStart, mEnd]
    static private float interpolate(double fraction, double start, double end, double mStart, double mEnd) {
        // For example, interpolate(1/30, 0, 2/30, 0.2, 1.1) is 0.5 × 0.9 + 0.2 = 0.65.
        return (float) ((fraction - start) / (end - start) * (mEnd - mStart) + mStart);
    }

    /**
     * An Animation that moves its target by writing a translation matrix each frame, and sets
     * rotation and scale directly on the view.
     */
    static class PathAnimation extends Animation {
        private View targetView;
        private PathMeasure pathMeasure;
        private float pathLength;
        private float rotationDegrees;

        public PathAnimation(Path path, float rotationDegrees, View outerLayout, View target)
        {
            // forceClosed is false, so the length measured is that of the open path.
            pathMeasure = new PathMeasure(path, false);
            pathLength = pathMeasure.getLength();
            targetView = target;
            this.rotationDegrees = rotationDegrees;
            // Switches the container to a hardware layer; nothing in this class switches it back.
            outerLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation)
        {
            Matrix matrix = transformation.getMatrix();
            // POSITION_MATRIX_FLAG writes only the translation to the point at that fraction of
            // the length, with no tangent rotation. At interpolatedTime 0.5 the view sits at the
            // halfway point.
            pathMeasure.getMatrix(pathLength * interpolatedTime, matrix, PathMeasure.POSITION_MATRIX_FLAG);
            targetView.setRotation(interpolatedTime * rotationDegrees);
            // Three phases: below 2/30 (about 0.067) the scale grows from 0.2 to 1.1, up to 3/30
            // it settles from 1.1 to 1, and after that it stays 1. At time 0.08, 240 falls in the
            // second phase: 0.4 of the way, which gives 1.06.
            float scale = interpolatedTime * 3000f;
            if (scale < 200) {
                scale = interpolate(interpolatedTime, 0, 2f / 30, 0.2f, 1.1f);
            } else if (scale < 300) {
                scale = interpolate(interpolatedTime, 2f / 30, 3f / 30, 1.1f, 1);
            } else {
                scale = 1;
            }

            targetView.setScaleX(scale);
            targetView.setScaleY(scale);

            // Alpha falls linearly from 1 at the start to 0 at the end.
            transformation.setAlpha(1 - interpolatedTime);
        }
    }

}
