package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapResizer {
    /**
     * Scales to dstWidth and keeps the aspect ratio, so a 400x300 source at width 200 becomes
     * 200x150. The source bitmap is recycled unless it is itself returned, and must not be used
     * after the call except as the result.
     */
    public Bitmap resizeToWidth(Bitmap src, int dstWidth) {
        int orig_width = src.getWidth();
        int orig_height = src.getHeight();
        float ratio = (float) orig_height / (float) orig_width;
        float newscale = (float) dstWidth;
        // Truncation makes the height round down, so the scaled height can be up to one pixel
        // short of the exact ratio.
        int dsty = (int) (ratio * newscale);
        Matrix matrix = new Matrix();
        matrix.postScale((float) dstWidth / (float) orig_width, dsty / (float) orig_height);
        Bitmap bmp = Bitmap.createBitmap(src, 0, 0, orig_width, orig_height, matrix, true);
        if (bmp != src) {
            src.recycle();
        }
        return bmp;
    }

    public Bitmap resizeToHeight(Bitmap src, int dstHeight) {
        int orig_width = src.getWidth();
        int orig_height = src.getHeight();
        float ratio = (float) orig_width / (float) orig_height;
        float newscale = (float) dstHeight;
        // This value is the new width. For a 400x300 source at height 150 it
        // gives (int)(1.333*150) = 200.
        int dstWidth = (int) (ratio * newscale);
        Matrix matrix = new Matrix();
        matrix.postScale(dstWidth / (float) orig_width, (float) dstHeight / (float) orig_height);
        Bitmap bmp = Bitmap.createBitmap(src, 0, 0, orig_width, orig_height, matrix, true);
        if (bmp != src) {
            src.recycle();
        }
        return bmp;
    }
}
