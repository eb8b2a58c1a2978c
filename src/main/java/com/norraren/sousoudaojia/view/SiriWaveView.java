package com.norraren.sousoudaojia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 声浪: a few sine waves across the view, moving while the view is shown (the waiting animation
 * of an outgoing video call).
 */
public class SiriWaveView extends View {

    private static final int WAVE_COUNT = 3;
    private static final float PHASE_STEP = 0.15f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float phase;

    public SiriWaveView(Context context) {
        super(context);
        init();
    }

    public SiriWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float middle = height / 2f;
        for (int wave = 0; wave < WAVE_COUNT; wave++) {
            // Later waves are lower, fainter and shifted, so the lines cross as they move.
            float amplitude = middle * (1f - wave / (float) WAVE_COUNT) * 0.8f;
            paint.setAlpha(255 - wave * 70);
            path.reset();
            for (int x = 0; x <= width; x += 4) {
                float progress = x / (float) width;
                // The sine is damped at both ends so every wave starts and ends on the middle line.
                float damping = (float) Math.sin(Math.PI * progress);
                float y = middle + amplitude * damping
                        * (float) Math.sin(2 * Math.PI * 1.5 * progress + phase + wave);
                if (x == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
        }
        if (getVisibility() == VISIBLE) {
            phase += PHASE_STEP;
            postInvalidateOnAnimation();
        }
    }
}
