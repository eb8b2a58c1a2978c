/*
 * RecyclerView that caps its height once it holds more than maxCount items. It then measures to
 * defaultHeight (260dp unless setDefaultHeight changes it) instead of wrapping its content, and
 * otherwise measures normally.
 */
package com.norraren.baseutils.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.norraren.baseutils.b.ScreenUtils;

/**
 * 自动限制高度的 RecyclerView
 */
public class BaseAutoHeightRecyclerview extends RecyclerView {
    /**
     * Height in pixels, not dp; the constructor converts 260dp, but setDefaultHeight stores its
     * argument as given.
     */
    private int defaultHeight = 0; // 设置的默认高度
    /**
     * Item count above which the height is capped; 4 by default.
     */
    private int maxCount = 4; // 最大数据的个数

    //设置默认的高度和最大数据量
    public void setDefaultHeight(int defaultHeight) {
        this.defaultHeight = defaultHeight;
    }

    public void setmMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public BaseAutoHeightRecyclerview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        defaultHeight = ScreenUtils.dp2px(context, 260); // 默认 260dp
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // getMeasuredHeight returns the previous pass's result (0 on the first pass), so the check
        // compares the last measurement, not the one being computed.
        int measuredHeight = getMeasuredHeight();
        if (measuredHeight < defaultHeight || getLayoutManager() == null
                || getLayoutManager().getItemCount() <= maxCount) { // 未设置足够的高度
            int itemCount = 0;
            if (getLayoutManager() != null) {
                itemCount = getLayoutManager().getItemCount();
                if (itemCount > maxCount) {
                    // Example: maxCount 4 and 6 items give defaultHeight, whatever heightSpec asks
                    // for.
                    setMeasuredDimension(widthSpec, defaultHeight);
                } else {
                    super.onMeasure(widthSpec, heightSpec);
                }
            } else {
                super.onMeasure(widthSpec, heightSpec);
            }
        } else {
            // Once a previous pass reached defaultHeight and there are still more than maxCount items,
            // the height stays fixed at defaultHeight.
            setMeasuredDimension(widthSpec, defaultHeight);
        }

    }
}
