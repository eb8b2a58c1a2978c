/*
 * An image-loader displayer that wraps each loaded bitmap in a drawable with the chosen corners
 * rounded. display accepts only ImageViewAware targets and passes the radius and corner flags to
 * RoundedDrawable. RoundedDrawable paints through a BitmapShader whose matrix is rebuilt on each
 * bounds change, stretching the whole bitmap to the bounds. It then draws a rounded rectangle and
 * covers each unrounded corner with a square of the same shader, so those corners stay square.
 */
package com.norraren.allpeoplesavemoney.mine.utils;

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

public class RoundedDisplayer implements BitmapDisplayer {
    /** Corner flag determines the corner which should be round. */
    public static final int CORNER_TOP_LEFT = 1;

    /** Corner flag determines the corner which should be round. */
    public static final int CORNER_TOP_RIGHT = 2;

    /** Corner flag determines the corner which should be round. */
    public static final int CORNER_BOTTOM_LEFT = 4;

    /** Corner flag determines the corner which should be round. */
    public static final int CORNER_BOTTOM_RIGHT = 8;

    /** Corner flag determines the corner which should be round. */
    public static final int CORNER_ALL = CORNER_TOP_LEFT + CORNER_TOP_RIGHT + CORNER_BOTTOM_LEFT + CORNER_BOTTOM_RIGHT;

    protected int cornerRadius;
    /**
     * Bit mask of the CORNER_ constants; for example, CORNER_TOP_LEFT | CORNER_TOP_RIGHT = 3
     * rounds only the top two corners.
     */
    protected int cornerFlags;

    /**
     * Creates a displayer with specified round corner radius in pixels.
     *
     * @param roundPixels round corner radius in pixels
     */
    public RoundedDisplayer(int roundPixels) {
        this.cornerRadius = roundPixels;
        cornerFlags = CORNER_ALL;
    }

    /**
     * Creates a displayer with specified round corner radius in pixels.
     *
     * @param roundPixels round corner radius in pixels
     * @param cornerFlags round corner flags
     */
    public RoundedDisplayer(int roundPixels, int cornerFlags) {
        this.cornerRadius = roundPixels;
        this.cornerFlags = cornerFlags;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Other ImageAware kinds throw here, before any drawable is built.
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
        imageAware.setImageDrawable(new RoundedDrawable(bitmap, cornerRadius, cornerFlags));
    }

    /**
     * 圆角显示
     */
    public static class RoundedDrawable extends Drawable {
        protected final float radius;
        protected final RectF srcRect;
        protected final RectF dstRect;
        protected final BitmapShader shader;
        protected final Paint paint;
        private int corners;

        public RoundedDrawable(Bitmap bitmap, int cornerRadius, int cornerFlags) {
            this.radius = cornerRadius;
            this.corners = cornerFlags;
            dstRect = new RectF();
            // CLAMP repeats the bitmap's edge pixels wherever the shader is sampled outside the
            // mapped bitmap area.
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // Fixed at construction from the bitmap size; it is the source side of the mapping in
            // onBoundsChange.
            srcRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // Only the size of the bounds is used, placed at origin 0,0.
            dstRect.set(0, 0, bounds.width(), bounds.height());
            Matrix matrix = new Matrix();
            // FILL scales x and y independently, so the aspect ratio is not kept; a 200x100 bitmap
            // in 100x100 bounds is halved in width only.
            matrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.FILL);
            shader.setLocalMatrix(matrix);
        }

        @Override
        public void draw(Canvas canvas) {
            // Until onBoundsChange runs, dstRect is empty, so nothing visible is drawn.
            canvas.drawRoundRect(dstRect, radius, radius, paint);
            // XOR with CORNER_ALL flips the low four bits; corners = 3 (top two) gives 12, so both
            // bottom corners are squared off.
            int notRoundedCorners = corners ^ CORNER_ALL;
            if ((notRoundedCorners & CORNER_TOP_LEFT) != 0) {
                // Draws a radius-by-radius square with the same shader, so the corner shows image
                // pixels and hides the curve there.
                canvas.drawRect(0, 0, radius, radius, paint);
            }
            if ((notRoundedCorners & CORNER_TOP_RIGHT) != 0) {
                canvas.drawRect(dstRect.right - radius, 0, dstRect.right, radius, paint);
            }
            if ((notRoundedCorners & CORNER_BOTTOM_LEFT) != 0) {
                canvas.drawRect(0, dstRect.bottom - radius, radius, dstRect.bottom, paint);
            }
            if ((notRoundedCorners & CORNER_BOTTOM_RIGHT) != 0) {
                canvas.drawRect(dstRect.right - radius, dstRect.bottom - radius, dstRect.right, dstRect.bottom, paint);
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
            // Reported as translucent because the rounded corners leave transparent pixels.
            return PixelFormat.TRANSLUCENT;
        }

    }

}
