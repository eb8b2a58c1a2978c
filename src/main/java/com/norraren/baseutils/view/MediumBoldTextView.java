/*
 * Switches the view's own text paint to fill-and-stroke with a thin stroke just before each draw,
 * so glyphs come out slightly thicker.
 */
package com.norraren.baseutils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose glyphs get a thin outline: heavier than regular, lighter than bold.
 */
public class MediumBoldTextView extends TextView {
    /**
     * Measured in pixels and not scaled by screen density; half of it lies outside each glyph
     * edge.
     */
    private static final float STROKE_WIDTH = 0.7f;

    public MediumBoldTextView(Context context) {
        super(context);
    }

    public MediumBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediumBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // getPaint returns the view's own paint, so these settings stay in place after drawing.
        Paint paint = getPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(STROKE_WIDTH);
        super.onDraw(canvas);
    }
}
