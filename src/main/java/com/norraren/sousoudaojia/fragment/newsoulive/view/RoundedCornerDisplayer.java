/*
 * A Universal Image Loader display step that shows a loaded bitmap with rounded corners, chosen by
 * a bit mask. display wraps the bitmap in RoundedRectGlideImage and gives it to the ImageView
 * wrapper. Whenever the drawable's bounds change, it stretches the bitmap to fit them through the
 * shader matrix. On draw it paints a rounded rectangle, then paints square patches back over each
 * corner whose bit is clear. Only ImageViewAware targets are accepted.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 *图片切圆角
 */

public class RoundedCornerDisplayer implements BitmapDisplayer {
    /**
     * Single-bit flags that are OR-ed together to choose the rounded corners. CORNER_ALL sets all
     * four bits.
     */
    public static final int CORNER_TOP_LEFT = 0x00000001;
    public static final int CORNER_TOP_RIGHT = 0x00000002;
    public static final int CORNER_BOTTOM_LEFT = 0x00000004;
    public static final int CORNER_BOTTOM_RIGHT = 0x00000008;
    public static final int CORNER_ALL = 0x0000000F;
    protected int cornerRadius;
    protected int cornerFlags;

    /**
     * @param cornerRadius restrict roundedCornerRadius
     */
    public RoundedCornerDisplayer(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        // The one-argument form rounds all four corners.
        this.cornerFlags = CORNER_ALL;
    }

    /**
     * @param cornerRadius restrict roundedCornerRadius
     * @param cornerFlags  restrict which corner should be round
     */
    public RoundedCornerDisplayer(int cornerRadius, int cornerFlags) {
        this.cornerRadius = cornerRadius;
        this.cornerFlags = cornerFlags;
    }

    @Override public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Any other ImageAware causes an IllegalArgumentException instead of a displayed image.
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }else{
            imageAware.setImageDrawable(new RoundedRectGlideImage(bitmap, cornerRadius, cornerFlags));
        }
    }

    public static class RoundedRectGlideImage extends Drawable {

        protected final float radius;

        /**
         * Stays empty until onBoundsChange fills it. It always starts at the origin and uses only
         * the bounds' width and height.
         */
        protected final RectF boundsF = new RectF();

        protected final RectF bitmapRect;
        protected final BitmapShader shader;
        protected final Paint paint;

        private int corners;

        public RoundedRectGlideImage(Bitmap bitmap, int cornerRadius, int cornerFlags) {

            this.radius = cornerRadius;
            this.corners = cornerFlags;
            // CLAMP repeats the edge pixels, but the FILL matrix set on bounds change makes the
            // bitmap cover the bounds exactly.
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            bitmapRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);

        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            boundsF.set(0, 0, bounds.width(), bounds.height());
            Matrix shaderMatrix = new Matrix();
            // FILL stretches the bitmap without keeping its aspect ratio. Example: a 100×50 bitmap
            // in 200×200 bounds is scaled ×2 horizontally and ×4 vertically.
            shaderMatrix.setRectToRect(bitmapRect, boundsF, Matrix.ScaleToFit.FILL);
            shader.setLocalMatrix(shaderMatrix);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawRoundRect(boundsF, radius, radius, paint);
            // XOR with 0xF turns the chosen corners into the corners to square off. Example:
            // TOP_LEFT|TOP_RIGHT (0x3) gives 0xC, so both bottom corners get radius-sized patches
            // drawn with the same shader paint. Bits above 0xF are never tested.
            int cornors = corners ^ 0x0000000F;
            if ((cornors & CORNER_TOP_LEFT) != 0) {
                canvas.drawRect(0, 0, radius, radius, paint);
            }
            if ((cornors & CORNER_TOP_RIGHT) != 0) {
                canvas.drawRect(boundsF.right - radius, 0, boundsF.right, radius, paint);
            }
            if ((cornors & CORNER_BOTTOM_LEFT) != 0) {
                canvas.drawRect(0, boundsF.bottom - radius, radius, boundsF.bottom, paint);
            }
            if ((cornors & CORNER_BOTTOM_RIGHT) != 0) {
                canvas.drawRect(boundsF.right - radius, boundsF.bottom - radius, boundsF.right, boundsF.bottom,
                        paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            // Reports translucent because the rounded corners leave transparent pixels.
            return PixelFormat.TRANSLUCENT;
        }

    }
}
