/*
 * Looks up the contribution details screen's title bar and two RecyclerViews under a root view and
 * stores them in the activity's package-visible fields. It also sends clicks on the title bar's
 * back area to the activity's onViewClicked. Every lookup is required, so a missing id or a view
 * of another type makes the constructor throw an exception that names the field. unbind clears
 * those fields and detaches the click listener, which holds the activity through its captured
 * target.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.R;

/**
 * Binds the contribution details screen's views into the activity's fields. unbind reverses this
 * and may run only once.
 */
public class SmContributionDetailsActivity_ViewBinding implements Unbinder {
    private SmContributionDetailsActivity target;

    private View apsTitleBackLlView;

    @UiThread
    public SmContributionDetailsActivity_ViewBinding(SmContributionDetailsActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set and the ids are found anywhere in its view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SmContributionDetailsActivity_ViewBinding(final SmContributionDetailsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.apsTitleBackLl, "field 'apsTitleBackLl' and method 'onViewClicked'");
        target.apsTitleBackLl = Utils.castView(view, R.id.apsTitleBackLl, "field 'apsTitleBackLl'", LinearLayout.class);
        // Kept apart from the activity's field so unbind can still detach the listener after it
        // has nulled that field.
        apsTitleBackLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.apsTitleTv = Utils.findRequiredViewAsType(source, R.id.apsTitleTv, "field 'apsTitleTv'", TextView.class);
        target.apsmContributionDetailsMonthRecyclerView = Utils.findRequiredViewAsType(source, R.id.apsmContributionDetailsMonthRecyclerView, "field 'apsmContributionDetailsMonthRecyclerView'", RecyclerView.class);
        target.apsmContributionDetailsRecyclerView = Utils.findRequiredViewAsType(source, R.id.apsmContributionDetailsRecyclerView, "field 'apsmContributionDetailsRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SmContributionDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields means a second unbind finds null and throws at the
        // check above instead of running twice.
        this.target = null;

        target.apsTitleBackLl = null;
        target.apsTitleTv = null;
        target.apsmContributionDetailsMonthRecyclerView = null;
        target.apsmContributionDetailsRecyclerView = null;

        apsTitleBackLlView.setOnClickListener(null);
        apsTitleBackLlView = null;
    }
}
