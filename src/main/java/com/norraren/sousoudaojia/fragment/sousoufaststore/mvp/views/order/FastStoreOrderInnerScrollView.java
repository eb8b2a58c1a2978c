package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.views.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling content of the order panel. It tells the panel whether it stands at its top, so
 * that a downward drag there moves the panel instead of the content.
 */
public class FastStoreOrderInnerScrollView extends ScrollView {

    public FastStoreOrderUpAndDownView upAndDownView;

    public FastStoreOrderInnerScrollView(Context context) {
        super(context);
    }

    public FastStoreOrderInnerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (upAndDownView != null) {
            upAndDownView.setContentAtTop(t == 0);
        }
    }
}
