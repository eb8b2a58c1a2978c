/*
 * Republishes a few generated R ids of the base module under nested classes sorted by kind: style,
 * view id and layout.
 */
package com.norraren.baseutils;

/**
 * Base resources: the resource ids of the base module, as compile-time constants.
 */
public final class BaseR {

    public static final class BaseStyleR {
        public static final int Loooading_dialog = R.style.Loooading_dialog;
    }

    /**
     * BaseWebviewActivity looks up four of these views inside base_activity_webviewone.
     */
    public static final class Id {
        public static final int baseRightImageView = R.id.baseRightImageView;
        public static final int baseRightTitleLl = R.id.baseRightTitleLl;
        public static final int baseTitleBackLl = R.id.baseTitleBackLl;
        public static final int baseTitleTv = R.id.baseTitleTv;
        public static final int baseX5WebView = R.id.baseX5WebView;
    }

    public static final class Layout {
        public static final int base_activity_webviewone = R.layout.base_activity_webviewone;
    }
}
