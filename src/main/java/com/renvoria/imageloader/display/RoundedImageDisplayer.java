/*
 * Shows bitmaps inside rounded corners by wrapping them in a RoundedDrawable, while resource ids
 * go to the ImageView unchanged. The drawable paints through a clamped BitmapShader. Each bounds
 * change rebuilds the shader matrix, so the bitmap, cropped by the margin on every side, is
 * stretched to fill the bounds inset by the same margin, without keeping its aspect ratio.
 */
package com.renvoria.imageloader.display;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * display bitmap on an rounded imageview.
 * 
 */
public class RoundedImageDisplayer implements ImageDisplayer {

	protected final int cornerRadius;
	protected final int margin;

	/**
	 * A margin of 0 uses the whole bitmap and the whole bounds.
	 */
	public RoundedImageDisplayer(int cornerRadius) {
		this(cornerRadius, 0);
	}

	public RoundedImageDisplayer(int cornerRadius, int margin) {
		this.cornerRadius = cornerRadius;
		this.margin = margin;
	}

	@Override
	public void displayBitmap(Bitmap bitmap, ImageView imageView) {
		imageView.setImageDrawable(new RoundedDrawable(bitmap, cornerRadius,
				margin));
	}

	@Override
	public void displayResource(int resId, ImageView imageView) {
		imageView.setImageResource(resId);
	}

	public static class RoundedDrawable extends Drawable {

		protected final float radius;
		protected final int inset;

		protected final BitmapShader shader;
		protected final RectF sourceRect;
		protected final RectF boundsRect = new RectF();
		protected final Paint paint;

		public RoundedDrawable(Bitmap bitmap, int cornerRadius, int margin) {
			radius = cornerRadius;
			inset = margin;

			shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			// Example: a 100x80 bitmap with margin 5 gives a source of (5,5,95,75).
			sourceRect = new RectF(margin, margin, bitmap.getWidth() - margin,
					bitmap.getHeight() - margin);

			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setShader(shader);
		}

		@Override
		protected void onBoundsChange(Rect bounds) {
			super.onBoundsChange(bounds);
			// Bounds of 200x200 then give (5,5,195,195), so the matrix scales x by 190/90 and y by
			// 190/70.
			boundsRect.set(inset, inset, bounds.width() - inset, bounds.height()
					- inset);

			// Resize the original bitmap to fit the new bound
			Matrix shaderMatrix = new Matrix();
			shaderMatrix.setRectToRect(sourceRect, boundsRect,
					Matrix.ScaleToFit.FILL);
			shader.setLocalMatrix(shaderMatrix);
		}

		@Override
		public void draw(Canvas canvas) {
			// Until bounds are first set, boundsRect is empty and nothing is drawn.
			canvas.drawRoundRect(boundsRect, radius, radius, paint);
		}

		@Override
		public int getOpacity() {
			// Translucent because the area outside the rounded corners stays transparent.
			return PixelFormat.TRANSLUCENT;
		}

		@Override
		public void setAlpha(int alpha) {
			// Redraws only when the alpha actually changes.
			if (alpha != paint.getAlpha()) {
				paint.setAlpha(alpha);
				invalidateSelf();
			}
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
			paint.setColorFilter(cf);
			invalidateSelf();
		}

		@Override
		public void setColorFilter(int color, PorterDuff.Mode mode) {
			paint.setColorFilter(new PorterDuffColorFilter(color, mode));
			invalidateSelf();
		}

		@Override
		public void setFilterBitmap(boolean filterBitmap) {
			paint.setFilterBitmap(filterBitmap);
			invalidateSelf();
		}

		/**
		 * Not an override of Drawable; it toggles the same paint flag that the constructor turns
		 * on.
		 */
		public void setAntiAliasing(boolean aa) {
			paint.setAntiAlias(aa);
			invalidateSelf();
		}

		@Override
		public void setDither(boolean dither) {
			paint.setDither(dither);
			invalidateSelf();
		}
	}

}
