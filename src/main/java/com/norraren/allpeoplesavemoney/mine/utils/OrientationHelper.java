/*
 * Maps RecyclerView layout queries onto one axis, so layout code can be written once for
 * horizontal and vertical lists. createOrientationHelper picks an anonymous subclass for
 * orientation 0 or 1. The horizontal subclass reads widths and left/right edges, the vertical one
 * reads heights and top/bottom, and the "InOther" methods read the cross axis. Each value is read
 * from the wrapped LayoutManager at call time, except cachedStart, a snapshot of getTotalSpace
 * that cacheStartOffset takes and getTotalSpaceChange compares against. Decorated measurements add
 * LayoutParams margins, so every child must carry RecyclerView.LayoutParams or the cast throws.
 */
package com.norraren.allpeoplesavemoney.mine.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class OrientationHelper {
    /**
     * Sentinel meaning cacheStartOffset has not run yet.
     */
    private static final int INVALID_SIZE = Integer.MIN_VALUE;
    protected final RecyclerView.LayoutManager layoutManager;
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private int cachedStart = INVALID_SIZE;
    /**
     * Scratch rectangle shared by the InRect methods; each such call overwrites it, so a result is
     * valid only until the next call on the same helper.
     */
    final Rect tmpRect = new Rect();

    /**
     * Any orientation other than 0 or 1 falls through the switch and throws
     * IllegalArgumentException.
     */
    public static OrientationHelper createOrientationHelper(RecyclerView.LayoutManager layoutManager, int orientation) {
        switch (orientation) {
            case HORIZONTAL:
                return createHorizontalHelper(layoutManager);
            case VERTICAL:
                return createVerticalHelper(layoutManager);
        }
        throw new IllegalArgumentException("invalid orientation");
    }

    /**
     * Private, so instances come only from the factory methods, whose anonymous subclasses are
     * nested in this class.
     */
    private OrientationHelper(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Stores the current total space, not a start position; getTotalSpaceChange later measures
     * growth against this snapshot.
     */
    public void cacheStartOffset() {
        this.cachedStart = getTotalSpace();
    }


    /**
     * Returns 0 until a snapshot exists; otherwise current minus cached. For example, a 1000
     * snapshot and a width of 1920 with 40 + 40 padding give 1840 - 1000 = 840.
     */
    public int getTotalSpaceChange() {
        return INVALID_SIZE == this.cachedStart ? 0 : getTotalSpace() - this.cachedStart;
    }

    public abstract int getEnd();

    public abstract int getStartAfterPadding();

    public abstract int getEndAfterPadding();

    public abstract int getEndPadding();

    public abstract int getDecoratedEnd(View view);

    public abstract int getDecoratedStart(View view);

    /**
     * The InRect variants take the child's transformed bounding box with decoration insets, so
     * they follow translation and scale; the plain decorated variants use layout edges plus
     * margins instead.
     */
    public abstract int getDecoratedEndInRect(View view);

    public abstract int getDecoratedStartInRect(View view);

    public abstract int getTotalSpace();

    public abstract int getDecoratedMeasurement(View view);

    public abstract int getDecoratedMeasurementInOther(View view);

    public abstract int getStartPaddingInOther();

    public abstract int getEndPaddingInOther();

    public abstract int getTotalSpaceInOther();

    /**
     * Main axis is x and the cross axis is y.
     */
    public static OrientationHelper createHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        return new OrientationHelper(layoutManager) {
            public int getEndAfterPadding() {
                return this.layoutManager.getWidth() - this.layoutManager.getPaddingRight();
            }


            public int getEnd() {
                return this.layoutManager.getWidth();
            }


            public int getStartAfterPadding() {
                return this.layoutManager.getPaddingLeft();
            }


            public int getDecoratedMeasurement(View view) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Decorated width plus both horizontal margins: 200 wide with margins 8 and 12
                // gives 220.
                return this.layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
            }


            public int getDecoratedMeasurementInOther(View view) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                return this.layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
            }


            public int getEndPadding() {
                return this.layoutManager.getPaddingRight();
            }


            public int getDecoratedEnd(View view) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Adds the right margin here and subtracts the left margin in getDecoratedStart,
                // so end minus start equals getDecoratedMeasurement for a child laid out at its
                // measured width.
                return this.layoutManager.getDecoratedRight(view) + params.rightMargin;
            }


            public int getDecoratedStart(View view) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                return this.layoutManager.getDecoratedLeft(view) - params.leftMargin;
            }


            public int getDecoratedEndInRect(View child) {
                this.layoutManager.getTransformedBoundingBox(child, true, this.tmpRect);
                return this.tmpRect.right;
            }


            public int getDecoratedStartInRect(View child) {
                this.layoutManager.getTransformedBoundingBox(child, true, this.tmpRect);
                return this.tmpRect.left;
            }


            public int getTotalSpace() {
                // Width inside the padding: width 1080 with 40 left and 40 right gives 1000.
                return this.layoutManager.getWidth() - this.layoutManager.getPaddingLeft() - this.layoutManager.getPaddingRight();
            }

            @Override
            public int getTotalSpaceInOther() {
                // Cross-axis space inside the padding, read from height.
                return this.layoutManager.getHeight() - this.layoutManager.getPaddingTop() - this.layoutManager.getPaddingBottom();
            }


            public int getStartPaddingInOther() {
                // The vertical helper returns the left and right padding instead.
                return this.layoutManager.getPaddingTop();
            }


            public int getEndPaddingInOther() {
                return this.layoutManager.getPaddingBottom();
            }
        };
    }

    /**
     * Main axis is y and the cross axis is x; each method mirrors its horizontal counterpart.
     */
    public static OrientationHelper createVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        return new OrientationHelper(layoutManager) {
            public int getEndAfterPadding() {
                return this.layoutManager.getHeight() - this.layoutManager.getPaddingBottom();
            }


            public int getEnd() {
                return this.layoutManager.getHeight();
            }


            public int getStartAfterPadding() {
                return this.layoutManager.getPaddingTop();
            }


            public int getDecoratedMeasurement(View view) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Decorated height plus top and bottom margins: 300 tall with margins 10 and 10
                // gives 320.
                return this.layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
            }


            public int getDecoratedMeasurementInOther(View view) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                return this.layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
            }


            public int getEndPadding() {
                return this.layoutManager.getPaddingBottom();
            }


            public int getDecoratedEnd(View view) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Mirrors getDecoratedStart below, which subtracts the top margin, so their
                // difference equals getDecoratedMeasurement.
                return this.layoutManager.getDecoratedBottom(view) + params.bottomMargin;
            }


            public int getDecoratedStart(View view) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                return this.layoutManager.getDecoratedTop(view) - params.topMargin;
            }


            public int getDecoratedEndInRect(View child) {
                this.layoutManager.getTransformedBoundingBox(child, true, this.tmpRect);
                return this.tmpRect.bottom;
            }


            public int getDecoratedStartInRect(View child) {
                this.layoutManager.getTransformedBoundingBox(child, true, this.tmpRect);
                return this.tmpRect.top;
            }


            public int getTotalSpace() {
                // Height inside the padding: height 1920 with 60 top and 60 bottom gives 1800.
                return this.layoutManager.getHeight() - this.layoutManager.getPaddingTop() - this.layoutManager.getPaddingBottom();
            }

            @Override
            public int getTotalSpaceInOther() {
                return this.layoutManager.getWidth() - this.layoutManager.getPaddingLeft() - this.layoutManager.getPaddingRight();
            }


            public int getStartPaddingInOther() {
                // Opposite to the horizontal helper, with left padding as start and right padding
                // as end.
                return this.layoutManager.getPaddingLeft();
            }


            public int getEndPaddingInOther() {
                return this.layoutManager.getPaddingRight();
            }
        };
    }
}
