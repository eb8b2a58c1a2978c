/*
 * Binds SmBuyCardSuccessActivity's three view fields from a root view, which defaults to the
 * window's decor view. Clicks on the back row and the look-order text go to onViewClicked through
 * debouncing listeners. unbind may run only once; it nulls the fields and detaches both listeners.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.R;

public class SmBuyCardSuccessActivity_ViewBinding implements Unbinder {
  private SmBuyCardSuccessActivity target;

  /**
   * Kept solely so unbind can detach its listener; lookOrderView plays the same role for the
   * look-order text.
   */
  private View backView;

  private View lookOrderView;

  @UiThread
  public SmBuyCardSuccessActivity_ViewBinding(SmBuyCardSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmBuyCardSuccessActivity_ViewBinding(final SmBuyCardSuccessActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once and then cast, because the same view both fills the field and
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.apsTitleBackLl, "field 'apsTitleBackLl' and method 'onViewClicked'");
    target.apsTitleBackLl = Utils.castView(view, R.id.apsTitleBackLl, "field 'apsTitleBackLl'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.apsTitleTv = Utils.findRequiredViewAsType(source, R.id.apsTitleTv, "field 'apsTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.apsmBuyCardSuccessLookOrderTv, "field 'apsmBuyCardSuccessLookOrderTv' and method 'onViewClicked'");
    target.apsmBuyCardSuccessLookOrderTv = Utils.castView(view, R.id.apsmBuyCardSuccessLookOrderTv, "field 'apsmBuyCardSuccessLookOrderTv'", TextView.class);
    lookOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmBuyCardSuccessActivity target = this.target;
    // A cleared target means unbind already ran, so a repeated call throws rather than clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apsTitleBackLl = null;
    target.apsTitleTv = null;
    target.apsmBuyCardSuccessLookOrderTv = null;

    backView.setOnClickListener(null);
    backView = null;
    lookOrderView.setOnClickListener(null);
    lookOrderView = null;
  }
}
