package com.norraren.sousoudaojia.fragment.publicclass.pubactivity.sarousel;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norraren.sousoudaojia.view.ZQImageViewRoundOval;

/**
 * Makes the image views of a banner carousel, each loading its picture from a URL.
 */
public class BannerImageFactory {

    public static ZQImageViewRoundOval createImageView(Context context, String url, DisplayImageOptions options) {
        ZQImageViewRoundOval imageView = new ZQImageViewRoundOval(context);
        ImageLoader.getInstance().displayImage(url, imageView, options);
        return imageView;
    }
}
