package com.norraren.sousoudaojia.webview;

import android.app.Activity;
import android.os.Bundle;

/**
 * The web screen for reading pages, like WebviewPublic; WebJsBridge hands it pay and share
 * results and finishes it on login through currentActivity.
 */
public class WebReadWebview extends HandBookWebview {
    /** The open WebReadWebview, if any. */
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
