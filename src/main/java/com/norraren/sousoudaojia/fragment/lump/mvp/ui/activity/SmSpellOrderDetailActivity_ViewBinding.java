/*
 * Looks up each view the activity binds inside a source view, assigns it to the activity's field,
 * and wires the back, logistics and confirm views to onViewClicked through debouncing click
 * listeners. The three clickable views are also kept here so that unbind can detach their
 * listeners after it nulls every bound field on the activity. unbind may run only once.
 */
package com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity;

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

public class SmSpellOrderDetailActivity_ViewBinding implements Unbinder {
  private SmSpellOrderDetailActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View saveMoneyBackRlView;

  private View lookWuliuView;

  private View sureView;

  @UiThread
  public SmSpellOrderDetailActivity_ViewBinding(SmSpellOrderDetailActivity target) {
    // With no source view given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmSpellOrderDetailActivity_ViewBinding(final SmSpellOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string goes into that error's
    // message.
    view = Utils.findRequiredView(source, R.id.save_money_back_rl, "field 'saveMoneyBackRl' and method 'onViewClicked'");
    target.saveMoneyBackRl = Utils.castView(view, R.id.save_money_back_rl, "field 'saveMoneyBackRl'", RelativeLayout.class);
    saveMoneyBackRlView = view;
    // The debouncing listener drops repeat clicks that arrive before the main thread re-enables
    // clicks, so a quick double tap calls onViewClicked once.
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
    lookWuliuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.spell_order_detail_sure, "field 'spellOrderDetailSure' and method 'onViewClicked'");
    target.spellOrderDetailSure = Utils.castView(view, R.id.spell_order_detail_sure, "field 'spellOrderDetailSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.spellOrderDetailBottom = Utils.findRequiredViewAsType(source, R.id.spell_order_detail_bottom, "field 'spellOrderDetailBottom'", LinearLayout.class);
    // The divider is bound as a plain View, so no cast is done for it.
    target.spell_order_detail_line = Utils.findRequiredView(source, R.id.spell_order_detail_line, "field 'spell_order_detail_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SmSpellOrderDetailActivity target = this.target;
    // A second call throws, because the target was cleared by the first.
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

    // The listeners hold the activity, so they are removed before the view references are dropped.
    saveMoneyBackRlView.setOnClickListener(null);
    saveMoneyBackRlView = null;
    lookWuliuView.setOnClickListener(null);
    lookWuliuView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
