/*
 * Blurs by reading all pixels into an array, then running three rounds of a horizontal and then a
 * vertical box blur between that array and a buffer, and writing the array back. Each round leaves
 * its result in pixels, because the vertical pass writes back into it.
 */
package com.norraren.sousoudaojia.view;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap: three horizontal and vertical box-blur passes of the given radius, which together
 * come close to a gaussian blur. With canReuseInBitmap the input bitmap (if mutable) is blurred in
 * place, otherwise a copy is.
 */
public class BlurUtil {

    public static Bitmap blur(Bitmap source, int radius, boolean canReuseInBitmap) {
        // The copy is ARGB_8888 and mutable, so setPixels can write into it, and the source is
        // left untouched.
        Bitmap bitmap = canReuseInBitmap && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        // A radius below 1 returns the bitmap, or its copy, unblurred.
        if (radius < 1) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, radius, true);
            boxBlur(buffer, pixels, width, height, radius, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** One pass along rows (horizontal) or columns, averaging each channel over 2 * radius + 1 pixels. */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            long a = 0, r = 0, g = 0, b = 0;
            // The first window is centred on position 0; clamp repeats the edge pixel, so with
            // radius 2 it sums positions 0, 0, 0, 1, 2.
            for (int i = -radius; i <= radius; i++) {
                int p = in[index(line, clamp(i, length), width, horizontal)];
                a += p >>> 24;
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            // The window slides one pixel per step: the pixel at i - radius leaves and the one at
            // i + radius + 1 enters. Each output therefore costs the same work whatever the
            // radius.
            for (int i = 0; i < length; i++) {
                out[index(line, i, width, horizontal)] = (int) ((a / window) << 24 | (r / window) << 16
                        | (g / window) << 8 | (b / window));
                int leaving = in[index(line, clamp(i - radius, length), width, horizontal)];
                int entering = in[index(line, clamp(i + radius + 1, length), width, horizontal)];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xFF) - ((leaving >> 16) & 0xFF);
                g += ((entering >> 8) & 0xFF) - ((leaving >> 8) & 0xFF);
                b += (entering & 0xFF) - (leaving & 0xFF);
            }
        }
    }

    private static int index(int line, int position, int width, boolean horizontal) {
        // Horizontal lines are rows (line * width + position); vertical lines are columns, so line
        // and position swap roles.
        return horizontal ? line * width + position : position * width + line;
    }

    private static int clamp(int value, int length) {
        // For length 10, -3 becomes 0 and 12 becomes 9.
        return value < 0 ? 0 : (value >= length ? length - 1 : value);
    }
}
