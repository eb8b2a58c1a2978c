/*
 * Shows bitmaps scaled to fit and centered, and resources centered at their own size. The scale
 * type is set on each call, so it replaces whatever the view held.
 */
package com.renvoria.imageloader.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * default image displayer, display bitmap on a imageview.
 * 
 */
public class SimpleImageDisplayer implements ImageDisplayer {

	@Override
	public void displayBitmap(Bitmap bitmap, ImageView imageView) {
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageBitmap(bitmap);
	}

	@Override
	public void displayResource(int resId, ImageView imageView) {
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		imageView.setImageResource(resId);
	}

}
