/*
 * Binds the activity's view fields to their ids in a given root view and sends clicks on the title
 * back area to onViewClicked through a debouncing click listener. unbind undoes this: it nulls
 * every bound field, detaches the listener and drops the target, so a second call throws.
 */
package com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class SmSpellItSnappedUpActivity_ViewBinding implements Unbinder {
    private SmSpellItSnappedUpActivity target;

    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View titleBackView;

    @UiThread
    public SmSpellItSnappedUpActivity_ViewBinding(SmSpellItSnappedUpActivity target) {
        // Uses the window's decor view as the root in which the ids are searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SmSpellItSnappedUpActivity_ViewBinding(final SmSpellItSnappedUpActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is absent, so the layout
        // must contain every bound id.
        view = Utils.findRequiredView(source, R.id.apsTitleBackLl, "field 'apsTitleBackLl' and method 'onViewClicked'");
        target.apsTitleBackLl = Utils.castView(view, R.id.apsTitleBackLl, "field 'apsTitleBackLl'", LinearLayout.class);
        titleBackView = view;
        // DebouncingOnClickListener debounces repeated clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.apsTitleTv = Utils.findRequiredViewAsType(source, R.id.apsTitleTv, "field 'apsTitleTv'", TextView.class);
        target.apsmSpellItSnappedUpRecyclerView = Utils.findRequiredViewAsType(source, R.id.apsmSpellItSnappedUpRecyclerView, "field 'apsmSpellItSnappedUpRecyclerView'", RecyclerView.class);
        target.apsmSpellItSnappedUpSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.apsmSpellItSnappedUpSwipeRefreshLayout, "field 'apsmSpellItSnappedUpSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.apsmSpellItSnappedUpLinearLayout = Utils.findRequiredViewAsType(source, R.id.apsmSpellItSnappedUpLinearLayout, "field 'apsmSpellItSnappedUpLinearLayout'", LinearLayout.class);
        target.apsmSpellItSnappedUpImageView = Utils.findRequiredViewAsType(source, R.id.apsmSpellItSnappedUpImageView, "field 'apsmSpellItSnappedUpImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SmSpellItSnappedUpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields are released makes any second unbind hit the
        // IllegalStateException above.
        this.target = null;

        target.apsTitleBackLl = null;
        target.apsTitleTv = null;
        target.apsmSpellItSnappedUpRecyclerView = null;
        target.apsmSpellItSnappedUpSwipeRefreshLayout = null;
        target.apsmSpellItSnappedUpLinearLayout = null;
        target.apsmSpellItSnappedUpImageView = null;

        titleBackView.setOnClickListener(null);
        titleBackView = null;
    }
}
