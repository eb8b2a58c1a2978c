/*
 * Bitmap helpers for the face-recognition code: matrix transform, downscaling with optional
 * recycling of the source, JPEG encoding to bytes or to a file, and decoding from a path.
 * scaleBitmap builds a scale matrix and goes through transformBitmap, so both follow the same
 * recycling rule.
 */
package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** Bitmap helpers of the face-recognition screens. */
public class BitmapUtils {

    /** Applies the matrix; the source is recycled unless keepSource. */
    public static Bitmap transformBitmap(Bitmap src, Matrix matrix, boolean keepSource) {
        if (src == null || matrix == null) {
            // With nothing to apply, the source is returned as is and never recycled.
            return src;
        }
        Bitmap dst = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        // createBitmap can return the very same object when the matrix changes nothing. Recycling
        // it then would destroy the result, which is why dst must differ from src.
        if (!keepSource && dst != src) {
            src.recycle();
        }
        return dst;
    }

    /** Scales so that the longer side is at most maxSide; the source is recycled unless keepSource. */
    public static Bitmap scaleBitmap(Bitmap src, int maxSide, boolean keepSource) {
        if (src == null) {
            return null;
        }
        int longer = Math.max(src.getWidth(), src.getHeight());
        // Already small enough: the source comes back unscaled and is not recycled, even when
        // keepSource is false.
        if (longer <= maxSide) {
            return src;
        }
        // Example: 1000x600 with maxSide 500 gives scale 0.5 and a 500x300 result.
        float scale = (float) maxSide / longer;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return transformBitmap(src, matrix, keepSource);
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // No null check here, so callers must pass a bitmap.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    public static Bitmap getBitmap(String path) {
        if (path == null) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    public static boolean save(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        // try-with-resources closes the stream on every path. A false from compress and any IO
        // error both return false.
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
