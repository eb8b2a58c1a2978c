/*
 * Binds the fragment's two layout views. The constructor finds the order list and the refresh
 * layout in the given root view and assigns them, throwing when a view is absent or of the wrong
 * type; unbind sets both fields back to null.
 */
package com.norraren.allpeoplesavemoney.makemoney.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.R;

public class SaveMoneyMakeMoneyFragment_ViewBinding implements Unbinder {
  private SaveMoneyMakeMoneyFragment target;

  @UiThread
  public SaveMoneyMakeMoneyFragment_ViewBinding(SaveMoneyMakeMoneyFragment target, View source) {
    this.target = target;

    target.apsm_make_money_order_lv = Utils.findRequiredViewAsType(source, R.id.apsm_make_money_order_lv, "field 'apsm_make_money_order_lv'", RecyclerView.class);
    target.apsmMakeMoneySwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.apsmMakeMoneySwipeRefreshLayout, "field 'apsmMakeMoneySwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveMoneyMakeMoneyFragment target = this.target;
    // Clearing target here makes a second unbind call throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apsm_make_money_order_lv = null;
    target.apsmMakeMoneySwipeRefreshLayout = null;
  }
}
