package com.norraren.sousoudaojia.util.image;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Display options for Universal Image Loader: cached in memory and on disk, EXIF orientation
 * applied, decoded as RGB_565. The names are the ones the screens use; they give the same options.
 */
public class ImageOptionsFactory {

    public static DisplayImageOptions create() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public static DisplayImageOptions createDefault() {
        return create();
    }

    public static DisplayImageOptions createDefaultOptions() {
        return create();
    }

    public static DisplayImageOptions createOptions() {
        return create();
    }

    public static DisplayImageOptions createDisplayOptions() {
        return create();
    }

    public static DisplayImageOptions getDefaultOptions() {
        return create();
    }

    public static DisplayImageOptions getDisplayOptions() {
        return create();
    }
}
