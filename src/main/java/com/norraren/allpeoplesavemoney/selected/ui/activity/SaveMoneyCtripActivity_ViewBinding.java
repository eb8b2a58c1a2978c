/*
 * Connects SaveMoneyCtripActivity's annotated fields and back-button click to views in its layout.
 * The one-argument constructor uses the window's decor view as the lookup root, and each required
 * lookup throws if the id is missing or the view has the wrong type. unbind reverses the work
 * exactly once: it nulls the fields, detaches the click listener and throws on a second call.
 */
package com.norraren.allpeoplesavemoney.selected.ui.activity;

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

import com.norraren.allpeoplesavemoney.R;

public class SaveMoneyCtripActivity_ViewBinding implements Unbinder {
  private SaveMoneyCtripActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View saveMoneyBackView;

  @UiThread
  public SaveMoneyCtripActivity_ViewBinding(SaveMoneyCtripActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaveMoneyCtripActivity_ViewBinding(final SaveMoneyCtripActivity target, View source) {
    this.target = target;

    View view;
    target.saveMoneyTitleTxt = Utils.findRequiredViewAsType(source, R.id.save_money_title_txt, "field 'saveMoneyTitleTxt'", TextView.class);
    target.apsmCtripFreshRv = Utils.findRequiredViewAsType(source, R.id.apsm_ctrip_fresh_rv, "field 'apsmCtripFreshRv'", RecyclerView.class);
    target.apsmCtripFreshView = Utils.findRequiredViewAsType(source, R.id.apsm_ctrip_fresh_view, "field 'apsmCtripFreshView'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.save_money_back_rl, "field 'saveMoneyBackRl' and method 'onViewClicked'");
    target.saveMoneyBackRl = Utils.castView(view, R.id.save_money_back_rl, "field 'saveMoneyBackRl'", RelativeLayout.class);
    saveMoneyBackView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.apsm_ctrip_title = Utils.findRequiredViewAsType(source, R.id.apsm_ctrip_title, "field 'apsm_ctrip_title'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveMoneyCtripActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail the check above.
    this.target = null;

    target.saveMoneyTitleTxt = null;
    target.apsmCtripFreshRv = null;
    target.apsmCtripFreshView = null;
    target.saveMoneyBackRl = null;
    target.apsm_ctrip_title = null;

    saveMoneyBackView.setOnClickListener(null);
    saveMoneyBackView = null;
  }
}
