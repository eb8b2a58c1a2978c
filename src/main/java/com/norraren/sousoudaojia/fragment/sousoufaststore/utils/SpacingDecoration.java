package com.norraren.sousoudaojia.fragment.sousoufaststore.utils;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/** Divider between list items; orientation 0 is horizontal, 1 vertical (as DividerItemDecoration). */
public class SpacingDecoration extends DividerItemDecoration {

    public SpacingDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
