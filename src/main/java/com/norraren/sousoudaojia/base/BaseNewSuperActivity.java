package com.norraren.sousoudaojia.base;

import android.os.Bundle;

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
}
