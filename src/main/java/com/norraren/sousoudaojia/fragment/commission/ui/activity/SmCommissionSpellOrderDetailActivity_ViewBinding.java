/*
 * Connects the activity's @BindView fields and @OnClick method to views found by id under a source
 * view. Each required lookup throws if its id is missing, and the description string names the
 * field in that error. The three clickable views get debounced listeners that forward to
 * onViewClicked. They are also kept in their own fields so unbind can detach them. unbind nulls
 * every bound field and listener and can succeed only once.
 */
package com.norraren.sousoudaojia.fragment.commission.ui.activity;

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

import com.norraren.sousoudaojia.R;

/**
 * One instance binds one activity. It keeps the target until unbind clears it.
 */
public class SmCommissionSpellOrderDetailActivity_ViewBinding implements Unbinder {
    private SmCommissionSpellOrderDetailActivity target;

    /**
     * These keep the clickable views so unbind can remove their listeners after the target's
     * fields are nulled.
     */
    private View viewSaveMoneyBackRl;
    private View viewSpellOrderDetailLookWuliu;
    private View viewSpellOrderDetailSure;

    /**
     * Uses the window's decor view as the source, so any view in the activity's content can be
     * found.
     */
    @UiThread
    public SmCommissionSpellOrderDetailActivity_ViewBinding(SmCommissionSpellOrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SmCommissionSpellOrderDetailActivity_ViewBinding(final SmCommissionSpellOrderDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView returns a plain View. castView then checks its type, and the message
        // names both the field and the method that need it.
        view = Utils.findRequiredView(source, R.id.save_money_back_rl, "field 'saveMoneyBackRl' and method 'onViewClicked'");
        target.saveMoneyBackRl = Utils.castView(view, R.id.save_money_back_rl, "field 'saveMoneyBackRl'", RelativeLayout.class);
        viewSaveMoneyBackRl = view;
        // The debouncing listener drops further clicks until the next frame, so a fast double tap
        // calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.spell_order_detail_title = Utils.findRequiredViewAsType(source, R.id.spell_order_detail_title, "field 'spell_order_detail_title'", RelativeLayout.class);
        target.saveMoneyTitleTxt = Utils.findRequiredViewAsType(source, R.id.save_money_title_txt, "field 'saveMoneyTitleTxt'", TextView.class);
        target.spellOrderDetailLv = Utils.findRequiredViewAsType(source, R.id.spell_order_detail_lv, "field 'spellOrderDetailLv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.spell_order_detail_look_wuliu, "field 'spellOrderDetailLookWuliu' and method 'onViewClicked'");
        target.spellOrderDetailLookWuliu = Utils.castView(view, R.id.spell_order_detail_look_wuliu, "field 'spellOrderDetailLookWuliu'", TextView.class);
        viewSpellOrderDetailLookWuliu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.spell_order_detail_sure, "field 'spellOrderDetailSure' and method 'onViewClicked'");
        target.spellOrderDetailSure = Utils.castView(view, R.id.spell_order_detail_sure, "field 'spellOrderDetailSure'", TextView.class);
        viewSpellOrderDetailSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.spellOrderDetailBottom = Utils.findRequiredViewAsType(source, R.id.spell_order_detail_bottom, "field 'spellOrderDetailBottom'", LinearLayout.class);
        // No cast is needed because the field is declared as a plain View.
        target.spell_order_detail_line = Utils.findRequiredView(source, R.id.spell_order_detail_line, "field 'spell_order_detail_line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SmCommissionSpellOrderDetailActivity target = this.target;
        // A second call throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.saveMoneyBackRl = null;
        target.spell_order_detail_title = null;
        target.saveMoneyTitleTxt = null;
        target.spellOrderDetailLv = null;
        target.spellOrderDetailLookWuliu = null;
        target.spellOrderDetailSure = null;
        target.spellOrderDetailBottom = null;
        target.spell_order_detail_line = null;

        // The listeners are removed so the views no longer hold a reference back to the activity
        // through the anonymous listener classes.
        viewSaveMoneyBackRl.setOnClickListener(null);
        viewSaveMoneyBackRl = null;
        viewSpellOrderDetailLookWuliu.setOnClickListener(null);
        viewSpellOrderDetailLookWuliu = null;
        viewSpellOrderDetailSure.setOnClickListener(null);
        viewSpellOrderDetailSure = null;
    }
}
