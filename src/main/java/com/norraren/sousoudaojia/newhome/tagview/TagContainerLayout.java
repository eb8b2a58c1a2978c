package com.norraren.sousoudaojia.newhome.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Container of a person's tag views, laid out in a row (used by the recommend item layout).
 */
public class TagContainerLayout extends LinearLayout {

    public TagContainerLayout(Context context) {
        super(context);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
