/*
 * Partial banner image loader: supplies a plain ImageView per page and leaves displayImage to
 * subclasses.
 */
package com.norraren.baseutils.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class BaseBannerImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
