/*
 * Draws a vertical picker by hand from an adapter. The wheel attaches itself to the adapter so
 * notifyDataChanged reaches onDataChanged. Row height follows the text size, and the measured
 * height is that many visible rows. onDraw puts currentItem on the centre line and its neighbours
 * at multiples of the row height, shifted by dragOffset while a drag is under way. A drag only
 * changes dragOffset; on release it becomes a whole number of rows and is committed through
 * setCurrentItem, which clamps it and tells listeners.
 */
package com.norraren.sousoudaojia.view.testwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: shows visibleItems rows of its adapter around the current item, which
 * sits in the middle between two lines. Dragging moves the rows; on release the wheel settles on
 * the nearest row and tells its listeners when the current item changed.
 */
public class WheelViewTest extends View {
    private WheelViewAdapter adapter;
    private int visibleItems = 5;
    private int currentItem;
    private final List<WheelChangeListener> listeners = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private float lastY;
    /**
     * Drag shift in px; positive moves the rows down, bringing earlier items toward the centre. It
     * is 0 whenever no drag is under way.
     */
    private float dragOffset;

    public WheelViewTest(Context context) {
        this(context, null);
    }

    public WheelViewTest(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFDDDDDD);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (adapter != null) {
            // Detaching from the old adapter stops its notifyDataChanged from reaching this wheel.
            adapter.detach(this);
        }
        adapter = viewAdapter;
        adapter.attach(this);
        // Keeps the index within the new count; an empty adapter gives max(0, -1) = 0.
        currentItem = Math.max(0, Math.min(currentItem, itemCount() - 1));
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return adapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(WheelChangeListener listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // With no rows the current item is left as it is.
        if (itemCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, itemCount() - 1));
        // Listeners hear only real changes, but the wheel is redrawn either way.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (WheelChangeListener listener : listeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    void onDataChanged() {
        if (currentItem >= itemCount()) {
            // When the list shrinks from 10 to 4 items, item 7 becomes 3; an empty list gives 0.
            currentItem = Math.max(0, itemCount() - 1);
        }
        invalidate();
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private float textSizePx() {
        int sp = adapter == null ? 16 : adapter.getTextSize();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    private float rowHeight() {
        // E.g. 16 sp at a scaled density of 2 is 32 px, so a row is 70.4 px and 5 visible rows
        // need about 352 px plus padding.
        return textSizePx() * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (rowHeight() * visibleItems) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, linePaint);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, linePaint);
        if (adapter == null) {
            return;
        }
        textPaint.setTextSize(textSizePx());
        // With 5 visible rows, half is 3 and 7 rows are drawn, one more on each side for rows
        // sliding in during a drag.
        int half = visibleItems / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            if (i < 0 || i >= itemCount()) {
                continue;
            }
            float y = centerY + (i - currentItem) * row + dragOffset;
            // Goes from 0 on the centre line to 1 at half + 0.5 rows away, so alpha fades from 255
            // to 76.
            float distance = Math.min(1f, Math.abs(y - centerY) / (row * (half + 0.5f)));
            textPaint.setColor(adapter.getTextColor());
            textPaint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            CharSequence text = adapter.getText(i);
            // Shifting the baseline by half of descent + ascent centres the glyphs on y.
            canvas.drawText(text == null ? "" : text.toString(), getWidth() / 2f,
                    y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemCount() == 0) {
            return false;
        }
        float row = rowHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                // A drag past the top or the bottom row stops at that row.
                float max = currentItem * row;
                // With currentItem 2 of 10 and 70 px rows, the offset stays between -490 (last
                // item centred) and 140 (first item centred).
                float min = -(itemCount() - 1 - currentItem) * row;
                dragOffset = Math.max(min, Math.min(max, dragOffset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A drag up makes the offset negative, giving a later item: -100 px at 70 px rows
                // rounds to 1 row and -30 px to 0.
                int moved = Math.round(-dragOffset / row);
                dragOffset = 0;
                setCurrentItem(currentItem + moved);
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
