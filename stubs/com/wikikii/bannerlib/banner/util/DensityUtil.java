// Replacement for the wikikii banner library's dp util (not served by the registry): dp to pixels
// on this device's screen density.
package com.wikikii.bannerlib.banner.util;

import android.content.res.Resources;

public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
