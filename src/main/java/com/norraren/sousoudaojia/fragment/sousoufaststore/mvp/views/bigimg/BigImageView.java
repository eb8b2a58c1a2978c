/*
 * An ImageView that only passes its two constructors through, so it behaves exactly as the
 * platform ImageView.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.views.bigimg;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture view of the full-screen picture viewer.
 */
public class BigImageView extends ImageView {

    public BigImageView(Context context) {
        super(context);
    }

    public BigImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
