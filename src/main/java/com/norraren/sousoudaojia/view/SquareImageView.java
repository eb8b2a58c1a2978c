/*
 * Makes an ImageView square by measuring it with the width spec in both directions, so the height
 * always follows the width the parent allows.
 */
package com.norraren.sousoudaojia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView as tall as it is wide.
 */
public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec gives a height equal to the measured width,
        // for example 300 px by 300 px in a 300 px wide cell.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
