package com.norraren.sousoudaojia.webview;

import android.app.Activity;
import android.os.Bundle;

/**
 * The web screen for banners and home tiles: the page of the "url" extra under the "title" extra,
 * with the JS bridge of HandBookWebview. WebJsBridge hands it pay and share results, and login
 * finishes it, through currentActivity.
 */
public class BannerActivityWebview extends HandBookWebview {
    /** The open BannerActivityWebview, if any. */
    public static Activity currentActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (currentActivity == this) {
            currentActivity = null;
        }
    }
}
