package com.norraren.sousoudaojia.base;

import android.os.Bundle;

/**
 * BaseNewActivity with two more hooks: onPostInit runs after initData, when the whole start-up is
 * done; releaseResources runs when the screen is destroyed.
 */
public abstract class BaseNewSuperActivity extends BaseNewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onPostInit();
    }

    protected void onPostInit() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeAction();
    }

    /** Runs each time the screen comes to the front. */
    protected void onResumeAction() {
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    /** Frees what the screen holds (players, receivers, requests) when it is destroyed. */
    protected void releaseResources() {
    }
}
