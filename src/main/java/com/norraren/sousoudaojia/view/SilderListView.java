package com.norraren.sousoudaojia.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The address list whose rows (SliderView) swipe left to show their delete button: an XListView
 * (with its header row, so item positions start at 1) in right-menu swipe mode.
 */
public class SilderListView extends XListView {

    public SilderListView(Context context) {
        super(context);
        setSwipeMode(MODE_RIGHT);
    }

    public SilderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSwipeMode(MODE_RIGHT);
    }
}
