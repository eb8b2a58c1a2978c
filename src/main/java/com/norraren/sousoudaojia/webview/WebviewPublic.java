package com.norraren.sousoudaojia.webview;

import android.app.Activity;
import android.os.Bundle;

/**
 * The general web screen: the page of the "url" extra under the "title" extra, with the JS bridge
 * of HandBookWebview. The flags tell the page, when the user comes back, that it left for a
 * payment or a share.
 */
public class WebviewPublic extends HandBookWebview {
    /** The open WebviewPublic, if any. */
    public static Activity sWebActivity;
    public static boolean sPayReturning;
    public static boolean sShareReturning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sWebActivity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sWebActivity == this) {
            sWebActivity = null;
        }
    }
}
