package com.norraren.allpeoplesavemoney.mine.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lays the items out in one row (or column) with the current item in the middle, one interval apart, and
 * scrolls through them; a subclass sets the interval and changes each item by its distance from the middle.
 * The subclasses name their hooks in two ways (computeInterval / getOffsetRange, setItemViewProperty /
 * transformItem, computeDistanceRatio / getScrollStep) and their sizes too (itemSize / itemMeasurement,
 * baseOffset / startSpace); each pair is one value here.
 */
public abstract class ViewPagerLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = OrientationHelper.HORIZONTAL;
    public static final int VERTICAL = OrientationHelper.VERTICAL;

    protected Context context;
    protected int orientation;
    protected boolean reverseLayout;
    protected OrientationHelper orientationHelper;

    /** Size of an item along the orientation. */
    protected int itemSize;
    protected int itemMeasurement;
    /** Size of an item across the orientation. */
    protected int itemSizeInOther;
    /** Where the middle item starts, from the start of the space. */
    protected int baseOffset;
    protected int startSpace;
    /** Distance between two neighbouring items. */
    protected float interval;
    /** How far the items are scrolled: the current item is offset / interval. */
    protected float offset;

    private int itemSpace = -1;
    private int maxVisibleItemCount = Integer.MAX_VALUE;
    private int maxVisibleDistance = Integer.MAX_VALUE;
    private boolean enableBringCenterToFront;

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.context = context;
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }

    /** Distance between two neighbouring items; by default getOffsetRange(). */
    protected float computeInterval() {
        return getOffsetRange();
    }

    /** Distance between two neighbouring items; by default the item's size. */
    protected float getOffsetRange() {
        return itemSize;
    }

    /** Changes an item placed targetOffset from the middle; by default transformItem. */
    protected void setItemViewProperty(View itemView, float targetOffset) {
        transformItem(itemView, targetOffset);
    }

    protected void transformItem(View itemView, float targetOffset) {
    }

    /** Pixels scrolled for one unit of offset; by default getScrollStep(). */
    protected float computeDistanceRatio() {
        return getScrollStep();
    }

    protected float getScrollStep() {
        return 1f;
    }

    /** With the middle brought to the front: how far in front an item is drawn (larger is nearer). */
    protected float getItemOffsetFactor(View itemView, float targetOffset) {
        return 0f;
    }

    public void setItemSpace(int itemSpace) {
        assertNotInLayoutOrScroll(null);
        if (this.itemSpace != itemSpace) {
            this.itemSpace = itemSpace;
            removeAllViews();
        }
    }

    public void setMaxVisibleItemCount(int maxVisibleItemCount) {
        assertNotInLayoutOrScroll(null);
        if (this.maxVisibleItemCount != maxVisibleItemCount) {
            this.maxVisibleItemCount = maxVisibleItemCount;
            removeAllViews();
        }
    }

    public void setMaxVisibleDistance(int maxVisibleDistance) {
        assertNotInLayoutOrScroll(null);
        if (this.maxVisibleDistance != maxVisibleDistance) {
            this.maxVisibleDistance = maxVisibleDistance;
            requestLayout();
        }
    }

    public void setEnableBringCenterToFront(boolean enable) {
        assertNotInLayoutOrScroll(null);
        if (this.enableBringCenterToFront != enable) {
            this.enableBringCenterToFront = enable;
            requestLayout();
        }
    }

    public int getOrientation() {
        return orientation;
    }

    /** Pixels to scroll so that the item at position comes to the middle. */
    public int getOffsetToPosition(int position) {
        float units = position * interval - offset;
        return Math.round((reverseLayout ? -units : units) * computeDistanceRatio());
    }

    public int getCurrentPosition() {
        return interval == 0 ? 0 : Math.round(offset / interval);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        removeAllViews();
        offset = 0;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        if (orientationHelper == null) {
            orientationHelper = OrientationHelper.createOrientationHelper(this, orientation);
        }
        View first = recycler.getViewForPosition(0);
        measureChildWithMargins(first, 0, 0);
        itemSize = orientationHelper.getDecoratedMeasurement(first);
        itemSizeInOther = orientationHelper.getDecoratedMeasurementInOther(first);
        recycler.recycleView(first);
        itemMeasurement = itemSize;
        baseOffset = (orientationHelper.getTotalSpace() - itemSize) / 2;
        startSpace = baseOffset;
        interval = computeInterval() + Math.max(itemSpace, 0);
        offset = Math.max(0, Math.min(offset, maxOffset(state.getItemCount())));
        layoutItems(recycler, state.getItemCount());
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == VERTICAL ? 0 : scrollBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == HORIZONTAL ? 0 : scrollBy(dy, recycler, state);
    }

    @Override
    public void scrollToPosition(int position) {
        offset = position * interval;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        ViewPagerScroller.scrollToPosition(recyclerView, this, position);
    }

    private int scrollBy(int pixels, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || pixels == 0 || interval == 0) {
            return 0;
        }
        float ratio = computeDistanceRatio();
        float units = (reverseLayout ? -pixels : pixels) / ratio;
        float target = Math.max(0, Math.min(offset + units, maxOffset(state.getItemCount())));
        float moved = target - offset;
        offset = target;
        layoutItems(recycler, state.getItemCount());
        int consumed = Math.round(moved * ratio);
        return reverseLayout ? -consumed : consumed;
    }

    private float maxOffset(int itemCount) {
        return Math.max(0, itemCount - 1) * interval;
    }

    private void layoutItems(RecyclerView.Recycler recycler, int itemCount) {
        detachAndScrapAttachedViews(recycler);
        if (interval <= 0) {
            return;
        }
        int current = getCurrentPosition();
        int reach = maxVisibleItemCount == Integer.MAX_VALUE ? itemCount : Math.max(maxVisibleItemCount / 2, 0);
        List<Integer> positions = new ArrayList<>();
        for (int i = Math.max(0, current - reach); i <= Math.min(itemCount - 1, current + reach); i++) {
            float targetOffset = targetOffset(i);
            if (Math.abs(targetOffset) > maxVisibleDistance) {
                continue;
            }
            float start = baseOffset + targetOffset;
            if (start + itemSize < 0 || start > orientationHelper.getTotalSpace()) {
                continue;
            }
            positions.add(i);
        }
        if (enableBringCenterToFront) {
            // Farthest first, so the middle item is added last and drawn on top.
            Collections.sort(positions, new Comparator<Integer>() {
                @Override
                public int compare(Integer a, Integer b) {
                    return Float.compare(Math.abs(targetOffset(b)), Math.abs(targetOffset(a)));
                }
            });
        }
        for (int position : positions) {
            float targetOffset = targetOffset(position);
            View view = recycler.getViewForPosition(position);
            measureChildWithMargins(view, 0, 0);
            addView(view);
            int start = orientationHelper.getStartAfterPadding() + baseOffset + Math.round(targetOffset);
            int startInOther = orientationHelper.getStartPaddingInOther()
                    + (orientationHelper.getTotalSpaceInOther() - itemSizeInOther) / 2;
            if (orientation == VERTICAL) {
                layoutDecoratedWithMargins(view, startInOther, start, startInOther + itemSizeInOther, start + itemSize);
            } else {
                layoutDecoratedWithMargins(view, start, startInOther, start + itemSize, startInOther + itemSizeInOther);
            }
            setItemViewProperty(view, targetOffset);
            if (enableBringCenterToFront) {
                view.setZ(getItemOffsetFactor(view, targetOffset));
            }
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    private float targetOffset(int position) {
        float targetOffset = position * interval - offset;
        return reverseLayout ? -targetOffset : targetOffset;
    }
}
