package com.norraren.sousoudaojia.res;

import com.norraren.sousoudaojia.R;

/**
 * Attribute sets of the app's own custom views.
 */
public final class Styleables {
    public static final int[] JDAdverView = R.styleable.JDAdverView;
}
