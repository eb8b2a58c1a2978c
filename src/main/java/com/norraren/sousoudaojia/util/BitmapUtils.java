/*
 * Static helpers for Android bitmaps: cap JPEG output size by lowering quality, rescale to a
 * target width keeping the aspect ratio, decode files at a reduced sample size, and read screen
 * metrics. decodeSampledFile decodes the bounds first, asks calculateSampleSize for a factor, then
 * decodes the pixels.
 */
package com.norraren.sousoudaojia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

	/**
	 * Shared by all callers and refilled on every getDisplayMetrics call.
	 */
	public static DisplayMetrics metrics;

	/**
	 * 压缩图像到100KB以内
	 * @param bm 位图
	 * @param stream 输出流
	 */
	public static void compressToLimit(Bitmap bm, ByteArrayOutputStream stream) {
		// The stream should start empty, because the first attempt appends to it and the size
		// check counts every byte it holds.
		int quality = 100;
		bm.compress(Bitmap.CompressFormat.JPEG, quality, stream);
		// Integer division lets output up to 101 × 1024 − 1 bytes pass. Quality steps 100, 90 … 0,
		// so there are at most eleven attempts, and the quality-0 result is kept even if it is
		// still larger.
		while(quality > 0 && stream.toByteArray().length / 1024 > 100) {
			stream.reset();
			quality -= 10;
			bm.compress(Bitmap.CompressFormat.JPEG, quality, stream);
		}
	}
	
	public static Bitmap scaleToWidth(Bitmap bm, int width) {
		int srcWidth = bm.getWidth();
		int srcHeight = bm.getHeight();
		float scale = (float) width / srcWidth;
		// Height is truncated: 1000×750 scaled to width 500 gives 375.
		int height = (int)((float) srcHeight / srcWidth * width);
		Matrix matrix = new Matrix();
        float scaleW = scale;
        float scaleH = (float) height / srcHeight;
        matrix.postScale(scaleW, scaleH); 
        Bitmap newBitmap= Bitmap.createBitmap(bm, 0, 0, srcWidth, srcHeight, matrix, true);
        // The source is recycled whenever a new bitmap came back, so callers must not reuse bm
        // afterwards.
        if (newBitmap != bm) {
            bm.recycle();
        }
        return newBitmap;
	}
	
	public static Bitmap decodeSampledFile(String fileName, int reqWidth, int reqHeight) {
		Bitmap bm = null;
		if(fileName != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			bm = BitmapFactory.decodeFile(fileName, options);
			options.inSampleSize = BitmapUtils.calculateSampleSize(options, reqWidth, reqHeight);
			options.inJustDecodeBounds = false;
			bm = BitmapFactory.decodeFile(fileName, options);
		}
		return bm;
	}
	
	public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int srcWidth = options.outWidth; 
		int srcHeight = options.outHeight; 
		int sampleSize = 1;
		if(srcHeight > reqHeight || srcWidth > reqWidth) {
			int sampleSizeH = Math.round((float)srcHeight / reqHeight);
			int sampleSizeW = Math.round((float)srcWidth / reqWidth);
			// Starts from the smaller ratio, then raises it until the pixel count is at most twice
			// the requested area: 4000×1000 into 1000×1000 starts at 1 and ends at 2.
			sampleSize = sampleSizeH < sampleSizeW ? sampleSizeH : sampleSizeW;
			float reqPixels = reqWidth * reqHeight * 2.0f;
			while((float) (srcWidth * srcHeight) / (sampleSize * sampleSize) > reqPixels) {
				sampleSize++;
			}
		}
		return sampleSize;
	}
	
	public static DisplayMetrics getDisplayMetrics(Context context) {
		if(metrics == null) {
			metrics = new DisplayMetrics();
		}
		((WindowManager)context.getSystemService(Context.WINDOW_SERVICE))
		       .getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}
}
