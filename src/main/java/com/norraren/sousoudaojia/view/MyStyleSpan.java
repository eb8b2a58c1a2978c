package com.norraren.sousoudaojia.view;

import android.text.style.StyleSpan;

/**
 * A text span in a type style (bold, italic) for the spans the invite texts set.
 */
public class MyStyleSpan extends StyleSpan {

    public MyStyleSpan(int style) {
        super(style);
    }
}
