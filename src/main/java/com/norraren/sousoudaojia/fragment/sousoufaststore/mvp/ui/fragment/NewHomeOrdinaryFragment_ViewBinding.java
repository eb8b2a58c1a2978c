/*
 * Binds NewHomeOrdinaryFragment's header views and pager, and routes taps on both tab rows to
 * onViewClicked; unbind clears the fields and the two click listeners.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.view.CustomViewPager;
import com.norraren.sousoudaojia.R;

public class NewHomeOrdinaryFragment_ViewBinding implements Unbinder {
  private NewHomeOrdinaryFragment target;

  /**
   * The clickable rows are kept here so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View viewFreeUpgradeLl;

  private View viewBuyUpgradeLl;

  @UiThread
  public NewHomeOrdinaryFragment_ViewBinding(final NewHomeOrdinaryFragment target, View source) {
    this.target = target;

    View view;
    target.newOrdinaryFreeUpgradeTv = Utils.findRequiredViewAsType(source, R.id.new_ordinary_free_upgrade_tv, "field 'newOrdinaryFreeUpgradeTv'", TextView.class);
    target.new_ordinary_title_tv = Utils.findRequiredViewAsType(source, R.id.new_ordinary_title_tv, "field 'new_ordinary_title_tv'", TextView.class);
    target.newOrdinaryFreeUpgradeLine = Utils.findRequiredView(source, R.id.new_ordinary_free_upgrade_line, "field 'newOrdinaryFreeUpgradeLine'");
    // The message names both the field and the click method, so a missing row points at both uses.
    view = Utils.findRequiredView(source, R.id.new_ordinary_free_upgrade_ll, "field 'newOrdinaryFreeUpgradeLl' and method 'onViewClicked'");
    target.newOrdinaryFreeUpgradeLl = Utils.castView(view, R.id.new_ordinary_free_upgrade_ll, "field 'newOrdinaryFreeUpgradeLl'", LinearLayout.class);
    viewFreeUpgradeLl = view;
    // DebouncingOnClickListener drops a click that arrives before the previous accepted click's
    // re-enable post has run, so two very fast taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both rows call the same method, which tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    target.newOrdinaryBuyUpgradeTv = Utils.findRequiredViewAsType(source, R.id.new_ordinary_buy_upgrade_tv, "field 'newOrdinaryBuyUpgradeTv'", TextView.class);
    target.newOrdinaryBuyUpgradeLine = Utils.findRequiredView(source, R.id.new_ordinary_buy_upgrade_line, "field 'newOrdinaryBuyUpgradeLine'");
    view = Utils.findRequiredView(source, R.id.new_ordinary_buy_upgrade_ll, "field 'newOrdinaryBuyUpgradeLl' and method 'onViewClicked'");
    target.newOrdinaryBuyUpgradeLl = Utils.castView(view, R.id.new_ordinary_buy_upgrade_ll, "field 'newOrdinaryBuyUpgradeLl'", LinearLayout.class);
    viewBuyUpgradeLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeOrdinaryVp = Utils.findRequiredViewAsType(source, R.id.home_ordinary_vp, "field 'homeOrdinaryVp'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHomeOrdinaryFragment target = this.target;
    // Throws on a second unbind because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newOrdinaryFreeUpgradeTv = null;
    target.new_ordinary_title_tv = null;
    target.newOrdinaryFreeUpgradeLine = null;
    target.newOrdinaryFreeUpgradeLl = null;
    target.newOrdinaryBuyUpgradeTv = null;
    target.newOrdinaryBuyUpgradeLine = null;
    target.newOrdinaryBuyUpgradeLl = null;
    target.homeOrdinaryVp = null;

    // The listeners capture the final target, so clearing them stops the views from holding the
    // fragment.
    viewFreeUpgradeLl.setOnClickListener(null);
    viewFreeUpgradeLl = null;
    viewBuyUpgradeLl.setOnClickListener(null);
    viewBuyUpgradeLl = null;
  }
}
