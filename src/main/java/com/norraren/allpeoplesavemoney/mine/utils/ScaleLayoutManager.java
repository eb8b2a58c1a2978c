/*
 * Plugs a scale and fade rule into a paging layout manager: setItemViewProperty shrinks and fades
 * each item according to its distance from the resting position. Scale falls linearly from 1 to
 * minScale, and alpha from startAlpha to endAlpha, over one item size; both hold their end value
 * beyond that distance. Options come from Builder, whose defaults give a 0.8 minimum scale and no
 * fading. Setters may not run during layout or scroll.
 */
package com.norraren.allpeoplesavemoney.mine.utils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 按偏移缩放并渐变透明度的 LayoutManager
 */
public class ScaleLayoutManager extends ViewPagerLayoutManager {

    private int maxVisibleCount ;
    /**
     * Scale for any item one itemSize or more from the resting position.
     */
    private float minScale ;
    private float distanceRatio ;
    /**
     * Capped at 1 by both the setter and Builder, while endAlpha is floored at 0.
     */
    private float startAlpha ;
    private float endAlpha ;

    /**
     * Goes through Builder so that any option not passed takes its default.
     */
    public ScaleLayoutManager(Context context, int maxVisibleCount) {
        this(new Builder(context, maxVisibleCount));
    }

    public ScaleLayoutManager(Context context, int maxVisibleCount, int orientation) {
        this(new Builder(context, maxVisibleCount).setOrientation(orientation));
    }

    public ScaleLayoutManager(Context context, int maxVisibleCount, int orientation, boolean reverseLayout) {
        this(new Builder(context, maxVisibleCount).setOrientation(orientation).setReverseLayout(reverseLayout));
    }

    public ScaleLayoutManager(Builder builder) {
        this(builder.context, builder.maxVisibleCount, builder.minScale, builder.startAlpha, builder.endAlpha,
                builder.orientation, builder.distanceRatio, builder.itemSpace, builder.maxVisibleDistance, builder.reverseLayout);
    }

    /**
     * Applies the builder's visible distance and item space to the base after its constructor has
     * run.
     */
    private ScaleLayoutManager(Context context, int maxVisibleCount, float minScale, float startAlpha,
                               float endAlpha, int orientation, float distanceRatio,
                               int itemSpace, int maxVisibleDistance, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.setMaxVisibleDistance(maxVisibleDistance);
        this.setItemSpace(itemSpace);
        this.maxVisibleCount = maxVisibleCount;
        this.minScale = minScale;
        this.distanceRatio = distanceRatio;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
    }

    public int getMaxVisibleCount() {
        return maxVisibleCount;
    }

    public float getMinScale() {
        return minScale;
    }

    public float getDistanceRatio() {
        return distanceRatio;
    }

    public float getStartAlpha() {
        return startAlpha;
    }

    public float getEndAlpha() {
        return endAlpha;
    }

    /**
     * assertNotInLayoutOrScroll throws during layout or scroll. A changed value drops all views so
     * that the next layout re-adds them; setMinScale follows the same pattern.
     */
    public void setMaxVisibleCount(int maxVisibleCount) {
        this.assertNotInLayoutOrScroll(null);
        if (this.maxVisibleCount != maxVisibleCount) {
            this.maxVisibleCount = maxVisibleCount;
            this.removeAllViews();
        }
    }

    public void setMinScale(float minScale) {
        this.assertNotInLayoutOrScroll(null);
        if (this.minScale != minScale) {
            this.minScale = minScale;
            this.removeAllViews();
        }
    }

    /**
     * Clamped before the comparison, so a value that is already capped does not request a layout.
     */
    public void setStartAlpha(float startAlpha) {
        this.assertNotInLayoutOrScroll(null);
        if (startAlpha > 1) {
            startAlpha = 1;
        }
        if (this.startAlpha != startAlpha) {
            this.startAlpha = startAlpha;
            this.requestLayout();
        }
    }

    public void setEndAlpha(float endAlpha) {
        this.assertNotInLayoutOrScroll(null);
        if (endAlpha < 0) {
            endAlpha = 0;
        }
        if (this.endAlpha != endAlpha) {
            this.endAlpha = endAlpha;
            this.requestLayout();
        }
    }

    /**
     * Only stores the ratio; no views are removed and no layout is requested.
     */
    public void setDistanceRatio(float distanceRatio) {
        this.assertNotInLayoutOrScroll(null);
        if (this.distanceRatio != distanceRatio) {
            this.distanceRatio = distanceRatio;
        }
    }

    /**
     * computeAlpha uses this interval as the distance at which fading is complete.
     */
    @Override
    protected float computeInterval() {
        return this.itemSize;
    }

    /**
     * computeScale subtracts baseOffset again, so scale, like alpha, depends only on
     * |targetOffset|.
     */
    @Override
    protected void setItemViewProperty(View itemView, float targetOffset) {
        float scale = computeScale(this.baseOffset + targetOffset);
        itemView.setScaleX(scale);
        itemView.setScaleY(scale);
        itemView.setAlpha(computeAlpha(targetOffset));
    }

    /**
     * With start 1, end 0.5, interval 300 and offset 150, alpha is 1 - 0.5 * 150 / 300 = 0.75.
     */
    private float computeAlpha(float targetOffset) {
        float offset = Math.abs(targetOffset);
        float alpha = (endAlpha - startAlpha) / this.interval * offset + startAlpha;
        return offset >= this.interval ? endAlpha : alpha;
    }

    /**
     * A ratio of 0.5 returns 2. Zero returns Float.MAX_VALUE rather than the infinity that float
     * division would give.
     */
    @Override
    protected float computeDistanceRatio() {
        if (distanceRatio == 0) {
            return Float.MAX_VALUE;
        }
        return 1 / distanceRatio;
    }

    /**
     * With itemSize 400 and minScale 0.8, a distance of 200 gives 1 - 0.5 * 0.2 = 0.9; a distance
     * of 600 clamps to 400 and gives 0.8.
     */
    private float computeScale(float targetOffset) {
        // y = kx + b
        targetOffset = Math.abs(targetOffset - this.baseOffset);
        targetOffset = targetOffset - this.itemSize > 0 ? this.itemSize : targetOffset;
        return 1 - targetOffset / this.itemSize * (1 - minScale);
    }

    /**
     * Defaults are horizontal orientation, ratio 1, both alphas 1 so items never fade, unlimited
     * visible distance and item space -1.
     */
    public static class Builder {
        private Context context;
        private int orientation;
        private int maxVisibleCount;

        private float minScale;
        private float distanceRatio;

        private float startAlpha;
        private float endAlpha;

        private int maxVisibleDistance;
        private int itemSpace;
        private boolean reverseLayout;

        private static final float DEFAULT_MIN_SCALE = 0.8f;
        private static final float DEFAULT_DISTANCE_RATIO = 1.0f;

        private static float DEFAULT_START_ALPHA = 1f;
        private static float DEFAULT_END_ALPHA = 1f;

        public Builder(Context context, int maxVisibleCount) {
            this.maxVisibleCount = maxVisibleCount;
            this.context = context;
            this.orientation = LinearLayout.HORIZONTAL;
            this.minScale = DEFAULT_MIN_SCALE;
            this.distanceRatio = DEFAULT_DISTANCE_RATIO;
            this.startAlpha = DEFAULT_START_ALPHA;
            this.endAlpha = DEFAULT_END_ALPHA;
            this.reverseLayout = false;//默认顺序显示
            this.maxVisibleDistance = Integer.MAX_VALUE;
            this.itemSpace = -1;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setMinScale(float minScale) {
            this.minScale = minScale;
            return this;
        }

        public Builder setReverseLayout(boolean reverseLayout) {
            this.reverseLayout = reverseLayout;
            return this;
        }

        public Builder setStartAlpha(float startAlpha) {
            this.startAlpha = startAlpha > 1 ? 1 : startAlpha;
            return this;
        }

        public Builder setEndAlpha(float endAlpha) {
            this.endAlpha = endAlpha < 0 ? 0 : endAlpha;
            return this;
        }

        /**
         * 设置距离比
         */
        public Builder setDistanceRatio(float distanceRatio) {
            this.distanceRatio = distanceRatio;
            return this;
        }

        public Builder setItemSpace(int itemSpace) {
            this.itemSpace = itemSpace;
            return this;
        }

        public Builder setMaxVisibleDistance(int maxVisibleDistance) {
            this.maxVisibleDistance = maxVisibleDistance;
            return this;
        }

        /**
         * Each call builds a new manager from the current settings.
         */
        public ScaleLayoutManager build() {
            return new ScaleLayoutManager(this);
        }
    }
}
