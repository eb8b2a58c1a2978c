/*
 * A 20 dp red circle TextView that the caller adds to a parent, places with setStartPosition,
 * gives an end point and then starts. A 500 ms ValueAnimator moves it along a quadratic Bezier
 * curve and removes it from its parent when the animation ends, so each instance flies once.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

/**
 * The "added to cart" badge: a small red circle with the count that flies on an arc from the
 * tapped goods (start position) to the cart (end position), then takes itself off its parent.
 * Positions are in the parent's coordinates.
 */
public class CartAnimalUtils extends TextView {
    private static final int SIZE_DP = 20;
    private static final long DURATION_MS = 500;

    private Point startPosition = new Point();
    private Point endPosition = new Point();

    public CartAnimalUtils(Context context) {
        super(context);
        // Converts dp to pixels with the display density: 20 dp at density 3 is 60 px.
        int size = (int) (SIZE_DP * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(size, size));
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(10);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.RED);
        setBackground(circle);
    }

    public void setStartPosition(Point startPosition) {
        // The Point is kept by reference, not copied, and the view moves there at once so it shows
        // at the start before the flight.
        this.startPosition = startPosition;
        setX(startPosition.x);
        setY(startPosition.y);
    }

    public void setEndPosition(Point endPosition) {
        this.endPosition = endPosition;
    }

    /** Flies along a quadratic curve whose control point lies above both ends. */
    public void startAnim() {
        final Point start = startPosition;
        final Point end = endPosition;
        final float controlX = (start.x + end.x) / 2f;
        // With start (100, 800) and end (500, 1000), controlX is 300 and controlY is 800 minus
        // 200, which is 600, so the arc rises above both ends.
        final float controlY = Math.min(start.y, end.y) - Math.abs(end.x - start.x) / 2f;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (Float) animation.getAnimatedValue();
                float u = 1 - t;
                // Each frame evaluates u*u*start + 2*u*t*control + t*t*end; at t = 0.5 the example
                // above gives (300, 750).
                setX(u * u * start.x + 2 * u * t * controlX + t * t * end.x);
                setY(u * u * start.y + 2 * u * t * controlY + t * t * end.y);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewParent parent = getParent();
                // Removal needs a ViewGroup parent; a badge that was never added simply stays
                // detached.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(CartAnimalUtils.this);
                }
            }
        });
        animator.start();
    }
}
