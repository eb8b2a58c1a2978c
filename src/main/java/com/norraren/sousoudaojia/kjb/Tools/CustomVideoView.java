/*
 * Video view that measures itself to the space its parent offers instead of to the video's own
 * size.
 */
package com.norraren.sousoudaojia.kjb.Tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {

	private int defaultWidth;
	private int defaultHeight;


	public CustomVideoView(Context context) {
		super(context);

	}

	

	

	public CustomVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}



	public CustomVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For AT_MOST or EXACTLY specs, getDefaultSize returns the spec's size, so the view fills
        // whatever width and height the parent allows.
        setMeasuredDimension(getDefaultSize(defaultWidth, widthMeasureSpec), getDefaultSize(defaultHeight, heightMeasureSpec));
    }
}
