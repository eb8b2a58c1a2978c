/*
 * Connects the purchase-order screen's fields to views in its layout and routes taps on the title
 * back area to the activity's onViewClicked(). The constructor looks up each view by id in a root
 * view, checks or casts it to the field's declared type, and assigns it straight into the
 * activity's fields. unbind() undoes this by clearing those fields and the click listener. It may
 * run only once per binding.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.R;

public class SmMyPurchaseOrderActivity_ViewBinding implements Unbinder {
    private SmMyPurchaseOrderActivity target;

    /**
     * Kept apart from the target's field so unbind() can still detach the click listener after
     * that field has been set to null.
     */
    private View apsTitleBackLlView;

    @UiThread
    public SmMyPurchaseOrderActivity_ViewBinding(SmMyPurchaseOrderActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the activity's
        // whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SmMyPurchaseOrderActivity_ViewBinding(final SmMyPurchaseOrderActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent; the description string names the field and method for the
        // error message.
        view = Utils.findRequiredView(source, R.id.apsTitleBackLl, "field 'apsTitleBackLl' and method 'onViewClicked'");
        target.apsTitleBackLl = Utils.castView(view, R.id.apsTitleBackLl, "field 'apsTitleBackLl'", LinearLayout.class);
        apsTitleBackLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.apsTitleTv = Utils.findRequiredViewAsType(source, R.id.apsTitleTv, "field 'apsTitleTv'", TextView.class);
        target.apsmMyPurchaseOrderRecyclerView = Utils.findRequiredViewAsType(source, R.id.apsmMyPurchaseOrderRecyclerView, "field 'apsmMyPurchaseOrderRecyclerView'", RecyclerView.class);
        target.apsmMyPurchaseOrderSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.apsmMyPurchaseOrderSwipeRefreshLayout, "field 'apsmMyPurchaseOrderSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.apsmNoPurchaseOrderLl = Utils.findRequiredViewAsType(source, R.id.apsmNoPurchaseOrderLl, "field 'apsmNoPurchaseOrderLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SmMyPurchaseOrderActivity target = this.target;
        // Clearing target right after this check makes a second unbind() fail here instead of
        // touching fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.apsTitleBackLl = null;
        target.apsTitleTv = null;
        target.apsmMyPurchaseOrderRecyclerView = null;
        target.apsmMyPurchaseOrderSwipeRefreshLayout = null;
        target.apsmNoPurchaseOrderLl = null;

        // Removes the listener, whose anonymous class holds the activity, so the view no longer
        // keeps it reachable.
        apsTitleBackLlView.setOnClickListener(null);
        apsTitleBackLlView = null;

    }
}
