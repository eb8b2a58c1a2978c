/*
 * Contract for banner image loading: createImageView builds the view for a page, and displayImage
 * fills it from a path.
 */
package com.norraren.baseutils.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
