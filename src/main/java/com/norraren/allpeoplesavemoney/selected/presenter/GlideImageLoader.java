/*
 * Supplies banner images that Glide loads with a RoundedCornersTransformation applied and shows in
 * a RoundedImagView, so corners are rounded both in the loaded image and by the view's corner
 * overlay.
 */
package com.norraren.allpeoplesavemoney.selected.presenter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norraren.baseutils.b.RoundedCornersTransformation;
import com.norraren.baseutils.banner.loader.BaseBannerImageLoader;

public class GlideImageLoader extends BaseBannerImageLoader{
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        // Loading through the application context ties the request to the application lifecycle
        // rather than to an activity's.
        Glide.with(context.getApplicationContext()).load(path).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(context, 10))).into(imageView);

    }

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new RoundedImagView(context);
        return imageView;
    }
}
