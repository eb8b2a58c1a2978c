package com.norraren.allpeoplesavemoney.mine.utils;

import android.content.Context;
import android.view.View;

/**
 * Scales each item by its distance from the center: 1 at the center, down to minScale at half the
 * total space away.
 */
public class CarouselLayoutManager extends ViewPagerLayoutManager {

    private int centerOffset;

    /**
     * The percentage of item's size at the start and end positions, must be in the (0,1] range.
     * The smaller the value, the smaller the size of non-center item.
     * When the value is equal to 1, each item's size is the same.
     */
    private float minScale;

    /**
     * Controls the scroll speed; the scroll step is its reciprocal.
     */
    private float scrollRatio;

    public CarouselLayoutManager(Context context, int centerOffset) {
        this(new CarouselLayoutManager.Builder(context, centerOffset));
    }

    public CarouselLayoutManager(Context context, int centerOffset, int orientation) {
        this(new CarouselLayoutManager.Builder(context, centerOffset).setOrientation(orientation));
    }

    public CarouselLayoutManager(Context context, int centerOffset, int orientation, boolean reverseLayout) {
        this(new CarouselLayoutManager.Builder(context, centerOffset).setOrientation(orientation).setReverseLayout(reverseLayout));
    }

    /**
     * Create a CarouselLayoutManager
     *
     * @param builder the Builder used to create CarouselLayoutManager
     */
    public CarouselLayoutManager(CarouselLayoutManager.Builder builder) {
        this(builder.context, builder.centerOffset, builder.minScale, builder.orientation,
                builder.itemSpace, builder.scrollRatio, builder.maxVisibleItems, builder.reverseLayout);
    }

    /**
     * Every public constructor ends here, and the Builder supplies defaults for what they omit.
     */
    private CarouselLayoutManager(Context context, int centerOffset,
                                  float minScale, int orientation, int itemSpace,
                                  float scrollRatio, int maxVisibleItems, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setEnableBringCenterToFront(true);
        setMaxVisibleItemCount(maxVisibleItems); //限制在屏幕上item的个数
        setItemSpace(itemSpace);//item与item之间的距离
        this.centerOffset = centerOffset;
        this.minScale = minScale;
        this.scrollRatio = scrollRatio;
    }

    public int getCenterOffset() {
        return centerOffset;
    }

    public float getMinScale() {
        return minScale;
    }

    public float getScrollRatio() {
        return scrollRatio;
    }

    public void setCenterOffset(int centerOffset) {
        assertNotInLayoutOrScroll(null);
        // Does nothing when the value is unchanged.
        if (this.centerOffset == centerOffset) return;
        this.centerOffset = centerOffset;
        removeAllViews();

    }

    public void setMinScale(float minScale) {
        assertNotInLayoutOrScroll(null);
        // Values above 1 are capped at 1. The lower bound is not checked here.
        if (minScale > 1) {
            minScale = 1;
        }
        if (this.minScale == minScale) return;
        this.minScale = minScale;
        requestLayout();
    }

    public void setScrollRatio(float scrollRatio) {
        assertNotInLayoutOrScroll(null);
        if (this.scrollRatio == scrollRatio) return;
        this.scrollRatio = scrollRatio;
    }

    @Override
    protected float getOffsetRange() {
        // For example, item size 300 with centerOffset 60 gives 240.
        return itemMeasurement - centerOffset;
    }

    @Override
    protected void transformItem(View itemView, float towardsCenterOffset) {
        // Adding startSpace measures the offset from the layout's start edge, as calculateScale
        // expects.
        final float scale = calculateScale(towardsCenterOffset + startSpace);
        itemView.setScaleX(scale);
        itemView.setScaleY(scale);
    }

    @Override
    protected float getScrollStep() {
        // A ratio of 0 yields an effectively endless step instead of dividing by zero. A ratio of
        // 0.5 gives step 2.
        if (scrollRatio == 0) {
            return Float.MAX_VALUE;
        }
        return 1 / scrollRatio;
    }

    /**
     * The offset factor grows with the item's current scale.
     */
    @Override
    protected float getItemOffsetFactor(View itemView, float towardsCenterOffset) {
        // For example, an item at scale 0.8 gets factor 4.
        return itemView.getScaleX() * 5;
    }

    private float calculateScale(float offsetFromStart) {
        //Rv的中心到Rv的start距离  - item中心到Rv的start的距离差(取绝对值)
        float sweetSpotDistDiff = Math.abs(offsetFromStart - (orientationHelper.getTotalSpace() - itemMeasurement) / 2f);
        return  (minScale - 1) * sweetSpotDistDiff / (orientationHelper.getTotalSpace() / 2f) + 1;
    }

    public static class Builder {

        private static final float DEFAULT_MAX_SCALE = 1f; //放大倍数
        private static final float DEFAULT_MIN_SCALE = 0.5f; //缩小倍数

        private Context context;
        private int orientation;
        private float minScale;
        private boolean reverseLayout;

        private float scrollRatio;

        //item与item之间的距离
        private int itemSpace;

        private int maxVisibleItems;

        private int centerOffset;

        /**
         * Create a builder
         *
         * @param context the Context
         */
        public Builder(Context context, int centerOffset) {
            this.centerOffset = centerOffset;//偏移量
            this.context = context;
            // 0 is RecyclerView's horizontal orientation.
            this.orientation = 0;
            this.minScale = DEFAULT_MIN_SCALE;
            // The default scroll ratio is 1, giving a scroll step of 1.
            this.scrollRatio = DEFAULT_MAX_SCALE;
            this.reverseLayout = false;
            // Both defaults are passed unchanged to setItemSpace and setMaxVisibleItemCount.
            this.itemSpace = -1;
            this.maxVisibleItems = Integer.MAX_VALUE;
        }

        /**
         * set the CarouselLayoutManager's orientation
         *
         * @return Builder
         */
        public CarouselLayoutManager.Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * the percentage of item's size at the start and end positions,
         * must be in the (0,1] range.
         */
        public CarouselLayoutManager.Builder setMinScale(float minScale) {
            this.minScale = minScale;
            return this;
        }

        /**
         * set whether the layout is reversed
         *
         * @return Builder
         */
        public CarouselLayoutManager.Builder setReverseLayout(boolean reverseLayout) {
            this.reverseLayout = reverseLayout;
            return this;
        }

        /**
         * controls the scroll speed.
         */
        public CarouselLayoutManager.Builder setScrollRatio(float scrollRatio) {
            this.scrollRatio = scrollRatio;
            return this;
        }

        /**
         * set the space between items.
         *
         * @return Builder
         */
        public CarouselLayoutManager.Builder setItemSpace(int itemSpace) {
            this.itemSpace = itemSpace;
            return this;
        }

        /**
         * set the max visible item count
         *
         * @return Builder
         */
        public CarouselLayoutManager.Builder setMaxVisibleItems(int maxVisibleItems) {
            this.maxVisibleItems = maxVisibleItems;
            return this;
        }

        /**
         * @return CarouselLayoutManager
         */
        public CarouselLayoutManager build() {
            return new CarouselLayoutManager(this);
        }
    }

}
