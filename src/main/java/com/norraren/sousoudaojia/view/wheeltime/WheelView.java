/*
 * Adds drag callbacks, cyclic index wrapping and a label to the base wheel. The callbacks follow
 * what the base onTouchEvent consumed, and the label is drawn after the rows.
 */
package com.norraren.sousoudaojia.view.wheeltime;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.norraren.sousoudaojia.view.testwheel.WheelViewTest;
import com.norraren.sousoudaojia.view.wheeltime.adapter.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker wheel of view.testwheel for the date pickers: tells WheelScrollListeners when a drag starts
 * and ends, wraps an index past either end round when cyclic, and draws a NumericWheelAdapter's label
 * beside the current row.
 */
public class WheelView extends WheelViewTest {

    private final List<WheelScrollListener> scrollListeners = new ArrayList<>();
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean cyclic;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setTextAlign(Paint.Align.LEFT);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void addScrollingListener(WheelScrollListener listener) {
        scrollListeners.add(listener);
    }

    @Override
    public void setCurrentItem(int index) {
        int count = getViewAdapter() == null ? 0 : getViewAdapter().getItemCount();
        if (cyclic && count > 0) {
            // The double remainder handles Java's negative remainder: with 12 rows, 13 becomes 1
            // and -1 becomes 11.
            index = ((index % count) + count) % count;
        }
        super.setCurrentItem(index);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        // The base returns false when the wheel is disabled or empty, so no callbacks fire then.
        if (handled && event.getAction() == MotionEvent.ACTION_DOWN) {
            for (WheelScrollListener listener : scrollListeners) {
                listener.onScrollingStarted(this);
            }
        } else if (handled && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
            // The base has already committed the settled row, so getCurrentItem here returns the
            // final row.
            for (WheelScrollListener listener : scrollListeners) {
                listener.onScrollingFinished(this);
            }
        }
        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getViewAdapter() instanceof NumericWheelAdapter) {
            String label = ((NumericWheelAdapter) getViewAdapter()).getLabel();
            if (label != null) {
                labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        getViewAdapter().getTextSize(), getResources().getDisplayMetrics()));
                labelPaint.setColor(getViewAdapter().getTextColor());
                // The label is left-aligned at three quarters of the width on the centre row, in
                // the rows' size and colour.
                canvas.drawText(label, getWidth() * 0.75f,
                        getHeight() / 2f - (labelPaint.descent() + labelPaint.ascent()) / 2, labelPaint);
            }
        }
    }
}
