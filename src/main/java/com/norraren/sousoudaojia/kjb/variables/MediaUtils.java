package com.norraren.sousoudaojia.kjb.variables;

import android.content.Context;

/**
 * Media helpers.
 */
public class MediaUtils {

    /** dp to pixels on the screen of context, rounded to the nearest pixel. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
