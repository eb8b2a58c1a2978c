/*
 * Contract for showing either a decoded bitmap or a drawable resource id in an ImageView.
 */
package com.renvoria.imageloader.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * image display interface.
 * 
 */
public interface ImageDisplayer {

	public void displayBitmap(Bitmap bitmap, ImageView imageView);

	public void displayResource(int resId, ImageView imageView);

}
