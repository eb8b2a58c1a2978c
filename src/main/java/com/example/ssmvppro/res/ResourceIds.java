package com.example.ssmvppro.res;

import com.norraren.sousoudaojia.R;

/**
 * Resource ids used by the tool views, as compile-time constants.
 */
public final class ResourceIds {

    public static final class DrawableIds {
        public static final int edit_clear = R.drawable.edit_clear;
    }
}
