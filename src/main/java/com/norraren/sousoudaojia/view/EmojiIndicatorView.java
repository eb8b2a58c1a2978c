package com.norraren.sousoudaojia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norraren.sousoudaojia.R;

/**
 * A row of page dots under a pager: setCount lays out one dot per page with the first selected,
 * moveIndicator moves the selection from one page's dot to another's.
 */
public class EmojiIndicatorView extends LinearLayout {

    public EmojiIndicatorView(Context context) {
        this(context, null);
    }

    public EmojiIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setCount(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(i == 0 ? R.drawable.icon_point_pre : R.drawable.icon_point);
            addView(dot);
        }
    }

    public void moveIndicator(int from, int to) {
        if (from >= 0 && from < getChildCount()) {
            ((ImageView) getChildAt(from)).setImageResource(R.drawable.icon_point);
        }
        if (to >= 0 && to < getChildCount()) {
            ((ImageView) getChildAt(to)).setImageResource(R.drawable.icon_point_pre);
        }
    }
}
