/*
 * Draws a light grey full circle, a white arc from twelve o'clock over progress/max of 360
 * degrees, and the integer percentage centred inside, all sized from the view's smaller side. The
 * setters clamp progress to max and post a redraw, and synchronized keeps them consistent with
 * onDraw.
 */
package com.norraren.sousoudaojia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as the progress grows, with the percentage in its
 * middle. The progress runs from 0 to max (100 unless setMax is called).
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public synchronized void setMax(int max) {
        this.max = max;
        this.progress = Math.min(progress, max);
        postInvalidate();
    }

    /** Values above max are shown as max. */
    public synchronized void setProgress(int progress) {
        this.progress = Math.min(progress, max);
        postInvalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float ringWidth = size / 10f;
        // Subtracting half the stroke keeps the ring inside the square: a 200 by 100 view gives
        // size 100, ring 10, radius 45.
        float radius = size / 2f - ringWidth / 2f;
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(centerX, centerY, radius, paint);

        paint.setColor(Color.WHITE);
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // E.g. progress 37 of 100 sweeps 133.2 degrees; a max of zero or less draws no arc.
        float sweep = max <= 0 ? 0 : 360f * progress / max;
        canvas.drawArc(arcBounds, -90, sweep, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setTextSize(size / 4f);
        paint.setTextAlign(Paint.Align.CENTER);
        // The product is taken in long so large progress values cannot overflow int before the
        // division.
        int percent = max <= 0 ? 0 : (int) (100L * progress / max);
        // Shifting the baseline by half of ascent plus descent centres the digits vertically on
        // the ring's middle.
        canvas.drawText(percent + "%", centerX, centerY - (paint.descent() + paint.ascent()) / 2f, paint);
    }
}
