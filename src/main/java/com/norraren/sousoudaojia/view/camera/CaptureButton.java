/*
 * Turns touches into recording callbacks. ACTION_DOWN marks the button pressed and schedules
 * startRecording after 300 ms, so only a hold of that length starts a recording. Releasing sooner
 * cancels it and only onCaptureUp runs. While recording, an upward drag reports a zoom fraction.
 * Release calls onRecordStop and resets the ring. startProgress runs a 10 s animator that fills
 * the green ring; reaching full while still recording ends the recording itself with onRecordEnd.
 * Without a listener the view leaves touches to the base class.
 */
package com.norraren.sousoudaojia.view.camera;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Round record button: press and hold records (a ring fills over the maximum duration), drag up
 * zooms, release stops the section.
 */
public class CaptureButton extends View {

    public interface CaptureListener {
        void onCaptureZoom(float value);

        void onCaptureDown();

        void onCaptureMove();

        void onCaptureUp();

        void onCaptureFinish();

        void onRecordStart();

        void onRecordLocked();

        void onRecordStop();

        void onRecordEnd();
    }

    /**
     * This is the time for the ring to fill completely and therefore the longest recording before
     * onRecordEnd.
     */
    private static final long MAX_DURATION_MILLIS = 10000L;
    private static final long LONG_PRESS_MILLIS = 300L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private CaptureListener captureListener;
    private ValueAnimator progressAnimator;
    private float progress = 0f;
    private float downY;
    private boolean pressed = false;
    private boolean recording = false;

    /**
     * The pressed check drops a start that fires after the finger has already lifted.
     */
    private final Runnable startRecording = new Runnable() {
        @Override
        public void run() {
            if (pressed && captureListener != null) {
                recording = true;
                captureListener.onRecordStart();
            }
        }
    };

    public CaptureButton(Context context) {
        this(context, null);
    }

    public CaptureButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCaptureListener(CaptureListener captureListener) {
        this.captureListener = captureListener;
    }

    /** Fills the ring over the maximum duration; a full ring ends the recording. */
    public void startProgress() {
        // Any running animator is cancelled first, so two fills never update progress at once.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofFloat(0f, 1f);
        progressAnimator.setDuration(MAX_DURATION_MILLIS);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
                // Clearing recording and pressed means the later ACTION_UP does not also call
                // onRecordStop.
                if (progress >= 1f && recording) {
                    recording = false;
                    pressed = false;
                    if (captureListener != null) {
                        captureListener.onRecordEnd();
                    }
                }
            }
        });
        progressAnimator.start();
    }

    private void stopProgress() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        progress = 0f;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (captureListener == null) {
            return super.onTouchEvent(event);
        }
        // The bare action is compared, so a second pointer's events fall to the default branch.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                downY = event.getY();
                captureListener.onCaptureDown();
                postDelayed(startRecording, LONG_PRESS_MILLIS);
                return true;
            case MotionEvent.ACTION_MOVE:
                captureListener.onCaptureMove();
                // Only upward movement counts while recording, measured against the root view's
                // height. For example, a 300 px drag on a 1920 px tall root gives about 0.156.
                // Math.max(1, ...) avoids dividing by zero.
                if (recording && downY > event.getY()) {
                    captureListener.onCaptureZoom((downY - event.getY()) / Math.max(1, getRootView().getHeight()));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                // Removing the pending Runnable makes a short tap never start a recording.
                removeCallbacks(startRecording);
                captureListener.onCaptureUp();
                if (recording) {
                    recording = false;
                    captureListener.onRecordStop();
                }
                // The ring is reset on every release, whether or not a recording ran.
                stopProgress();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Sizes come from the shorter side. For 120 px the stroke is 10, the white disc has radius
        // 45 and the ring is centred at radius 55, so the ring spans 50 to 60 with a 5 px gap.
        float stroke = size / 12f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, size / 2f - stroke * 1.5f, paint);
        if (progress > 0f) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(Color.GREEN);
            float r = size / 2f - stroke / 2f;
            ringBounds.set(cx - r, cy - r, cx + r, cy + r);
            // The arc starts at -90 degrees, the top, and sweeps clockwise in proportion to
            // progress.
            canvas.drawArc(ringBounds, -90f, 360f * progress, false, paint);
        }
    }
}
