/*
 * Connects SmAddressMangerActivity's annotated view fields to views found under a root view using
 * ButterKnife's Utils. Clicks on the back row and the add button are routed to onViewClicked
 * through debouncing listeners. The one-argument constructor uses the window's decor view as the
 * root. unbind reverses all of this exactly once: it nulls every bound field, removes both click
 * listeners, and throws if called again.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.R;

public class SmAddressMangerActivity_ViewBinding implements Unbinder {
  private SmAddressMangerActivity target;

  /**
   * Held only so unbind can remove the click listener installed on it; addView serves the same
   * purpose for the add button.
   */
  private View backView;

  private View addView;

  @UiThread
  public SmAddressMangerActivity_ViewBinding(SmAddressMangerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmAddressMangerActivity_ViewBinding(final SmAddressMangerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing from the layout, naming
    // both the field and the click method that depend on the view.
    view = Utils.findRequiredView(source, R.id.apsTitleBackLl, "field 'apsTitleBackLl' and method 'onViewClicked'");
    target.apsTitleBackLl = Utils.castView(view, R.id.apsTitleBackLl, "field 'apsTitleBackLl'", LinearLayout.class);
    backView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap cannot open the add screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.apsTitleTv = Utils.findRequiredViewAsType(source, R.id.apsTitleTv, "field 'apsTitleTv'", TextView.class);
    target.apsmAddressMangerRecyclerView = Utils.findRequiredViewAsType(source, R.id.apsmAddressMangerRecyclerView, "field 'apsmAddressMangerRecyclerView'", RecyclerView.class);
    target.apsmAddressMangerSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.apsmAddressMangerSwipeRefreshLayout, "field 'apsmAddressMangerSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.apsmAddressManger_add, "field 'apsmAddressManger_add' and method 'onViewClicked'");
    target.apsmAddressManger_add = Utils.castView(view, R.id.apsmAddressManger_add, "field 'apsmAddressManger_add'", TextView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.apsmAddressManger_addPopupWindowRlBg = Utils.findRequiredViewAsType(source, R.id.apsmAddressManger_addPopupWindowRlBg, "field 'apsmAddressManger_addPopupWindowRlBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmAddressMangerActivity target = this.target;
    // target doubles as the bound flag: it is nulled before anything else, so a second unbind call
    // throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apsTitleBackLl = null;
    target.apsTitleTv = null;
    target.apsmAddressMangerRecyclerView = null;
    target.apsmAddressMangerSwipeRefreshLayout = null;
    target.apsmAddressManger_add = null;
    target.apsmAddressManger_addPopupWindowRlBg = null;

    // Removing the listeners keeps these views from holding references back to the activity after
    // unbinding.
    backView.setOnClickListener(null);
    backView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
