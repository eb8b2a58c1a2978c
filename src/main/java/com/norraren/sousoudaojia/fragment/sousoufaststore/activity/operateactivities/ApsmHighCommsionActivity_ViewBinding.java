/*
 * Binds the six @BindView fields of ApsmHighCommsionActivity to views found under a source view,
 * and routes clicks on the back layout to onViewClicked. The one-argument constructor uses the
 * window's decor view as that source. Each lookup fails with the given field description if its
 * view id is absent. unbind nulls every bound field and removes the click listener, and it may run
 * only once per binding.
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

public class ApsmHighCommsionActivity_ViewBinding implements Unbinder{
    private ApsmHighCommsionActivity target;
    /**
     * Kept so that unbind can remove the click listener from the back view.
     */
    private View saveMoneyBackView;

    @UiThread
    public ApsmHighCommsionActivity_ViewBinding(ApsmHighCommsionActivity activity) {
        this(activity,activity.getWindow().getDecorView());
    }

    @UiThread
    public ApsmHighCommsionActivity_ViewBinding(final ApsmHighCommsionActivity target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source,R.id.save_money_back_rl,"field 'saveMoneyBackRl' and method 'onViewClicked'");
        target.saveMoneyBackRl = Utils.castView(view,R.id.save_money_back_rl,"field 'saveMoneyBackRl'",RelativeLayout.class);
        saveMoneyBackView = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives right after
        // another, so a quick double tap calls finish only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.real_time_sale_title = Utils.findRequiredViewAsType(source,R.id.real_time_sale_title,"field 'real_time_sale_title'",RelativeLayout.class);
        target.saveMoneyTitleTxt = Utils.findRequiredViewAsType(source,R.id.save_money_title_txt,"field 'saveMoneyTitleTxt'",TextView.class);
        target.realTimeSaleList = Utils.findRequiredViewAsType(source,R.id.real_time_sale_list,"field 'realTimeSaleList'",RecyclerView.class);
        target.realTimeSaleBgRl = Utils.findRequiredViewAsType(source,R.id.real_time_sale_bg_rl,"field 'realTimeSaleBgRl'",RelativeLayout.class);
        target.realTimeSaleFresh = Utils.findRequiredViewAsType(source,R.id.real_time_sale_fresh,"field 'realTimeSaleFresh'",SwipeRefreshLayout.class);

    }

    @Override
    @CallSuper
    public void unbind(){
        ApsmHighCommsionActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.saveMoneyBackRl = null;
        target.real_time_sale_title = null;
        target.saveMoneyTitleTxt = null;
        target.realTimeSaleList = null;
        target.realTimeSaleBgRl = null;
        target.realTimeSaleFresh = null;
        // Removing the listener drops the click callback's reference to the activity.
        saveMoneyBackView.setOnClickListener(null);
        saveMoneyBackView = null;
    }
}
