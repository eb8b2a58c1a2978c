/*
 * Draws a vertical timeline in a left gutter leftOffset pixels wide beside each visible item. Each
 * item gets a line segment, a marker and a horizontal divider under it. The first visible child
 * (index 0 among attached views, not adapter position 0) gets the supplied drawable as its marker;
 * the others get a filled circle. getItemOffsets reserves only the gutter, and onDraw paints
 * beneath the items from each child's current top and bottom.
 */
package com.norraren.allpeoplesavemoney.mine.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TimelineItemDecoration extends RecyclerView.ItemDecoration {
    private Paint paint;
    private int leftOffset;
    private int topOffset;
    private int dividerColor = 0xff999999;
    /**
     * Fixed at 12 pixels, with no density scaling.
     */
    private int circleRadius = 12;
    private int drawableSize;
    private int dividerThickness;
    private Drawable drawable;

    public TimelineItemDecoration(int leftOffset, int topOffset, Drawable drawable, int drawableSize, int dividerThickness) {
        this.leftOffset = leftOffset;
        this.topOffset = topOffset;
        this.drawableSize = drawableSize;
        this.drawable = drawable;
        this.dividerThickness = dividerThickness;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(leftOffset, 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            int top = childView.getTop();
            int bottom = childView.getBottom();
            // The line's left edge sits halfway across the gutter, and the line extends
            // dividerThickness to the right.
            int left = parent.getPaddingLeft() + leftOffset / 2;
            if (i == childCount - 1) {// 最后一个，只画高度 = offset
                // For i == 0, the segment starts at y = top + topOffset + drawableSize, below the
                // drawable.
                c.drawRect(left, i == 0 ? top + topOffset + drawableSize : top, left + dividerThickness, top + topOffset, paint);
            } else {
                // Segments of children other than the last run to bottom + dividerThickness, so
                // they meet the next child's segment across the divider.
                c.drawRect(left, i == 0 ? top + topOffset + drawableSize : top, left + dividerThickness, bottom + dividerThickness, paint);
            }
            // The circle's center is one radius below top + topOffset, so its top lines up with
            // where the drawable's top would be.
            int circleY = top + topOffset + circleRadius;
            if (i == 0) {
                // A drawableSize square, centered horizontally on the line, with its top at top +
                // topOffset.
                drawable.setBounds(left - drawableSize / 2, top + topOffset, left + drawableSize / 2, top + topOffset + drawableSize);
                drawable.draw(c);
            } else {
                c.drawCircle(left, circleY, circleRadius, paint);
            }

            paint.setColor(dividerColor);
            // The divider runs from the end of the gutter to the right padding, starting at the
            // child's bottom and dividerThickness tall.
            c.drawRect(parent.getPaddingLeft() + leftOffset, bottom, parent.getWidth() - parent.getPaddingRight(), bottom + dividerThickness, paint);
        }

    }
}
