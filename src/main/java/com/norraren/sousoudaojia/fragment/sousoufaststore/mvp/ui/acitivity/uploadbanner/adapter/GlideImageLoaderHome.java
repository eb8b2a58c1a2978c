/*
 * Supplies the banner widget with plain image views and fills them through Glide; loading with the
 * application context keeps each load from being tied to the lifecycle of the screen that asked
 * for it.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.uploadbanner.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norraren.baseutils.banner.loader.BaseBannerImageLoader;

public class GlideImageLoaderHome extends BaseBannerImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //Glide 加载图片简单用法
        Glide.with(context.getApplicationContext())
                .load(path)
                .into(imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
