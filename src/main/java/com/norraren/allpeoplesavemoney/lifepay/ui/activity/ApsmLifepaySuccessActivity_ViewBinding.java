/*
 * Connects ApsmLifepaySuccessActivity's fields to views found under a root view. Clicks on the
 * back area and the main button are routed to its onViewClicked. unbind undoes both. Each lookup
 * is required, so a missing id throws an exception that names the field. This happens while
 * binding, not later as a null view.
 */
package com.norraren.allpeoplesavemoney.lifepay.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.R;

public class ApsmLifepaySuccessActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. unbind clears it, which is how a second unbind is detected.
   */
  private ApsmLifepaySuccessActivity target;

  /**
   * The clickable views are also kept here, so unbind can remove their listeners even after the
   * activity's fields are nulled.
   */
  private View viewSaveMoneyBackRl;

  private View viewApsmLifePaySuccessBtn;

  @UiThread
  public ApsmLifepaySuccessActivity_ViewBinding(ApsmLifepaySuccessActivity target) {
    // Searching from the decor view covers the whole window, so the content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApsmLifepaySuccessActivity_ViewBinding(final ApsmLifepaySuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView and castView are separate steps here because the untyped view is also
    // needed to attach the click listener.
    view = Utils.findRequiredView(source, R.id.save_money_back_rl, "field 'saveMoneyBackRl' and method 'onViewClicked'");
    target.saveMoneyBackRl = Utils.castView(view, R.id.save_money_back_rl, "field 'saveMoneyBackRl'", RelativeLayout.class);
    viewSaveMoneyBackRl = view;
    // ButterKnife's debouncing listener ignores a second click that comes before the first has
    // been handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Fields without a click handler are found and type-checked in one call.
    target.life_pay_success_title = Utils.findRequiredViewAsType(source, R.id.life_pay_success_title, "field 'life_pay_success_title'", RelativeLayout.class);
    target.saveMoneyTitleTxt = Utils.findRequiredViewAsType(source, R.id.save_money_title_txt, "field 'saveMoneyTitleTxt'", TextView.class);
    target.apsmLifePaySuccessTips = Utils.findRequiredViewAsType(source, R.id.apsm_life_pay_success_tips, "field 'apsmLifePaySuccessTips'", TextView.class);
    target.apsm_life_pay_success_tips_two = Utils.findRequiredViewAsType(source, R.id.apsm_life_pay_success_tips_two, "field 'apsm_life_pay_success_tips_two'", TextView.class);
    view = Utils.findRequiredView(source, R.id.apsm_life_pay_success_btn, "field 'apsmLifePaySuccessBtn' and method 'onViewClicked'");
    target.apsmLifePaySuccessBtn = Utils.castView(view, R.id.apsm_life_pay_success_btn, "field 'apsmLifePaySuccessBtn'", TextView.class);
    viewApsmLifePaySuccessBtn = view;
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
    ApsmLifepaySuccessActivity target = this.target;
    // Calling unbind twice throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeat call fails at the check above.
    this.target = null;

    target.saveMoneyBackRl = null;
    target.life_pay_success_title = null;
    target.saveMoneyTitleTxt = null;
    target.apsmLifePaySuccessTips = null;
    target.apsm_life_pay_success_tips_two = null;
    target.apsmLifePaySuccessBtn = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    viewSaveMoneyBackRl.setOnClickListener(null);
    viewSaveMoneyBackRl = null;
    viewApsmLifePaySuccessBtn.setOnClickListener(null);
    viewApsmLifePaySuccessBtn = null;
  }
}
