/*
 * Lays out children left to right and wraps to a new row when the next child, margins included,
 * would pass the width inside the padding, with an optional cap of one, two or six rows. onMeasure
 * runs this wrap pass to size the view and sums row heights only up to the cap. onLayout repeats
 * the same pass on measured sizes and stores each row's views, height and width in three parallel
 * lists. It then places the kept rows top to bottom and shifts each row by the gravity attribute.
 * Both passes read the three public limit flags, so those must be set before measurement.
 */
package com.norraren.allpeoplesavemoney.findcoupon.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.norraren.allpeoplesavemoney.AppResources;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：    自动换行的流式布局，可限制显示的行数（一行、两行或六行）。
 */
public class ApsmFlowLayout extends ViewGroup {
    private static final String TAG = "FlowLayout";

    /**
     * Compared against the value read from the gravity attribute in the constructor; start is the
     * default when the attribute is absent.
     */
    private static final int GRAVITY_START = -1;
    private static final int GRAVITY_CENTER = 0;
    private static final int GRAVITY_END = 1;

    private int mGravity;

    /**
     * Number of rows onLayout actually places, after the limit flags have cut it down.
     */
    private int mLineCount;
    /**
     * Scratch value in onLayout: the current child's measured height, without margins.
     */
    private int mLineHeight;
    private int mCurrentLineHeight;

    /**
     * Parallel lists indexed by row and rebuilt from scratch on every onLayout call; entry i of
     * each list describes the same row.
     */
    protected List<List<View>> mLineViews = new ArrayList<>();
    protected List<Integer> mLineHeights = new ArrayList<>();
    protected List<Integer> mLineWidths = new ArrayList<>();
    /**
     * Public flags read by both onMeasure and onLayout. When several are set, single line wins
     * over the others and two lines wins over six. Changing one does not request a new layout by
     * itself.
     */
    public boolean mLimitTwoLines = false;
    public boolean mLimitSixLines = false;
    public boolean mSingleLine = false;
    /**
     * Row being filled during onLayout; a fresh list is made at each wrap because the old one is
     * now held by mLineViews.
     */
    private List<View> mCurrentLineViews = new ArrayList<>();

    public ApsmFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the gravity attribute is read, and the TypedArray is recycled right after.
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleables.ApsmTagFlowLayout);
        mGravity = a.getInt(AppResources.Styleables.ApsmTagFlowLayout_gravity_apsm_tagflowlayout, GRAVITY_START);
        a.recycle();
    }

    public ApsmFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ApsmFlowLayout(Context context) {
        this(context, null);
    }

    /**
     * Greedy wrap pass: each visible child is measured with its margins. When adding it would pass
     * the inner width, the finished row's height is added and a new row starts with that child.
     * The check rows++ < maxRows compares before incrementing, so only the first maxRows rows
     * count: with a two-row cap and three 30px rows, height ends at 60.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int count = getChildCount();
        int lineHeight = 0;
        int linWidth = 0;
        // 当前行的宽度
        int lineWidthSum = 0;
        int height = 0;
        MarginLayoutParams lp = null;
        int maxRows = Integer.MAX_VALUE;
        if (mLimitTwoLines) {
            maxRows = 2;
        }
        if (mLimitSixLines) {
            maxRows = Math.min(maxRows, 6);
        }
        if (mSingleLine) {
            maxRows = 1;
        }
        int rows = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // A GONE child takes no space, but if it is the last child the open row still has to
            // be closed here, because continue skips the close-out at the end of the loop.
            if (child.getVisibility() == GONE) {
                if (i == count - 1) {
                    linWidth = Math.max(lineWidthSum, linWidth);
                    if (rows++ < maxRows) height += lineHeight;
                }
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lineWidthSum + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                linWidth = Math.max(linWidth, lineWidthSum);
                lineWidthSum = childWidth;
                if (rows++ < maxRows) height += lineHeight;
                lineHeight = childHeight;
            } else {// 未换行
                lineWidthSum += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // 当是最后一个时
            if (i == count - 1) {
                linWidth = Math.max(lineWidthSum, linWidth);
                if (rows++ < maxRows) height += lineHeight;
            }
        }
        // With a limit flag, height sums only the rows onLayout keeps, margins included, plus
        // padding: 6 rows of 40px with 8px top and bottom padding give 256.
        if (mLimitSixLines) {
            // Width is the exact spec size, or else the widest row plus horizontal padding. Height
            // is likewise the exact size, or else the capped row sum plus vertical padding. The
            // three flag branches and the default branch compute the same values.
            setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : linWidth + getPaddingLeft() + getPaddingRight(),//宽
                    (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height + getPaddingTop() + getPaddingBottom());//高
        } else if (mLimitTwoLines) {
            // 2 rows of 30px with 8px top and bottom padding give 76.
            setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : linWidth + getPaddingLeft() + getPaddingRight(),
                    (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height + getPaddingTop() + getPaddingBottom());
        } else if (mSingleLine) {
            setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : linWidth + getPaddingLeft() + getPaddingRight(),
                    (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height + getPaddingTop() + getPaddingBottom());
        } else {
            setMeasuredDimension(
                    //宽
                    (modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : linWidth + getPaddingLeft() + getPaddingRight(),
                    //高
                    (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height + getPaddingTop() + getPaddingBottom());
        }
    }

    /**
     * Re-runs the wrap using measured sizes and getWidth(), so the rows here match those counted
     * in onMeasure only when the width used there equals the laid-out width.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mLineViews.clear();
        mLineHeights.clear();
        mLineWidths.clear();
        // Empties the list left from the previous pass so that it can serve as the first row.
        mCurrentLineViews.clear();
        int width = getWidth();
        int lineWidth = 0;
        mCurrentLineHeight = 0;
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            mLineHeight = child.getMeasuredHeight();
            if (lineWidth + childWidth + lp.leftMargin + lp.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                mLineHeights.add(mCurrentLineHeight);
                mLineViews.add(mCurrentLineViews);
                mLineWidths.add(lineWidth);
                lineWidth = 0;
                // A new row's height starts from the wrapping child's height plus both margins;
                // the max below compares the same sum for each child.
                mCurrentLineHeight = mLineHeight + lp.topMargin + lp.bottomMargin;
                mCurrentLineViews = new ArrayList<>();
            }
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            mCurrentLineHeight = Math.max(mCurrentLineHeight, mLineHeight + lp.topMargin + lp.bottomMargin);
            mCurrentLineViews.add(child);
        }
        // The last row is never closed by a wrap, so it is stored after the loop. With no visible
        // children this still adds one empty row of width 0 and height 0.
        mLineHeights.add(mCurrentLineHeight);
        mLineViews.add(mCurrentLineViews);
        mLineWidths.add(lineWidth);

        int left = getPaddingLeft();
        int top = getPaddingTop();

        // Rows past the cap are still built, but their children get no layout call here.
        mLineCount = mLineViews.size();

        if (mLimitTwoLines && mLineCount >= 2) {
            mLineCount = 2;
        }

        if (mLimitSixLines && mLineCount >= 6) {
            mLineCount = 6;
        }

        if (mSingleLine && mLineCount >= 1) {
            mLineCount = 1;
        }

        for (int i = 0; i < mLineCount; i++) {
            mCurrentLineViews = mLineViews.get(i);
            mCurrentLineHeight = mLineHeights.get(i);
            lineWidth = mLineWidths.get(i);

            // Start aligns each row to the left padding and center splits the leftover inner width
            // evenly. End puts the row against the right padding: width 300, padding 10 and a row
            // of 200 give left 90.
            switch (mGravity) {
                case GRAVITY_START:
                    left = getPaddingLeft();
                    break;
                case GRAVITY_CENTER:
                    // width includes padding: width 300, row 200, padding 10 gives left 50.
                    left = (width - getPaddingLeft() - getPaddingRight() - lineWidth) / 2 + getPaddingLeft();
                    break;
                case GRAVITY_END:
                    left = width - getPaddingRight() - lineWidth;
                    break;
            }

            for (int j = 0; j < mCurrentLineViews.size(); j++) {
                View child = mCurrentLineViews.get(j);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                // Each child is placed inside its margins, then left advances by its full width
                // plus both margins so the next child follows it.
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // Rows stack by their stored heights, which include vertical margins.
            top += mCurrentLineHeight;
        }
    }

    /**
     * Every child gets MarginLayoutParams, which onMeasure and onLayout cast to without checking.
     * The default params wrap content with zero margins.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
