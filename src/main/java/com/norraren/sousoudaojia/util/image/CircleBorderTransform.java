/*
 * Glide transformation that crops an image to a centred square and draws it as a circle,
 * optionally ringed by a stroked border whose width and colour come from the second constructor.
 */
package com.norraren.sousoudaojia.util.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CircleBorderTransform extends BitmapTransformation {

    private float borderWidth;
    private Paint borderPaint;

    /**
     * Leaves borderPaint null and borderWidth zero, so the result is a circle with no border.
     */
    public CircleBorderTransform(Context context) {
        super();

    }

    /**
     * Converts dp to pixels with the system density, for example 2 dp at density 3 gives a 6 px
     * stroke.
     */
    public CircleBorderTransform(Context context, int dp, int Color) {
        super();
        borderWidth = dp * Resources.getSystem().getDisplayMetrics().density;

        borderPaint = new Paint();
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    /**
     * outWidth and outHeight are ignored; the output size comes from the source alone.
     */
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return circleCrop(pool, toTransform);
    }

    private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Shrinks the square by half the border width; for a 300x200 source and a 6 px border,
        // size is 200 - 3 = 197, so x = 51 and y = 1.
        int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (borderWidth / 2));
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        // Reuses a pooled bitmap of the right size when Glide has one, else allocates a new one.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader samples the cropped square directly, since the canvas matches its size.
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;

        canvas.drawCircle(r, r, r, paint);
        //画边框
        if (borderPaint != null) {
            // Insets the ring by half the stroke so it stays inside the bitmap; with r = 98.5 and
            // a 6 px border the ring sits at 95.5 and spans 92.5 to 98.5.
            float borderRadius = r - borderWidth / 2;
            canvas.drawCircle(r, r, borderRadius, borderPaint);
        }

        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
