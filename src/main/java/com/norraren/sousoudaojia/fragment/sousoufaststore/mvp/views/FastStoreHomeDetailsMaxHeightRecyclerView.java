/*
 * Adds nothing to RecyclerView. Both constructors pass straight to the superclass, so it measures
 * and scrolls like a plain one, and the attrs constructor lets layout XML inflate it.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** The cart goods list of the store details screen. */
public class FastStoreHomeDetailsMaxHeightRecyclerView extends RecyclerView {

    public FastStoreHomeDetailsMaxHeightRecyclerView(Context context) {
        super(context);
    }

    public FastStoreHomeDetailsMaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
