/*
 * Binds MyInviteIncomeActivity's twelve annotated view fields from a root view. The back button,
 * withdraw button and question area all route clicks to the activity's onViewClicked, which tells
 * them apart by id. Each clickable view is kept here so that unbind can clear all fields, detach
 * all three listeners and throw if called twice.
 */
package com.norraren.sousoudaojia.fragment.commission.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.fragment.newsoulive.view.PullLoadMoreRecyclerView;
import com.norraren.sousoudaojia.R;

public class MyInviteIncomeActivity_ViewBinding implements Unbinder {
    private MyInviteIncomeActivity target;

    /**
     * These hold the three clickable views so their listeners can be removed after the activity's
     * fields are nulled.
     */
    private View backView;
    private View questionView;
    private View withdrawalView;

    @UiThread
    public MyInviteIncomeActivity_ViewBinding(MyInviteIncomeActivity target) {
        // Uses the decor view as the root, so the activity's layout must be set first or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyInviteIncomeActivity_ViewBinding(final MyInviteIncomeActivity target, View source) {
        this.target = target;

        View view;
        // One findRequiredView serves both the field and the click listener. castView checks the
        // type, and the description string appears in the error if the id is missing or the type
        // is wrong.
        view = Utils.findRequiredView(source, R.id.appMyCommissionBlackImageView, "field 'appMyCommissionBlackImageView' and method 'onViewClicked'");
        target.appMyCommissionBlackImageView = Utils.castView(view, R.id.appMyCommissionBlackImageView, "field 'appMyCommissionBlackImageView'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without a click method are found and type-checked in a single call.
        target.appMyCommissionMoneyTv = Utils.findRequiredViewAsType(source, R.id.appMyCommissionMoneyTv, "field 'appMyCommissionMoneyTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.appMyCommissionWithdrawalImageView, "field 'appMyCommissionWithdrawalImageView' and method 'onViewClicked'");
        target.appMyCommissionWithdrawalImageView = Utils.castView(view, R.id.appMyCommissionWithdrawalImageView, "field 'appMyCommissionWithdrawalImageView'", ImageView.class);
        withdrawalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // appMyCommissionView is declared as a plain View, so it is assigned without a cast.
        target.appMyCommissionView = Utils.findRequiredView(source, R.id.appMyCommissionView, "field 'appMyCommissionView'");
        target.appMyCommissionPayingTitleTv = Utils.findRequiredViewAsType(source, R.id.appMyCommissionPayingTitleTv, "field 'appMyCommissionPayingTitleTv'", TextView.class);
        target.appMyCommissionPayingNumTv = Utils.findRequiredViewAsType(source, R.id.appMyCommissionPayingNumTv, "field 'appMyCommissionPayingNumTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.appMyCommissionQuestionClickRl, "field 'appMyCommissionQuestionClickRl' and method 'onViewClicked'");
        target.appMyCommissionQuestionClickRl = Utils.castView(view, R.id.appMyCommissionQuestionClickRl, "field 'appMyCommissionQuestionClickRl'", RelativeLayout.class);
        questionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.appMyCommissionPayedTv = Utils.findRequiredViewAsType(source, R.id.appMyCommissionPayedTv, "field 'appMyCommissionPayedTv'", TextView.class);
        target.appMyCommissionSumTv = Utils.findRequiredViewAsType(source, R.id.appMyCommissionSumTv, "field 'appMyCommissionSumTv'", TextView.class);
        target.appMyCommissionDataRl = Utils.findRequiredViewAsType(source, R.id.appMyCommissionDataRl, "field 'appMyCommissionDataRl'", RelativeLayout.class);
        // The type check against PullLoadMoreRecyclerView matters because initViews reaches its
        // inner RecyclerView and pull listener through this field.
        target.appMyCommissionRecyclerView = Utils.findRequiredViewAsType(source, R.id.appMyCommissionRecyclerView, "field 'appMyCommissionRecyclerView'", PullLoadMoreRecyclerView.class);
        target.appMyCommissionOrderNullLl = Utils.findRequiredViewAsType(source, R.id.appMyCommissionOrderNullLl, "field 'appMyCommissionOrderNullLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyInviteIncomeActivity target = this.target;
        // Clearing target first makes a second unbind throw here rather than repeat the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field, including the non-clickable ones, so the activity no longer
        // points at its views.
        target.appMyCommissionBlackImageView = null;
        target.appMyCommissionMoneyTv = null;
        target.appMyCommissionWithdrawalImageView = null;
        target.appMyCommissionView = null;
        target.appMyCommissionPayingTitleTv = null;
        target.appMyCommissionPayingNumTv = null;
        target.appMyCommissionQuestionClickRl = null;
        target.appMyCommissionPayedTv = null;
        target.appMyCommissionSumTv = null;
        target.appMyCommissionDataRl = null;
        target.appMyCommissionRecyclerView = null;
        target.appMyCommissionOrderNullLl = null;

        // Detaching the listeners drops their references to the activity before the stored views
        // are released.
        backView.setOnClickListener(null);
        backView = null;
        withdrawalView.setOnClickListener(null);
        withdrawalView = null;
        questionView.setOnClickListener(null);
        questionView = null;
    }
}
