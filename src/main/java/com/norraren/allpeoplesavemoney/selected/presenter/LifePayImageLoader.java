/*
 * Banner image loader that puts each path into a plain ImageView through Glide with no
 * transformation, unlike the rounded GlideImageLoader.
 */
package com.norraren.allpeoplesavemoney.selected.presenter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norraren.baseutils.banner.loader.BaseBannerImageLoader;

public class LifePayImageLoader extends BaseBannerImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //Glide 加载图片简单用法
        Glide.with(context.getApplicationContext()).load(path).into(imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        // A bare ImageView, so the banner images keep square corners.
        ImageView imageView = new ImageView(context);
        return imageView;
    }
}
