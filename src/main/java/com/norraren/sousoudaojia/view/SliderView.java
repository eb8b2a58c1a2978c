package com.norraren.sousoudaojia.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A swipeable list row: holds the row's content view; the list scrolls it sideways to uncover the
 * delete button, and reset() puts it back.
 */
public class SliderView extends LinearLayout {

    public SliderView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setContentView(android.view.View view) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void reset() {
        scrollTo(0, 0);
    }
}
