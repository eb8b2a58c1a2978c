/*
 * Binds ApsmFreeShopActivity's annotated view fields by resource id and wires the back control to
 * onViewClicked. unbind then clears those same references and the click listener, and a second
 * call to unbind throws.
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

public class ApsmFreeShopActivity_ViewBinding implements Unbinder {
    private ApsmFreeShopActivity target;

    private View backView;

    @UiThread
    public ApsmFreeShopActivity_ViewBinding(ApsmFreeShopActivity target) {
        // Uses the window's decor view as the search root, so every bound id must exist somewhere
        // in the activity's inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApsmFreeShopActivity_ViewBinding(final ApsmFreeShopActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife's required lookup throws if the id is missing, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.save_money_back_rl, "field 'saveMoneyBackRl' and method 'onViewClicked'");
        target.saveMoneyBackRl = Utils.castView(view, R.id.save_money_back_rl, "field 'saveMoneyBackRl'", RelativeLayout.class);
        backView = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so rapid taps on back reach onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.apsm_free_shop_title = Utils.findRequiredViewAsType(source, R.id.apsm_free_shop_title, "field 'apsm_free_shop_title'", RelativeLayout.class);
        target.saveMoneyTitleTxt = Utils.findRequiredViewAsType(source, R.id.save_money_title_txt, "field 'saveMoneyTitleTxt'", TextView.class);
        target.apsmFreeShopTypeList = Utils.findRequiredViewAsType(source, R.id.apsm_free_shop_type_list, "field 'apsmFreeShopTypeList'", RecyclerView.class);
        target.freeShopGoodsList = Utils.findRequiredViewAsType(source, R.id.free_shop_goods_list, "field 'freeShopGoodsList'", RecyclerView.class);
        target.freeShopBgRl = Utils.findRequiredViewAsType(source, R.id.free_shop_bg_rl, "field 'freeShopBgRl'", RelativeLayout.class);
        target.freeShopFresh = Utils.findRequiredViewAsType(source, R.id.free_shop_fresh, "field 'freeShopFresh'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApsmFreeShopActivity target = this.target;
        // Clearing target first makes a second unbind fail here instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.saveMoneyBackRl = null;
        target.apsm_free_shop_title = null;
        target.saveMoneyTitleTxt = null;
        target.apsmFreeShopTypeList = null;
        target.freeShopGoodsList = null;
        target.freeShopBgRl = null;
        target.freeShopFresh = null;

        // Removes the click listener so the view no longer holds the activity after unbinding.
        backView.setOnClickListener(null);
        backView = null;
    }
}
