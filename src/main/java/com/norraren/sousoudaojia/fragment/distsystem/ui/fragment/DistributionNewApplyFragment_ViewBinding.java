/*
 * Binds the fragment's view fields in Butter Knife's generated style: the constructor looks up
 * each id in the given root view and assigns the result to the matching fragment field, and unbind
 * clears those fields again. Utils.findRequiredViewAsType throws an exception naming the field
 * when a view is missing or has the wrong type, so the layout the fragment inflates must contain
 * every id listed with the expected view class. Fragment code that touches these fields before
 * binding or after unbind sees them as null.
 */
package com.norraren.sousoudaojia.fragment.distsystem.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.view.MyGridView;

/**
 * Holds the fragment until unbind; a null target marks the bindings as already cleared.
 */
public class DistributionNewApplyFragment_ViewBinding implements Unbinder {
    private DistributionNewApplyFragment target;

    @UiThread
    public DistributionNewApplyFragment_ViewBinding(DistributionNewApplyFragment target, View source) {
        this.target = target;

        target.newApsmApplySelectTypeTv = Utils.findRequiredViewAsType(source, R.id.new_apsm_apply_select_type_tv, "field 'newApsmApplySelectTypeTv'", TextView.class);
        target.newApsmApplySelectTypeRl = Utils.findRequiredViewAsType(source, R.id.new_apsm_apply_select_type_rl, "field 'newApsmApplySelectTypeRl'", RelativeLayout.class);
        target.newApsmApplyGroupNameEv = Utils.findRequiredViewAsType(source, R.id.new_apsm_apply_group_name_ev, "field 'newApsmApplyGroupNameEv'", EditText.class);
        target.newApsmApplyManNameEv = Utils.findRequiredViewAsType(source, R.id.new_apsm_apply_man_name_ev, "field 'newApsmApplyManNameEv'", EditText.class);
        target.newApsmApplyMobileEv = Utils.findRequiredViewAsType(source, R.id.new_apsm_apply_mobile_ev, "field 'newApsmApplyMobileEv'", EditText.class);
        target.newApsmApplyPriceEv = Utils.findRequiredViewAsType(source, R.id.new_apsm_apply_price_ev, "field 'newApsmApplyPriceEv'", EditText.class);
        target.newApsmApplyPriceRl = Utils.findRequiredViewAsType(source, R.id.new_apsm_apply_price_rl, "field 'newApsmApplyPriceRl'", RelativeLayout.class);
        target.new_apsm_apply_contract_gv = Utils.findRequiredViewAsType(source, R.id.new_apsm_apply_contract_gv, "field 'new_apsm_apply_contract_gv'", MyGridView.class);
        target.new_apsm_apply_pay_vou_gv = Utils.findRequiredViewAsType(source, R.id.new_apsm_apply_pay_vou_gv, "field 'new_apsm_apply_pay_vou_gv'", MyGridView.class);
        target.newApsmApplyCardUpIv = Utils.findRequiredViewAsType(source, R.id.new_apsm_apply_card_up_iv, "field 'newApsmApplyCardUpIv'", ImageView.class);
        target.newApsmApplyCardUpDelIv = Utils.findRequiredViewAsType(source, R.id.new_apsm_apply_card_up_del_iv, "field 'newApsmApplyCardUpDelIv'", ImageView.class);
        target.apsmApplyCardUpLl = Utils.findRequiredViewAsType(source, R.id.apsm_apply_card_up_ll, "field 'apsmApplyCardUpLl'", LinearLayout.class);
        target.newApsmApplyCardDownIv = Utils.findRequiredViewAsType(source, R.id.new_apsm_apply_card_down_iv, "field 'newApsmApplyCardDownIv'", ImageView.class);
        target.newApsmApplyCardDownDelIv = Utils.findRequiredViewAsType(source, R.id.new_apsm_apply_card_down_del_iv, "field 'newApsmApplyCardDownDelIv'", ImageView.class);
        target.apsmApplyCardDownLl = Utils.findRequiredViewAsType(source, R.id.apsm_apply_card_down_ll, "field 'apsmApplyCardDownLl'", LinearLayout.class);
        target.newApsmApplySubmitTv = Utils.findRequiredViewAsType(source, R.id.new_apsm_apply_submit_tv, "field 'newApsmApplySubmitTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DistributionNewApplyFragment target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped first, so this binding no longer keeps the fragment
        // reachable once unbind finishes.
        this.target = null;

        // Every field set in the constructor is reset to null here, so fragment code must not use
        // these views after unbind.
        target.newApsmApplySelectTypeTv = null;
        target.newApsmApplySelectTypeRl = null;
        target.newApsmApplyGroupNameEv = null;
        target.newApsmApplyManNameEv = null;
        target.newApsmApplyMobileEv = null;
        target.newApsmApplyPriceEv = null;
        target.newApsmApplyPriceRl = null;
        target.new_apsm_apply_contract_gv = null;
        target.new_apsm_apply_pay_vou_gv = null;
        target.newApsmApplyCardUpIv = null;
        target.newApsmApplyCardUpDelIv = null;
        target.apsmApplyCardUpLl = null;
        target.newApsmApplyCardDownIv = null;
        target.newApsmApplyCardDownDelIv = null;
        target.apsmApplyCardDownLl = null;
        target.newApsmApplySubmitTv = null;
    }
}
