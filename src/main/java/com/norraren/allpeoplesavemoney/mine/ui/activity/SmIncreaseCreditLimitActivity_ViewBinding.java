/*
 * Binds the credit limit screen's back layout, title text, background layout and RecyclerView into
 * fields of SmIncreaseCreditLimitActivity using ButterKnife, and sends clicks on the back layout
 * to the activity's onViewClicked. unbind may be called once: it clears those four fields and
 * detaches the single click listener.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.AppResources;

public class SmIncreaseCreditLimitActivity_ViewBinding implements Unbinder {
    private SmIncreaseCreditLimitActivity target;

    /**
     * The only clickable view, kept so unbind can remove its listener after the activity's field
     * has been cleared.
     */
    private View viewTitleBack;

    @UiThread
    public SmIncreaseCreditLimitActivity_ViewBinding(SmIncreaseCreditLimitActivity target) {
        // Searches the whole window's view tree, so the content view must be set before this
        // binding is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SmIncreaseCreditLimitActivity_ViewBinding(final SmIncreaseCreditLimitActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent under source, and castView throws if the view is not a
        // LinearLayout.
        view = Utils.findRequiredView(source, AppResources.Id.apsTitleBackLl, "field 'apsTitleBackLl' and method 'onViewClicked'");
        target.apsTitleBackLl = Utils.castView(view, AppResources.Id.apsTitleBackLl, "field 'apsTitleBackLl'", LinearLayout.class);
        viewTitleBack = view;
        // The debouncing listener captures target, so this view holds a reference to the activity
        // until unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.apsTitleTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsTitleTv, "field 'apsTitleTv'", TextView.class);
        target.apsmSmIncreaseCreditLimitWindowRlBg = Utils.findRequiredViewAsType(source, AppResources.Id.apsmSmIncreaseCreditLimitWindowRlBg, "field 'apsmSmIncreaseCreditLimitWindowRlBg'", RelativeLayout.class);
        target.activity_apsm_increase_credit_limit_recyclerview = Utils.findRequiredViewAsType(source, AppResources.Id.activity_apsm_increase_credit_limit_recyclerview, "field 'activity_apsm_increase_credit_limit_recyclerview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SmIncreaseCreditLimitActivity target = this.target;
        // The first unbind sets target to null, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.apsTitleBackLl = null;
        target.apsTitleTv = null;
        target.apsmSmIncreaseCreditLimitWindowRlBg = null;
        target.activity_apsm_increase_credit_limit_recyclerview = null;

        // Detaching the listener drops the view's captured reference to the activity.
        viewTitleBack.setOnClickListener(null);
        viewTitleBack = null;
    }
}
