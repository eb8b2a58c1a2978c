package com.norraren.sousoudaojia.fragment.sousoufaststore.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/** Layout manager of the lists nested in the classify list items. */
public class SyLinearLayoutManager extends LinearLayoutManager {

    public SyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
