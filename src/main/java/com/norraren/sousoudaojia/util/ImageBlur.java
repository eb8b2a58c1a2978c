/*
 * Produces a blurred copy of a bitmap on a shared, lazily created thread pool and delivers it to a
 * Handler as a BitmapDrawable in Message.obj. Each task runs seven rounds of horizontal and
 * vertical box blurs, then a fractional-radius triangle pass in each direction, and writes the
 * result into a new ARGB_8888 bitmap. Every pass writes its output transposed, so calling a pass
 * twice with width and height swapped blurs both axes and restores the layout.
 */
package com.norraren.sousoudaojia.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageBlur{
	
	private static int threadsPerCore = 2;
	private static float horizontalRadius = 10;
    private static float verticalRadius = 10;
    /**
     * Each round is one horizontal and one vertical box blur, and repeating them smooths the box
     * shape into a bell-like falloff.
     */
    private static int passes = 7;
	
	private static ExecutorService getExecutor()
	{
		if(executor == null)
		{
			executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * threadsPerCore);
		}
		return executor;
	}
	private static ExecutorService executor;
	
	public static void blurAsync(Bitmap bitmap,Handler handler)
	{
		// Returns at once; the result arrives later through the handler.
		getExecutor().submit(new BlurTask(bitmap,handler));
	}
	
	private static class BlurTask implements Runnable
	{
		private Bitmap bitmap;
		private Handler handler;
		
		public BlurTask(Bitmap bitmap,Handler handler)
		{
			this.bitmap = bitmap;
			this.handler = handler;
		}

		public void run() {
			blur(bitmap,handler);
		}
	}
	
	private static void blur(Bitmap bitmap,Handler handler)
	{
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		
		int[] in = new int[width * height];
		int[] out = new int[width * height];
		Bitmap blurredBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.getPixels(in, 0, width, 0, 0, width, height);
		
		for(int i = 0; i < passes; i++)
		{
			blurPass(in, out, width, height, horizontalRadius);
			// Width and height are swapped because the previous call left the image transposed in
			// out.
			blurPass(out, in, height, width, verticalRadius);
		}
		
		// With both radii at 10 the fractional part is 0 and the weight is 1, so these passes copy
		// the pixels unchanged apart from the double transpose.
		triangleBlurPass(in, out, width, height, horizontalRadius);
		triangleBlurPass(out, in, height, width, verticalRadius);
		
		blurredBitmap.setPixels(in, 0, width, 0, 0, width, height);
		
		// Without a handler the blurred bitmap is built and then dropped.
		if(handler != null)
		{
			BitmapDrawable drawable = new BitmapDrawable(blurredBitmap);
			Message msg = new Message();
			msg.obj = drawable;
			handler.sendMessage(msg);
		}
	}
	
	// Box blur of each row with a running sum; the result is written transposed.
	private static void blurPass(int[] in,int[] out,int width,int height,float radius)
	{
		int widthMinus1 = width - 1;
		int r = (int) radius;
		int tableSize = 2 * r + 1;
		// Lookup table that replaces division. A window holds tableSize channel values of at most
		// 255 each, so every sum stays below 256 × tableSize. For r = 10, tableSize is 21 and a
		// sum of 2100 maps to 100.
		int divide[] = new int[256 * tableSize];
		for(int i = 0; i < divide.length; i++)
		{
			divide[i] = i / tableSize;
		}
		
		int inIndex = 0;
		for(int y = 0; y < height; y++)
		{
			int outIndex = y;
			int ta = 0, tr = 0, tg = 0, tb = 0;
			// The starting window centred on pixel 0 repeats the edge pixel for positions outside
			// the row.
			for(int i = -r; i <= r; i++)
			{
				int rgb = in[inIndex + clamp(i, 0, width-1)];
				ta += (rgb >> 24) & 0xff;
				tr += (rgb >> 16) & 0xff;
				tg += (rgb >> 8) & 0xff;
				tb += rgb & 0xff;
			}
			
			for(int x = 0; x < width; x++)
			{
				// Writing at y + x × height stores the row as column y, which produces the
				// transpose.
				out[outIndex] = (divide[ta] << 24) | (divide[tr] << 16) | (divide[tg] << 8) | divide[tb];
				
				// Slides the window by adding the pixel entering on the right and dropping the one
				// leaving on the left, both clamped so edge pixels are reused.
				int i1 = x + r + 1;
				if(i1 > widthMinus1) i1 = widthMinus1;
				int i2 = x - r;
				if(i2 < 0) i2 = 0;
				int rgb1 = in[inIndex + i1];
                int rgb2 = in[inIndex + i2];

                ta += ((rgb1 >> 24) & 0xff) - ((rgb2 >> 24) & 0xff);
                tr += ((rgb1 & 0xff0000) - (rgb2 & 0xff0000)) >> 16;
                tg += ((rgb1 & 0xff00) - (rgb2 & 0xff00)) >> 8;
                tb += (rgb1 & 0xff) - (rgb2 & 0xff);
                outIndex += height;
			}
			inIndex += width;
		}
	}
	
	// Blends each pixel with its two neighbours by the fractional part of the radius; the result is written transposed.
	private static void triangleBlurPass(int[] in, int[] out, int width, int height, float radius) {
        int r = (int) radius;
        float f = radius - r;

        final float frac = f;
        // The centre pixel weighs 1 and each neighbour weighs f, normalised by 1 + 2f. For radius
        // 10.5, f = 0.5 and weight = 0.5, so neighbours 50 and 150 around 100 give (100 + 100) ×
        // 0.5 = 100.
        float weight = 1f / (1f + 2f * f);

        int inIndex = 0;

        for (int y = 0; y < height; y++) {
            int outIndex = y;

            // The first and last pixels of each row have only one neighbour and are copied as they
            // are.
            out[outIndex] = in[inIndex];
            outIndex += height;

            for (int x = 1; x < width - 1; x++) {
                int i = inIndex + x;
                int rgb = in[i];
                int rgbPrev = in[i - 1];
                int rgbNext = in[i + 1];

                int a = (rgb >> 24) & 0xFF;
                int r1 = (rgb >> 16) & 0xFF;
                int g1 = (rgb >> 8) & 0xFF;
                int b1 = rgb & 0xFF;

                int ta = (int) ((a + (int) ((((rgbPrev >> 24) & 0xFF)
                        + ((rgbNext >> 24) & 0xFF)) * frac)) * weight);
                int tr = (int) ((r1 + (int) ((((rgbPrev >> 16) & 0xFF)
                        + ((rgbNext >> 16) & 0xFF)) * frac)) * weight);
                int tg = (int) ((g1 + (int) ((((rgbPrev >> 8) & 0xFF)
                        + ((rgbNext >> 8) & 0xFF)) * frac)) * weight);
                int tb = (int) ((b1 + (int) (((rgbPrev & 0xFF)
                        + (rgbNext & 0xFF)) * frac)) * weight);

                out[outIndex] = (ta << 24) | (tr << 16) | (tg << 8) | tb;
                outIndex += height;
            }

            out[outIndex] = in[inIndex + width - 1];
            inIndex += width;
        }
    }
	
	public static int clamp(int x, int a, int b) {
        return (x < a) ? a : (x > b) ? b : x;
    }
}
