/*
 * Builds a new image-loader options object on each call: images are cached in memory and on disk,
 * rotated by their EXIF data, and decoded as RGB_565 at two bytes a pixel with no alpha.
 */
package com.norraren.baseutils.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The image-loader options the base screens use for every picture.
 */
public class DisplayOptionsFactory {

    public static DisplayImageOptions createDefaultOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
