/*
 * Draws a timeline beside each RecyclerView item. getItemOffsets reserves a left gutter, and
 * onDraw paints three things for every attached child: a vertical line in the middle of the
 * gutter, a marker near the item's top, and a horizontal separator under the item. Adapter
 * position 0 gets the supplied drawable as its marker, with its line starting below it; other
 * positions get a filled circle.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 自定义 分割线 类
 */

public class GoodsDividerDecoration extends RecyclerView.ItemDecoration {
    private Drawable dividerDrawable;

    private int leftMargin;
    private int topMargin;
    private int drawableSize;
    private int dividerHeight;
    /**
     * Opaque grey; applied in the constructor and again before each separator, so every shape uses
     * this colour.
     */
    private int dividerColor = 0xff999999;
    private Paint dividerPaint;
    private int circleRadius = 12;

    /**
     * dividerDrawable must be non-null whenever adapter position 0 is laid out, because onDraw
     * sets its bounds and draws it then.
     */
    public GoodsDividerDecoration(int leftMargin, int topMargin, Drawable dividerDrawable, int drawableSize, int dividerHeight) {
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.drawableSize = drawableSize;
        this.dividerDrawable = dividerDrawable;
        this.dividerHeight = dividerHeight;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only a left inset is reserved, so the line and marker land in this gutter instead of
        // over the item's content.
        outRect.set(leftMargin, 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        int startY = 0;
        int endX = 0;
        int endY = 0;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            startY = child.getTop();
            endY = child.getBottom();
            // Every child uses the same x, so the segments join into one line. With left padding 0
            // and leftMargin 60, the line spans x 30 to 30 + dividerHeight.
            endX = parent.getPaddingLeft() + leftMargin / 2;
            // On the last child the line stops at the marker (top + topMargin); other children run
            // it to their bottom edge plus line thickness so it joins the next item. The first
            // item starts below the icon, at top + topMargin + drawableSize.
            if (i == childCount - 1) {
                if (parent.getChildAdapterPosition(child) == 0) {
                    //第一个ITEM特殊处理
                    c.drawRect(endX, (float) (startY + topMargin + drawableSize), endX + dividerHeight, startY + topMargin, dividerPaint);
                } else {
                    c.drawRect(endX, (float) (startY), endX + dividerHeight, startY + topMargin, dividerPaint);
                }
            } else {
                if (parent.getChildAdapterPosition(child) == 0) {
                    //第一个ITEM特殊处理
                    c.drawRect(endX, (float) (startY + topMargin + drawableSize), endX + dividerHeight, endY + dividerHeight, dividerPaint);
                } else {
                    c.drawRect(endX, (float) (startY), endX + dividerHeight, endY + dividerHeight, dividerPaint);
                }
            }

            //绘制圈形
            float cy = startY + topMargin + circleRadius;
            // The drawable is drawableSize square, centred on the line and topMargin below the
            // item's top. Circles put their top at that same height: with topMargin 20 and radius
            // 12, cy = top + 32.
            if (parent.getChildAdapterPosition(child) == 0) {
                //第一个ITEM特殊处理
                dividerDrawable.setBounds(endX - drawableSize / 2, startY + topMargin, endX + drawableSize / 2, startY + topMargin + drawableSize);
                dividerDrawable.draw(c);
            } else {
                c.drawCircle(endX, cy, circleRadius, dividerPaint);
            }

            //分割线颜色
            dividerPaint.setColor(dividerColor);
            // The separator runs from the gutter's right edge to the list's inner right edge,
            // dividerHeight thick, starting at the item's bottom.
            c.drawRect(parent.getPaddingLeft() + leftMargin, endY, parent.getWidth() - parent.getPaddingRight(), endY + dividerHeight, dividerPaint);
        }
    }
}
