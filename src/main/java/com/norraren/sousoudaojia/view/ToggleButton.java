/*
 * Draws a toggle switch and keeps its on/off state in one boolean. A click flips the state,
 * redraws and then notifies the listener. setToggleOn only changes the state and redraws, so code
 * can set the initial state without triggering the listener. onDraw derives the whole shape from
 * the current height and width.
 */
package com.norraren.sousoudaojia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round knob; a tap flips it and tells the
 * listener.
 */
public class ToggleButton extends View implements View.OnClickListener {

    public interface OnToggleChangedListener {
        void onToggleChanged(boolean on);
    }

    /**
     * One anti-aliased paint is reused for both track and knob; onDraw resets its colour before
     * each shape.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnToggleChangedListener listener;
    private boolean toggleOn;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view is its own click listener, so onClick below runs for every tap.
        setOnClickListener(this);
    }

    public void setOnToggleChanged(OnToggleChangedListener listener) {
        this.listener = listener;
    }

    /** Sets the state without telling the listener. */
    public void setToggleOn(boolean on) {
        toggleOn = on;
        invalidate();
    }

    @Override
    public void onClick(View v) {
        // The state is flipped and the redraw is requested before the listener runs, so the
        // listener sees the new value.
        toggleOn = !toggleOn;
        invalidate();
        if (listener != null) {
            listener.onToggleChanged(toggleOn);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps 50 by 30 dp as the natural size but honours exact or at-most specs
        // from the parent.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec), resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The corner radius is half the height, so the track ends are full semicircles. For
        // example, h = 60 gives r = 30.
        float h = getHeight(), w = getWidth(), r = h / 2;
        paint.setColor(toggleOn ? Color.parseColor("#4CD864") : Color.parseColor("#E5E5E5"));
        canvas.drawRoundRect(0, 0, w, h, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob's centre is r from the left edge when off and r from the right edge when on.
        // Its radius r - 2 leaves a 2 px rim of track colour around it.
        canvas.drawCircle(toggleOn ? w - r : r, r, r - 2, paint);
    }
}
