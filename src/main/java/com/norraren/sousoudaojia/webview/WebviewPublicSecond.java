package com.norraren.sousoudaojia.webview;

import android.app.Activity;
import android.os.Bundle;

/**
 * A second web screen like WebviewPublic; WebJsBridge finishes it through currentActivity.
 */
public class WebviewPublicSecond extends HandBookWebview {
    /** The open WebviewPublicSecond, if any. */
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
