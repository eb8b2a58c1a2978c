/*
 * Runs a ripple animation with two timers. A self-reposting Runnable adds a timestamp to
 * waveStarts every WAVE_INTERVAL while running. onDraw turns each timestamp into a circle whose
 * radius and fade come from its age over duration. onDraw drops expired timestamps and keeps
 * redrawing about every 16 ms while any remain. stop() cancels the Runnable, clears the list and
 * redraws. Detaching from the window calls stop(), so nothing keeps posting afterwards.
 */
package com.norraren.sousoudaojia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ripple animation: from start until stop, a new circle leaves the centre every so often and grows
 * to the edge of the view over the duration, fading out as it grows.
 */
public class WaveView extends View {
    private static final long WAVE_INTERVAL = 800L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds the start times in milliseconds of the waves still drawn. onDraw removes each one once
     * its age reaches duration.
     */
    private final List<Long> waveStarts = new ArrayList<>();
    private long duration = 2000L;
    private Interpolator interpolator = new LinearInterpolator();
    private boolean running;
    private long lastWaveTime;

    /**
     * The Runnable reposts itself only while running is true, so clearing the flag ends the chain
     * even if a post is already queued.
     */
    private final Runnable waveCreator = new Runnable() {
        @Override
        public void run() {
            if (running) {
                addWave();
                postDelayed(this, WAVE_INTERVAL);
            }
        }
    };

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void start() {
        if (!running) {
            running = true;
            // The first run is synchronous, so the first wave appears at once and later ones
            // follow every 800 ms.
            waveCreator.run();
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(waveCreator);
        waveStarts.clear();
        invalidate();
    }

    private void addWave() {
        long now = System.currentTimeMillis();
        // The guard skips a wave that would come less than 400 ms after the previous one, for
        // example when start() follows stop() quickly.
        if (now - lastWaveTime >= WAVE_INTERVAL / 2) {
            waveStarts.add(now);
            lastWaveTime = now;
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Waves grow to half the shorter side, so a 200 by 300 view gives circles up to 100 px in
        // radius.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        // The colour's own alpha is saved so every wave fades from it, and it is restored after
        // the loop.
        int baseAlpha = paint.getAlpha();
        long now = System.currentTimeMillis();
        Iterator<Long> iterator = waveStarts.iterator();
        while (iterator.hasNext()) {
            // Age over duration gives the fraction. With the default 2000 ms, a 500 ms old wave
            // gets 0.25, so with the linear interpolator it has 25 percent of the maximum radius
            // and 75 percent of the base alpha.
            float fraction = (now - iterator.next()) / (float) duration;
            if (fraction >= 1f) {
                iterator.remove();
                continue;
            }
            float progress = interpolator.getInterpolation(fraction);
            paint.setAlpha((int) (baseAlpha * (1f - progress)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * progress, paint);
        }
        paint.setAlpha(baseAlpha);
        // The redraw loop keeps going only while waves are alive, so an empty list stops the 16 ms
        // repainting.
        if (!waveStarts.isEmpty()) {
            postInvalidateDelayed(16);
        }
    }
}
