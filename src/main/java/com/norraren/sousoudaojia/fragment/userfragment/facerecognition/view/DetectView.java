package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the ID-card frame over the camera preview: white while the card is being aligned, green
 * once the scanner reports the border in place.
 */
public class DetectView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean ready = false;

    public DetectView(Context context) {
        this(context, null);
    }

    public DetectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
    }

    public void setDetectArea(boolean ready) {
        this.ready = ready;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Same card frame as the scanner: 12.5% padding top and bottom, golden-ratio width.
        float height = getHeight();
        float width = getWidth();
        float pad = 0.125f * height;
        float cardWidth = (height - 2 * pad) / 0.618f;
        float left = (width - cardWidth) / 2f;
        paint.setColor(ready ? Color.GREEN : Color.WHITE);
        canvas.drawRect(left, pad, width - left, height - pad, paint);
    }
}
