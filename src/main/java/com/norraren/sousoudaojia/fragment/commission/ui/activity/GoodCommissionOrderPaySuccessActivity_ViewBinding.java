/*
 * Binds the payment success screen's title back button, title text and payment success text from a
 * root view into the activity's fields. Clicks on the back button and on the success text both go
 * to the activity's onViewClicked, which tells them apart by view id. unbind must be called only
 * once: it clears the fields, detaches both click listeners and throws on a second call.
 */
package com.norraren.sousoudaojia.fragment.commission.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class GoodCommissionOrderPaySuccessActivity_ViewBinding implements Unbinder {
    private GoodCommissionOrderPaySuccessActivity target;

    /**
     * These keep the two clickable views so unbind can still reach them and remove their listeners
     * after the activity's fields have been nulled.
     */
    private View backView;
    private View paySuccessView;

    @UiThread
    public GoodCommissionOrderPaySuccessActivity_ViewBinding(GoodCommissionOrderPaySuccessActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set;
        // otherwise each required lookup below finds nothing and throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodCommissionOrderPaySuccessActivity_ViewBinding(final GoodCommissionOrderPaySuccessActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the quoted description goes into that
        // error. castView then checks the found view is a LinearLayout, so one lookup serves both
        // the field and the click listener.
        view = Utils.findRequiredView(source, R.id.apsTitleBackLl, "field 'apsTitleBackLl' and method 'onViewClicked'");
        target.apsTitleBackLl = Utils.castView(view, R.id.apsTitleBackLl, "field 'apsTitleBackLl'", LinearLayout.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This text view gets no listener, so it is looked up and cast in a single call.
        target.apsTitleTv = Utils.findRequiredViewAsType(source, R.id.apsTitleTv, "field 'apsTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.appCommissionPaySuccessTv, "field 'appCommissionPaySuccessTv' and method 'onViewClicked'");
        target.appCommissionPaySuccessTv = Utils.castView(view, R.id.appCommissionPaySuccessTv, "field 'appCommissionPaySuccessTv'", TextView.class);
        paySuccessView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodCommissionOrderPaySuccessActivity target = this.target;
        // Clearing target first makes a repeated unbind fail fast here instead of nulling fields a
        // second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.apsTitleBackLl = null;
        target.apsTitleTv = null;
        target.appCommissionPaySuccessTv = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so the views
        // stop referencing it.
        backView.setOnClickListener(null);
        backView = null;
        paySuccessView.setOnClickListener(null);
        paySuccessView = null;
    }
}
