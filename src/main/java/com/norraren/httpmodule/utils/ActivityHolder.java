/*
 * A plain mutable bean that pairs an Activity with a name and a key. It has no logic, so each
 * getter returns whatever its setter last stored, or null before that.
 */
package com.norraren.httpmodule.utils;

import android.app.Activity;

/**
 * 这是可以储存的activity类
 */
public class ActivityHolder {
    private Activity activity;
    private String name;
    private String key;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
