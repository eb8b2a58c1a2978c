/*
 * Simulates a fling: startScroll turns a starting velocity into a duration and a clamped end point
 * using a spline deceleration model, and the caller then polls update() on each frame to move the
 * current position until the fling completes. The static block fills a shared table of 101
 * normalized distance samples, which update() interpolates using elapsed time as a fraction of the
 * duration. Friction, scaled by the screen-density coefficient, feeds the formulas for duration
 * and distance. The finished flag gates update(), and finish() jumps straight to the end point.
 */
package com.norraren.sousoudaojia.scrollable;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class FlingScroller {
    private float friction;
    private boolean finished;//是否结束

    private static final float INFLEXION = 0.35F;
    private static final float START_TENSION = 0.5F;
    private static final float END_TENSION = 1.0F;
    /**
     * Inner control points of the cubic used to find the curve parameter: P1 = 0.5 × 0.35 = 0.175
     * and P2 = 1 − 1.0 × 0.65 = 0.35.
     */
    private static final float P1 = START_TENSION * INFLEXION;
    private static final float P2 = 1.0F - END_TENSION * (1.0F - INFLEXION);
    private static final int NB_SAMPLES = 100;
    private static final int SCROLL_MODE = 0;
    private static final int FLING_MODE = 1;
    /**
     * Density × 160, so a density of 2 gives 320; this scales every deceleration into pixels.
     */
    private final float physicalCoeff;
    /**
     * ln(0.78) / ln(0.9) ≈ 2.358, so the exponent denominators below (rate − 1) are about 1.358.
     */
    private static float decelerationRate = (float) (Math.log(0.78) / Math.log(0.9));//减速倍速
    private static final float[] splinePositions = new float[NB_SAMPLES + 1];//插值点
    private final Interpolator interpolator;
    private boolean flywheel;
    private float deceleration;//加速度
    private int mode;
    private int startX;
    private int startY;
    private int finalX;
    private int finalY;
    private int minX;
    private int maxX;
    private int minY;
    private int maxY;
    private int currX;
    private int currY;
    private long startTime;//开始时间
    private int duration;
    private float durationReciprocal;
    private float deltaX;
    private float deltaY;
    private float currVelocity;
    private float velocity;
    private float splineDeceleration;//插值减速度
    private int distance;//距离

    static {
        // The bisection bounds carry over from one sample to the next.
        float xMin = 0.0F;
        float yMin = 0.0F;

        for (int i = 0; i < NB_SAMPLES; ++i) {
            float alpha = ((float) i) / ((float) NB_SAMPLES);
            float xMax = 1.0F;
            float x;
            float tx;
            float coef = 0.0F;
            while (true) {

                // Bisects for the curve parameter whose x-cubic equals alpha to within 1e-5; alpha
                // only grows, so keeping the previous xMin stays valid.
                x = xMin + (xMax - xMin) / 2.0f;
                coef = 3.0f * x * (1.0f - x);
                tx = coef * ((1.0f - x) * P1 + x * P2) + x * x * x;
                if (Math.abs(tx - alpha) < 1E-5) break;
                if (tx > alpha) xMax = x;
                else xMin = x;
            }

            // The distance fraction at time fraction alpha, read from a second cubic at the same
            // parameter.
            splinePositions[i] = coef * ((1.0f - x) * START_TENSION + x) + x * x * x;
            float yMax = 1.0F;
            float y;
            float ty;
            while (true) {
                y = yMin + (yMax - yMin) / 2.0F;
                ty = 3.0f * y * (1.0F - y) * ((1.0f - y) * START_TENSION + y) + y * y * y;
                if (Math.abs(ty - alpha) < 1E-5) break;

                if (ty > alpha) yMax = y;
                else yMin = y;
            }
        }

        // Pins the last sample to 1 so that interpolation reaches the full distance at t = 1.
        splinePositions[NB_SAMPLES] = 1.0F;
    }


    /**
     * A null interpolator falls back to ViscousFluidInterpolator; splineDeceleration uses a fixed
     * 0.84 no matter what setFriction later sets.
     */
    public FlingScroller(Context context, Interpolator interpolator, boolean flywheel) {
        this.friction = ViewConfiguration.getScrollFriction();
        this.finished = true;
        if (interpolator == null) {
            this.interpolator = new ViscousFluidInterpolator();
        } else {
            this.interpolator = interpolator;
        }

        this.physicalCoeff = context.getResources().getDisplayMetrics().density * 160.0F;
        this.deceleration = this.computeDeceleration(ViewConfiguration.getScrollFriction());
        this.flywheel = flywheel;
        this.splineDeceleration = this.computeDeceleration(0.84F);
    }

    public final void setFriction(float f) {
        deceleration = this.computeDeceleration(f);
        friction = f;
    }

    private float computeDeceleration(float f) {
        // With physicalCoeff 320 and f = 0.84 this gives 320 × 386.0878 × 0.84 ≈ 103,780.
        return physicalCoeff * 386.0878F * f;
    }

    public final int getDuration() {
        return duration;
    }

    public final int getCurrY() {
        return currY;
    }

    public float getCurrVelocity() {
        // In fling mode this returns the velocity update() last stored; in other modes it decays
        // linearly from the start velocity over the elapsed time.
        return mode == 1 ? currVelocity : velocity - (deceleration * timePassed() / 2000.0F);
    }

    public final int getFinalY() {
        return finalY;
    }

    /**
     * Returns false only once finished; the frame that reaches the end still returns true, so
     * callers draw the final position.
     */
    public boolean update() {
        if (finished) return false;
        else {
            int timePassed = (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);
            if (timePassed < duration) {
                switch (mode) {
                    case 0:
                        float x = (float) timePassed * durationReciprocal;
                        float interpolation = interpolator.getInterpolation(x);
                        currX = startX + Math.round(deltaX * interpolation);
                        currY = startY + Math.round(interpolation * deltaY);
                        break;
                    case 1:
                        float t = (float) timePassed / (float) duration, index, distanceCoef = 1.0F,
                                velocityCoef = 0.0F;
                        // For example, t = 0.234 gives i = 23, interpolating between samples 23
                        // and 24; at i = 100 the defaults (distance 1, slope 0) apply.
                        index = NB_SAMPLES * t;
                        int i = (int) index;
                        if (i < NB_SAMPLES) {
                            float f = (float) i / (float) NB_SAMPLES;
                            float sp = splinePositions[i];
                            float min = (float) (i + 1) / (float) NB_SAMPLES;
                            float elemSouliveLeftTable = splinePositions[i + 1];
                            velocityCoef = (elemSouliveLeftTable - sp) / (min - f);
                            distanceCoef = sp + (t - f) * velocityCoef;
                        }
                        // Converts the table slope into pixels per second: slope × distance /
                        // duration ms × 1000.
                        currVelocity = velocityCoef * (float) distance / (float) duration * 1000.0F;
                        currX = startX + Math.round((finalX - startX) * distanceCoef);
                        currX = Math.min(currX, maxX);
                        currX = Math.max(currX, minX);
                        currY = startY + Math.round(distanceCoef * (finalY - startY));
                        currY = Math.min(currY, maxY);
                        currY = Math.max(currY, minY);
                        // The end point is clamped, so both coordinates can arrive before the time
                        // runs out, which ends the fling early.
                        if (currX == finalX && currY == finalY) finished = true;
                        break;
                }
            } else {
                // Once the elapsed time reaches the duration, the position snaps to the end point.
                currX = finalX;
                currY = finalY;
                finished = true;
            }

            return true;
        }
    }


    public void startScroll(int startX, int startY, int velocityX, int velocityY, int
            minX, int maxX, int minY, int maxY) {

        // With flywheel on and a fling still running, the new velocity is increased by the old
        // one, projected on the old direction, only when both axes keep their sign.
        if (flywheel && !finished) {
            float oldVel = this.getCurrVelocity();
            float dx = (float) (finalX - this.startX);
            float dy = (float) (finalY - this.startY);
            float hyp = (float) Math.hypot(dx, dy);
            float ndx = dx / hyp;
            float ndy = dy / hyp;
            float oldVelocityX = ndx * oldVel;
            float oldVelocityY = ndy * oldVel;
            if (Math.signum((float) velocityX) == Math.signum(oldVelocityX) && Math.signum((float) velocityY) == Math.signum(oldVelocityY)) {
                velocityX = (int) ((float) velocityX + oldVelocityX);
                velocityY = (int) ((float) velocityY + oldVelocityY);
            }
        }

        this.mode = FLING_MODE;
        finished = false;
        // Only the magnitude drives the duration and distance; the direction is reapplied through
        // coeffX and coeffY.
        float velocity = (float) Math.hypot(velocityX, velocityY);
        this.velocity = velocity;
        duration = getSplineFlingDuration(velocity);


        startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;
        // A zero velocity gives ln(0) = −∞, so duration and distance both come out 0; the end
        // point then equals the start, and the first update() snaps to it.
        float coeffX = velocity == 0.0F ? 1.0f : (float) velocityX / velocity;
        float coeffY = velocity == 0.0F ? 1.0f : (float) velocityY / velocity;
        double totalDistance = this.getSplineFlingDistance(velocity);
        // velocity is a hypot and is never negative, so distance holds the unsigned length.
        this.distance = (int) (totalDistance * Math.signum(velocity));
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
        // Splits the distance along the direction of the velocity, then clamps each axis to its
        // bounds, applying the minimum last.
        this.finalX = startX + (int) Math.round(totalDistance * coeffX);
        this.finalX = Math.min(this.finalX, this.maxX);
        this.finalX = Math.max(this.finalX, this.minX);
        this.finalY = startY + (int) Math.round(totalDistance * coeffY);
        this.finalY = Math.min(this.finalY, this.maxY);
        this.finalY = Math.max(this.finalY, this.minY);
    }

    private double getSplineDeceleration(float velocity) {
        // l = ln(0.35 × |v| / (friction × splineDeceleration)), the shared term of both formulas
        // below.
        return Math.log((double) (INFLEXION * Math.abs(velocity) / (friction * splineDeceleration)));
    }

    int getSplineFlingDuration(float velocity) {
        double l = this.getSplineDeceleration(velocity);
        double decelMinusOne = (double) decelerationRate - 1.0D;
        // Duration in ms = 1000 × e^(l / (rate − 1)), so it grows with velocity, but more slowly.
        return (int) (1000.0D * Math.exp(l / decelMinusOne));
    }

    private double getSplineFlingDistance(float velocity) {
        double l = this.getSplineDeceleration(velocity);
        double decelMinusOne = (double) decelerationRate - 1.0D;
        // Distance = friction × splineDeceleration × e^(rate / (rate − 1) × l).
        return friction * splineDeceleration * Math.exp((double) decelerationRate / decelMinusOne * l);
    }

    public void finish() {
        currX = finalX;
        currY = finalY;
        finished = true;
    }

    /**
     * Uses the same animation clock as update(), so the two stay consistent.
     */
    public int timePassed() {
        return (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);
    }

    /**
     * Retargets Y and clears finished so that update() runs again; the start time is not reset and
     * the new value is not clamped.
     */
    public void setFinalY(int newY) {
        finalY = newY;
        deltaY = (float) (finalY - startY);
        finished = false;
    }

    static class ViscousFluidInterpolator implements Interpolator {
        /**
         * Controls the viscous fluid effect (how much of it)
         */
        private static final float VISCOUS_FLUID_SCALE = 8.0f;

        /**
         * Scales the curve so that an input of 1 maps to 1.
         */
        private static final float viscousNormalization = 1.0f / viscousFluid(1.0f);

        /**
         * By construction this offset is 0 apart from rounding.
         */
        private static final float viscousOffset = 1.0f - viscousNormalization * viscousFluid(1.0f);

        private static float viscousFluid(float x) {
            x *= VISCOUS_FLUID_SCALE;
            // For inputs below 1/8 the curve is an exponential ramp; above that it approaches 1
            // from 1/e.
            if (x < 1.0f) {
                x -= (1.0f - (float) Math.exp(-x));
            } else {
                float start = 0.36787945f; // 1/e
                x = 1.0f - (float) Math.exp(1.0f - x);
                x = start + x * (1.0f - start);
            }

            return x;
        }

        @Override
        public float getInterpolation(float input) {
            float x = viscousNormalization * viscousFluid(input);
            return x > 0.0f ? x + viscousOffset : x;
        }
    }
}
