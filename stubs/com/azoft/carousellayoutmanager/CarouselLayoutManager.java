// Replacement for azoft CarouselLayoutManager (not served by the registry): a LayoutManager that
// puts the item at the scroll position in the middle of the RecyclerView, with up to
// maxVisibleItems neighbours on each side drawn under it, optionally wrapping around the ends
// (circle layout), and tells its listeners which adapter position is in the middle.
package com.azoft.carousellayoutmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CarouselLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /** Distance between the middles of neighbouring items, as a share of the item size. */
    private static final float ITEM_SPACING = 0.5f;

    private final int orientation;
    private final boolean circleLayout;
    private int maxVisibleItems = 2;
    private PostLayoutListener postLayoutListener;
    private final List<OnCenterItemSelectionListener> selectionListeners = new ArrayList<>();

    /** Scroll distance in px; item n is in the middle at n * itemSize. */
    private int scrollOffset;
    private int itemSize;
    private int centerItemPosition = RecyclerView.NO_POSITION;

    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("orientation must be HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
        this.circleLayout = circleLayout;
    }

    /** Called for each child after layout, with its distance from the middle in items (negative: before it). */
    public interface PostLayoutListener {
        void transformChild(View child, float itemPositionToCenterDiff, int orientation);
    }

    public interface OnCenterItemSelectionListener {
        void onCenterItemChanged(int adapterPosition);
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
        requestLayout();
    }

    /** How many items are shown on each side of the middle one. */
    public void setMaxVisibleItems(int maxVisibleItems) {
        if (maxVisibleItems <= 0) {
            throw new IllegalArgumentException("maxVisibleItems must be positive");
        }
        this.maxVisibleItems = maxVisibleItems;
        requestLayout();
    }

    public void addOnItemSelectionListener(OnCenterItemSelectionListener listener) {
        selectionListeners.add(listener);
    }

    /** Adapter position of the item in the middle, or NO_POSITION when there are no items. */
    public int getCenterItemPosition() {
        return centerItemPosition;
    }

    /** Scroll distance (px) that brings the nearest item exactly to the middle. */
    int getOffsetToCenter() {
        if (itemSize == 0) return 0;
        return Math.round(Math.round(scrollOffset / (float) itemSize) * (float) itemSize - scrollOffset);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL && getChildCount() > 0;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL && getChildCount() > 0;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            selectCenterItem(RecyclerView.NO_POSITION);
            return;
        }
        if (itemSize == 0) {
            View first = recycler.getViewForPosition(0);
            addView(first);
            measureChildWithMargins(first, 0, 0);
            itemSize = orientation == HORIZONTAL ? getDecoratedMeasuredWidth(first) : getDecoratedMeasuredHeight(first);
            removeAndRecycleView(first, recycler);
            if (itemSize == 0) itemSize = 1;
        }
        scrollOffset = clampOffset(scrollOffset, state.getItemCount());
        fill(recycler, state.getItemCount());
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler, state);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || delta == 0 || state.getItemCount() == 0) return 0;
        int target = clampOffset(scrollOffset + delta, state.getItemCount());
        int consumed = target - scrollOffset;
        scrollOffset = target;
        fill(recycler, state.getItemCount());
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        scrollOffset = position * itemSize;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        int count = state.getItemCount();
        if (count == 0 || itemSize == 0) return;
        int current = Math.round(scrollOffset / (float) itemSize);
        int steps;
        if (circleLayout) {
            // the shortest way round to the item
            steps = mod(position - current, count);
            if (steps > count / 2) steps -= count;
        } else {
            steps = position - current;
        }
        int distance = steps * itemSize + getOffsetToCenter();
        if (orientation == HORIZONTAL) {
            recyclerView.smoothScrollBy(distance, 0);
        } else {
            recyclerView.smoothScrollBy(0, distance);
        }
    }

    private int clampOffset(int offset, int count) {
        if (circleLayout) return offset;
        return Math.max(0, Math.min(offset, (count - 1) * itemSize));
    }

    private void fill(RecyclerView.Recycler recycler, int count) {
        detachAndScrapAttachedViews(recycler);
        float center = scrollOffset / (float) itemSize;
        int centerIndex = Math.round(center);
        int maxDistance = circleLayout ? Math.min(maxVisibleItems, (count - 1) / 2) : maxVisibleItems;
        int parentCenterX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        int parentCenterY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        // farthest first, so that nearer items are drawn over them
        for (int distance = maxDistance; distance >= 0; distance--) {
            for (int side = -1; side <= 1; side += 2) {
                if (distance == 0 && side == 1) continue;
                int index = centerIndex + side * distance;
                int position = circleLayout ? mod(index, count) : index;
                if (position < 0 || position >= count) continue;
                float diff = index - center;
                View child = recycler.getViewForPosition(position);
                addView(child);
                measureChildWithMargins(child, 0, 0);
                int width = getDecoratedMeasuredWidth(child);
                int height = getDecoratedMeasuredHeight(child);
                int shift = Math.round(diff * itemSize * ITEM_SPACING);
                int cx = parentCenterX + (orientation == HORIZONTAL ? shift : 0);
                int cy = parentCenterY + (orientation == VERTICAL ? shift : 0);
                layoutDecoratedWithMargins(child, cx - width / 2, cy - height / 2, cx - width / 2 + width, cy - height / 2 + height);
                if (postLayoutListener != null) {
                    postLayoutListener.transformChild(child, diff, orientation);
                }
            }
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
        selectCenterItem(circleLayout ? mod(centerIndex, count) : centerIndex);
    }

    private void selectCenterItem(int position) {
        if (position == centerItemPosition) return;
        centerItemPosition = position;
        for (OnCenterItemSelectionListener listener : new ArrayList<>(selectionListeners)) {
            listener.onCenterItemChanged(position);
        }
    }

    private static int mod(int value, int count) {
        int result = value % count;
        return result < 0 ? result + count : result;
    }
}
