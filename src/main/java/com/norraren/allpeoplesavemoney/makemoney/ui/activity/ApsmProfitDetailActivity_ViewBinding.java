/*
 * Connects ApsmProfitDetailActivity to its layout through ButterKnife. The constructor looks up
 * each required view by id, writes it into the activity's fields, and attaches debouncing click
 * listeners to the four clickable views. Each of these listeners forwards to onViewClicked. unbind
 * undoes this by clearing the activity fields, removing the listeners, and dropping its own
 * reference to the target. unbind may run only once per binding.
 */
package com.norraren.allpeoplesavemoney.makemoney.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.R;
import com.norraren.sousoudaojia.view.CustomViewPager;

public class ApsmProfitDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value means the bindings are already gone.
   */
  private ApsmProfitDetailActivity target;

  /**
   * The four view fields keep the views that have click listeners, so unbind can detach those
   * listeners after the activity fields are nulled.
   */
  private View viewSaveMoneyBackRl;

  private View viewApsmProfitInfoPayedLl;

  private View viewApsmProfitInfoPayingLl;

  private View viewSaveMoneyQuestionRl;

  @UiThread
  public ApsmProfitDetailActivity_ViewBinding(ApsmProfitDetailActivity target) {
    // Uses the window's decor view as the root when searching for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApsmProfitDetailActivity_ViewBinding(final ApsmProfitDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string is
    // used in that error message; castView then checks that the view is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.save_money_back_rl, "field 'saveMoneyBackRl' and method 'onViewClicked'");
    target.saveMoneyBackRl = Utils.castView(view, R.id.save_money_back_rl, "field 'saveMoneyBackRl'", RelativeLayout.class);
    viewSaveMoneyBackRl = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before forwarding to the
    // activity's single click handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // findRequiredViewAsType combines the lookup and the type check for views that need no click
    // listener.
    target.saveMoneyTitleTxt = Utils.findRequiredViewAsType(source, R.id.save_money_title_txt, "field 'saveMoneyTitleTxt'", TextView.class);
    target.apsmProfitInfoPayedTv = Utils.findRequiredViewAsType(source, R.id.apsm_profit_info_payed_tv, "field 'apsmProfitInfoPayedTv'", TextView.class);
    target.apsmProfitInfoPayedLine = Utils.findRequiredView(source, R.id.apsm_profit_info_payed_line, "field 'apsmProfitInfoPayedLine'");
    view = Utils.findRequiredView(source, R.id.apsm_profit_info_payed_ll, "field 'apsmProfitInfoPayedLl' and method 'onViewClicked'");
    target.apsmProfitInfoPayedLl = Utils.castView(view, R.id.apsm_profit_info_payed_ll, "field 'apsmProfitInfoPayedLl'", RelativeLayout.class);
    viewApsmProfitInfoPayedLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.apsmProfitInfoPayingTv = Utils.findRequiredViewAsType(source, R.id.apsm_profit_info_paying_tv, "field 'apsmProfitInfoPayingTv'", TextView.class);
    target.apsmProfitInfoPayingLine = Utils.findRequiredView(source, R.id.apsm_profit_info_paying_line, "field 'apsmProfitInfoPayingLine'");
    view = Utils.findRequiredView(source, R.id.apsm_profit_info_paying_ll, "field 'apsmProfitInfoPayingLl' and method 'onViewClicked'");
    target.apsmProfitInfoPayingLl = Utils.castView(view, R.id.apsm_profit_info_paying_ll, "field 'apsmProfitInfoPayingLl'", RelativeLayout.class);
    viewApsmProfitInfoPayingLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_money_question_rl, "field 'save_money_question_rl' and method 'onViewClicked'");
    target.save_money_question_rl = Utils.castView(view, R.id.save_money_question_rl, "field 'save_money_question_rl'", RelativeLayout.class);
    viewSaveMoneyQuestionRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.apsmProfitInfoVp = Utils.findRequiredViewAsType(source, R.id.apsm_profit_info_vp, "field 'apsmProfitInfoVp'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApsmProfitDetailActivity target = this.target;
    // A second call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveMoneyBackRl = null;
    target.saveMoneyTitleTxt = null;
    target.apsmProfitInfoPayedTv = null;
    target.apsmProfitInfoPayedLine = null;
    target.apsmProfitInfoPayedLl = null;
    target.apsmProfitInfoPayingTv = null;
    target.apsmProfitInfoPayingLine = null;
    target.apsmProfitInfoPayingLl = null;
    target.save_money_question_rl = null;
    target.apsmProfitInfoVp = null;

    // Listeners are removed so these views stop forwarding clicks to an activity whose fields are
    // now null.
    viewSaveMoneyBackRl.setOnClickListener(null);
    viewSaveMoneyBackRl = null;
    viewApsmProfitInfoPayedLl.setOnClickListener(null);
    viewApsmProfitInfoPayedLl = null;
    viewApsmProfitInfoPayingLl.setOnClickListener(null);
    viewApsmProfitInfoPayingLl = null;
    viewSaveMoneyQuestionRl.setOnClickListener(null);
    viewSaveMoneyQuestionRl = null;
  }
}
