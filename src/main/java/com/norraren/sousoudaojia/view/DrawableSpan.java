package com.norraren.sousoudaojia.view;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** Draws a label drawable (its bounds set by the caller) in place of the spanned text. */
public class DrawableSpan extends ImageSpan {

    public DrawableSpan(Drawable drawable) {
        super(drawable);
    }
}
