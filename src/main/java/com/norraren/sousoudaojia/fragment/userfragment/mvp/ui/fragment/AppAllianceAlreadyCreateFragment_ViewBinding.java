/*
 * Connects the fragment's three view fields to the views with matching ids in the inflated layout,
 * and later clears them. The constructor needs the layout's root view as source. unbind nulls the
 * fields and drops the target, so calling it a second time throws.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class AppAllianceAlreadyCreateFragment_ViewBinding implements Unbinder {
    private AppAllianceAlreadyCreateFragment target;

    @UiThread
    public AppAllianceAlreadyCreateFragment_ViewBinding(AppAllianceAlreadyCreateFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception that names the field if the id is missing or the view
        // has a different type.
        target.appAllianceAlreadyRecyclerview = Utils.findRequiredViewAsType(source, R.id.app_alliance_already_recyclerview, "field 'appAllianceAlreadyRecyclerview'", RecyclerView.class);
        target.app_alliance_already_swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.app_alliance_already_swiperefreshlayout, "field 'app_alliance_already_swiperefreshlayout'", SwipeRefreshLayout.class);
        target.app_alliance_already_null = Utils.findRequiredViewAsType(source, R.id.app_alliance_already_null, "field 'app_alliance_already_null'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppAllianceAlreadyCreateFragment target = this.target;
        // A null target means unbind already ran, so a repeated call fails here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appAllianceAlreadyRecyclerview = null;
        target.app_alliance_already_swiperefreshlayout = null;
        target.app_alliance_already_null = null;
    }
}
