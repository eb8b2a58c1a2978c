/*
 * Thin static wrappers over Glide that load a URL, a file or a resource id into an ImageView. Each
 * call builds a request tied to the given context's lifecycle and lets Glide size the image to the
 * view.
 */
package com.norraren.sousoudaojia.util.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 图片加载工具
 */

public class ImageLoader2 {

    // 加载URL（宽高参数未使用）
    public static void loadUrl(Context context, String url, int width, int height, ImageView imageView) {
        // Glide fits the image to the view's measured size.
        Glide
                .with(context)
                .load(url)
                .into(imageView);
    }

    // 加载URL（占位图参数未使用）
    public static void loadUrlWithHolder(Context context, String url, ImageView imageView, int placeHolderRes) {
        // Behaves the same as loadUrl.
        Glide
                .with(context)
                .load(url)
                .into(imageView);
    }

    // 加载bitmap
    public static void loadUrlAsBitmap(Context context, String url, ImageView imageView) {
        // asBitmap forces decoding to a still Bitmap, so an animated GIF shows only its first
        // frame.
        Glide
                .with(context)
                .asBitmap()
                .load(url)
                .into(imageView);
    }

    // 加载URL
    public static void loadUrlFallback(Context context, String url, ImageView imageView) {
        // No fallback image is set; this behaves like loadUrl.
        Glide
                .with(context)
                .load(url)
                .into(imageView);
    }

    // 加载URL（错误占位图参数未使用）
    public static void loadUrlWithError(Context context, String url, ImageView imageView, int errorRes) {
        // A failed load leaves the view without an error image.
        Glide
                .with(context)
                .load(url)
                .into(imageView);
    }

    // 加载URL（尺寸参数未使用）
    public static void loadUrlSized(Context context, String url, ImageView imageView, int width, int height) {
        Glide
                .with(context)
                .load(url)
                .into(imageView);
    }

    // 加载文件（占位图参数未使用）
    public static void loadFile(Context context, File file, ImageView imageView, int placeHolderRes) {
        // Loads from local storage instead of the network.
        Glide
                .with(context)
                .load(file)
                .into(imageView);
    }

    // 加载文件（错误占位图参数未使用）
    public static void loadFileWithError(Context context, File file, ImageView imageView, int errorRes) {
        Glide
                .with(context)
                .load(file)
                .into(imageView);
    }

    // 简单加载文件
    public static void loadFileSimple(Context context, File file, ImageView imageView) {
        // Same request as loadFile without the extra parameter.
        Glide
                .with(context)
                .load(file)
                .into(imageView);
    }

    // 加载资源图片
    public static void loadResource(Context context, int resId, ImageView imageView) {
        // resId must be a drawable or raw resource id that Glide can decode.
        Glide
                .with(context)
                .load(resId)
                .into(imageView);
    }
}
