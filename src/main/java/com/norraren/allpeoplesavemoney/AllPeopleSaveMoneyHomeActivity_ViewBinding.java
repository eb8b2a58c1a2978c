/*
 * Binds the home screen: the constructor looks up each of the four tabs' icon, label and
 * container, plus the pager, inside the given root view and writes them into the activity's
 * fields. Each container gets a debounced click listener that forwards to the activity's
 * onViewClicked. The containers are also kept in this object's own fields, because unbind nulls
 * the activity's fields first and still needs those views to detach their listeners. The call
 * order is construct once, then unbind at most once; a second unbind throws.
 */
package com.norraren.allpeoplesavemoney;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.view.CustomViewPager;

/**
 * Binds the home's tab bar and pager by id and wires the four tabs' clicks. unbind clears them all.
 */
public class AllPeopleSaveMoneyHomeActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a later unbind call detects that the
   * bindings are already cleared.
   */
  private AllPeopleSaveMoneyHomeActivity target;

  /**
   * Each clickable tab container is held here as a plain View so that unbind can remove its click
   * listener after the activity's own fields are nulled.
   */
  private View apsmSelectedLlView;
  private View apsmMakeMoneyLlView;
  private View apsmFindCouponLlView;
  private View apsmMineLlView;

  @UiThread
  public AllPeopleSaveMoneyHomeActivity_ViewBinding(AllPeopleSaveMoneyHomeActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set; otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllPeopleSaveMoneyHomeActivity_ViewBinding(final AllPeopleSaveMoneyHomeActivity target, View source) {
    this.target = target;

    // Reused for each clickable container: it is found once as a View, then cast into the activity
    // field and kept for unbind.
    View view;
    target.apsmSelectedIv = Utils.findRequiredViewAsType(source, R.id.apsm_selected_iv, "field 'apsmSelectedIv'", ImageView.class);
    target.apsmSelectedTv = Utils.findRequiredViewAsType(source, R.id.apsm_selected_tv, "field 'apsmSelectedTv'", TextView.class);
    // A required lookup: a missing id fails here, and the description string names the field and
    // method in that failure's message.
    view = Utils.findRequiredView(source, R.id.apsm_selected_ll, "field 'apsmSelectedLl' and method 'onViewClicked'");
    target.apsmSelectedLl = Utils.castView(view, R.id.apsm_selected_ll, "field 'apsmSelectedLl'", LinearLayout.class);
    apsmSelectedLlView = view;
    // The debouncing listener ignores a tap that arrives before a previous one has been handled,
    // so a quick double tap does not switch tabs twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four containers call the same handler; the activity tells the tabs apart by the
        // clicked view, passed here as p0.
        target.onViewClicked(p0);
      }
    });
    target.apsmMakeMoneyIv = Utils.findRequiredViewAsType(source, R.id.apsm_make_money_iv, "field 'apsmMakeMoneyIv'", ImageView.class);
    target.apsmMakeMoneyTv = Utils.findRequiredViewAsType(source, R.id.apsm_make_money_tv, "field 'apsmMakeMoneyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.apsm_make_money_ll, "field 'apsmMakeMoneyLl' and method 'onViewClicked'");
    target.apsmMakeMoneyLl = Utils.castView(view, R.id.apsm_make_money_ll, "field 'apsmMakeMoneyLl'", LinearLayout.class);
    apsmMakeMoneyLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.apsmFindCouponIv = Utils.findRequiredViewAsType(source, R.id.apsm_find_coupon_iv, "field 'apsmFindCouponIv'", ImageView.class);
    target.apsmFindCouponTv = Utils.findRequiredViewAsType(source, R.id.apsm_find_coupon_tv, "field 'apsmFindCouponTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.apsm_find_coupon_ll, "field 'apsmFindCouponLl' and method 'onViewClicked'");
    target.apsmFindCouponLl = Utils.castView(view, R.id.apsm_find_coupon_ll, "field 'apsmFindCouponLl'", LinearLayout.class);
    apsmFindCouponLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.apsmMineIv = Utils.findRequiredViewAsType(source, R.id.apsm_mine_iv, "field 'apsmMineIv'", ImageView.class);
    target.apsmMineTv = Utils.findRequiredViewAsType(source, R.id.apsm_mine_tv, "field 'apsmMineTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.apsm_mine_ll, "field 'apsmMineLl' and method 'onViewClicked'");
    target.apsmMineLl = Utils.castView(view, R.id.apsm_mine_ll, "field 'apsmMineLl'", LinearLayout.class);
    apsmMineLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pager gets no listener, so unbind only has to null its field.
    target.saveMoneyViewpager = Utils.findRequiredViewAsType(source, R.id.save_money_viewpager, "field 'saveMoneyViewpager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllPeopleSaveMoneyHomeActivity target = this.target;
    // Guards against unbinding twice: target is null once this method has run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field writes below, so even a call that fails part way leaves the guard
    // set.
    this.target = null;

    target.apsmSelectedIv = null;
    target.apsmSelectedTv = null;
    target.apsmSelectedLl = null;
    target.apsmMakeMoneyIv = null;
    target.apsmMakeMoneyTv = null;
    target.apsmMakeMoneyLl = null;
    target.apsmFindCouponIv = null;
    target.apsmFindCouponTv = null;
    target.apsmFindCouponLl = null;
    target.apsmMineIv = null;
    target.apsmMineTv = null;
    target.apsmMineLl = null;
    target.saveMoneyViewpager = null;

    // Each listener captures the activity, so removing it stops the views from holding the
    // activity after unbind.
    apsmSelectedLlView.setOnClickListener(null);
    apsmSelectedLlView = null;
    apsmMakeMoneyLlView.setOnClickListener(null);
    apsmMakeMoneyLlView = null;
    apsmFindCouponLlView.setOnClickListener(null);
    apsmFindCouponLlView = null;
    apsmMineLlView.setOnClickListener(null);
    apsmMineLlView = null;
  }
}
