/*
 * Binds six views of SmDiamondPackInfoActivity by id into its fields and later clears them. The
 * one-argument constructor searches the window's decor view, while the two-argument form searches
 * any given root. Each lookup throws, naming the field, if the id is missing or has another view
 * type. unbind may run only once: it drops the target and nulls every field, and a second call
 * throws IllegalStateException.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.AppResources;

public class SmDiamondPackInfoActivity_ViewBinding implements Unbinder {
    private SmDiamondPackInfoActivity target;

    @UiThread
    public SmDiamondPackInfoActivity_ViewBinding(SmDiamondPackInfoActivity target) {
        // The decor view spans the whole window, so views anywhere in the activity's layout are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SmDiamondPackInfoActivity_ViewBinding(SmDiamondPackInfoActivity target, View source) {
        this.target = target;

        target.saveMoneyBackRl = Utils.findRequiredViewAsType(source, AppResources.Id.save_money_back_rl, "field 'saveMoneyBackRl'", RelativeLayout.class);
        target.apsm_diamond_info_title = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_diamond_info_title, "field 'apsm_diamond_info_title'", RelativeLayout.class);
        target.apsm_diamond_pack_info_bg = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_diamond_pack_info_bg, "field 'apsm_diamond_pack_info_bg'", RelativeLayout.class);
        target.saveMoneyTitleTxt = Utils.findRequiredViewAsType(source, AppResources.Id.save_money_title_txt, "field 'saveMoneyTitleTxt'", TextView.class);
        target.apsm_diamond_pack_info_btn = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_diamond_pack_info_btn, "field 'apsm_diamond_pack_info_btn'", TextView.class);
        target.apsmDiamondPackInfoRv = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_diamond_pack_info_rv, "field 'apsmDiamondPackInfoRv'", RecyclerView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        SmDiamondPackInfoActivity target = this.target;
        // The stored target doubles as the "still bound" flag.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to these views.
        target.saveMoneyBackRl = null;
        target.apsm_diamond_info_title = null;
        target.apsm_diamond_pack_info_bg = null;
        target.saveMoneyTitleTxt = null;
        target.apsm_diamond_pack_info_btn = null;
        target.apsmDiamondPackInfoRv = null;
    }
}
