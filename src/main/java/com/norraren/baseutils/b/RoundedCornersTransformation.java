/*
 * Glide transformation that redraws each loaded bitmap onto a same-size ARGB_8888 bitmap clipped
 * to a rounded rectangle. The radius is given in dp and converted to pixels once, in the
 * constructor. transform ignores the requested output size and delegates to roundBitmap, which
 * reuses a pooled bitmap when the pool supplies one.
 */
package com.norraren.baseutils.b;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {

    private final float cornerRadius;

    public RoundedCornersTransformation(Context context) {
        this(context, 5);
    }

    public RoundedCornersTransformation(Context context, int cornerRadius) {
        // Uses the system display density, not the passed context's; e.g. 5 dp at density 3.0
        // becomes a 15 px radius.
        this.cornerRadius = cornerRadius * Resources.getSystem().getDisplayMetrics().density;
    }


    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader paints the source pixels wherever the rounded rectangle is drawn. CLAMP only
        // matters at the edges, since the rectangle matches the source size exactly, and
        // anti-aliasing smooths the curved corners.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        return result;

    }

}
