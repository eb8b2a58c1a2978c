/*
 * ButterKnife binding for the large-deduction list activity. The constructor finds the five bound
 * views in the source view and assigns them to the activity's fields. It also attaches a debounced
 * click listener to the back layout, which forwards to onViewClicked. unbind nulls those fields,
 * removes that listener and clears its own references, and may run only once.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.activity.operateactivities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class ApsmBigDiscountActivity_ViewBinding implements Unbinder {
    private ApsmBigDiscountActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View backView;

    @UiThread
    public ApsmBigDiscountActivity_ViewBinding(ApsmBigDiscountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApsmBigDiscountActivity_ViewBinding(final ApsmBigDiscountActivity target, View source) {
        this.target = target;

        View view;
        // Looked up once and used both for the field and for the click binding. The message names
        // both in case the view is missing.
        view = Utils.findRequiredView(source, R.id.save_money_back_rl, "field 'saveMoneyBackRl' and method 'onViewClicked'");
        target.saveMoneyBackRl = Utils.castView(view, R.id.save_money_back_rl, "field 'saveMoneyBackRl'", RelativeLayout.class);
        backView = view;
        // DebouncingOnClickListener drops rapid repeat clicks and passes the rest to
        // onViewClicked, which finishes the activity for this id.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Each lookup throws if the id is missing from the layout or the view has a different
        // type.
        target.apsm_big_discount_title = Utils.findRequiredViewAsType(source, R.id.apsm_big_discount_title, "field 'apsm_big_discount_title'", RelativeLayout.class);
        target.saveMoneyTitleTxt = Utils.findRequiredViewAsType(source, R.id.save_money_title_txt, "field 'saveMoneyTitleTxt'", TextView.class);
        target.apsmBigDiscountList = Utils.findRequiredViewAsType(source, R.id.apsm_big_discount_list, "field 'apsmBigDiscountList'", RecyclerView.class);
        target.apsm_big_discount_fresh = Utils.findRequiredViewAsType(source, R.id.apsm_big_discount_fresh, "field 'apsm_big_discount_fresh'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApsmBigDiscountActivity target = this.target;
        // A second unbind call fails, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.saveMoneyBackRl = null;
        target.apsm_big_discount_title = null;
        target.saveMoneyTitleTxt = null;
        target.apsmBigDiscountList = null;
        target.apsm_big_discount_fresh = null;

        // Detaching the listener stops a later click from calling into the activity after its
        // fields are cleared.
        backView.setOnClickListener(null);
        backView = null;
    }
}
