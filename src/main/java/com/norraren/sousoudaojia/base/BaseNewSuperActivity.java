package com.norraren.sousoudaojia.base;

import android.os.Bundle;
import android.view.View;

/**
 * BaseNewActivity with one more hook: onPostInit runs after initData, when the whole start-up is
 * done.
 */
public abstract class BaseNewSuperActivity extends BaseNewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onPostInit();
    }

    protected void onPostInit() {
    }

    /**
     * For screens drawn under a transparent status bar: in immersive mode the system bars, once
     * shown by a swipe, hide again by themselves.
     */
    protected void setImmersiveMode(boolean immersive) {
        View decorView = getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (immersive) {
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
