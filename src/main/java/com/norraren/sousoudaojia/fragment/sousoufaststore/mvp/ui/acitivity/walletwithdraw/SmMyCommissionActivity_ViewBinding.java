/*
 * Butter Knife binding for SmMyCommissionActivity: the constructor finds each view in the given
 * root, stores it in the activity's field and gives five clickable views a listener that calls
 * onViewClicked. The Utils lookup calls throw when an id is missing or the view has the wrong
 * type, and the error message names the field. unbind may run once; it clears the activity's
 * fields and removes the five listeners.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class SmMyCommissionActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value here marks the bindings as already cleared.
   */
  private SmMyCommissionActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View blackView;

  private View questionClickView;

  private View lookAtAllView;

  private View withdrawalView;

  private View allOrderView;

  @UiThread
  public SmMyCommissionActivity_ViewBinding(SmMyCommissionActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmMyCommissionActivity_ViewBinding(final SmMyCommissionActivity target, View source) {
    this.target = target;

    // Temporary reused for each clickable view so the same reference can be cast, stored and given
    // a listener.
    View view;
    target.apsmMyconmmissionViewbg = Utils.findRequiredView(source, R.id.apsm_myconmmission_viewbg, "field 'apsmMyconmmissionViewbg'");
    // Looked up as a plain View first, then castView checks that it is an ImageView before it is
    // stored.
    view = Utils.findRequiredView(source, R.id.apsm_myconmmission_black, "field 'apsmMyconmmissionBlack' and method 'onViewClicked'");
    target.apsmMyconmmissionBlack = Utils.castView(view, R.id.apsm_myconmmission_black, "field 'apsmMyconmmissionBlack'", ImageView.class);
    blackView = view;
    // DebouncingOnClickListener drops clicks that follow closely after one it has just handled, so
    // a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click method use findRequiredViewAsType, which finds and casts in one call.
    target.apsmMyconmmissionTitle = Utils.findRequiredViewAsType(source, R.id.apsm_myconmmission_title, "field 'apsmMyconmmissionTitle'", TextView.class);
    target.apsmMyconmmissionPriceTexthint = Utils.findRequiredViewAsType(source, R.id.apsm_myconmmission_price_texthint, "field 'apsmMyconmmissionPriceTexthint'", TextView.class);
    target.apsmMyconmmissionMoneyhint = Utils.findRequiredViewAsType(source, R.id.apsm_myconmmission_moneyhint, "field 'apsmMyconmmissionMoneyhint'", TextView.class);
    target.apsmMyconmmissionMoney = Utils.findRequiredViewAsType(source, R.id.apsm_myconmmission_money, "field 'apsmMyconmmissionMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.apsm_myconmmission_withdrawal, "field 'apsmMyconmmissionWithdrawal' and method 'onViewClicked'");
    target.apsmMyconmmissionWithdrawal = Utils.castView(view, R.id.apsm_myconmmission_withdrawal, "field 'apsmMyconmmissionWithdrawal'", ImageView.class);
    withdrawalView = view;
    // The withdraw view forwards to the same onViewClicked, which starts the auth status check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.apsmMyconmmissionView = Utils.findRequiredView(source, R.id.apsm_myconmmission_view, "field 'apsmMyconmmissionView'");
    target.apsmMyconmmissionPayingTitle = Utils.findRequiredViewAsType(source, R.id.apsm_myconmmission_paying_title, "field 'apsmMyconmmissionPayingTitle'", TextView.class);
    target.apsmMyconmmissionPayingNumTv = Utils.findRequiredViewAsType(source, R.id.apsm_myconmmission_paying_num_tv, "field 'apsmMyconmmissionPayingNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.apsm_myconmmission_question_click, "field 'apsmMyconmmissionQuestionClick' and method 'onViewClicked'");
    target.apsmMyconmmissionQuestionClick = Utils.castView(view, R.id.apsm_myconmmission_question_click, "field 'apsmMyconmmissionQuestionClick'", RelativeLayout.class);
    questionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.apsmMyconmmissionPayedTv = Utils.findRequiredViewAsType(source, R.id.apsm_myconmmission_payed_tv, "field 'apsmMyconmmissionPayedTv'", TextView.class);
    target.apsmMyconmmissionSumTv = Utils.findRequiredViewAsType(source, R.id.apsm_myconmmission_sum_tv, "field 'apsmMyconmmissionSumTv'", TextView.class);
    target.apsmMyconmmissionData = Utils.findRequiredViewAsType(source, R.id.apsm_myconmmission_data, "field 'apsmMyconmmissionData'", RelativeLayout.class);
    target.apsmMyconmmissionTipsTv = Utils.findRequiredViewAsType(source, R.id.apsm_myconmmission_tips_tv, "field 'apsmMyconmmissionTipsTv'", TextView.class);
    target.apsmMyconmmissionTipsRl = Utils.findRequiredViewAsType(source, R.id.apsm_myconmmission_tips_rl, "field 'apsmMyconmmissionTipsRl'", RelativeLayout.class);
    target.apsmMyconmmissionReturnsDetailed = Utils.findRequiredViewAsType(source, R.id.apsm_myconmmission_returns_detailed, "field 'apsmMyconmmissionReturnsDetailed'", TextView.class);
    // The look-at-all text view, not its image, carries the click; the image is bound only as a
    // field.
    view = Utils.findRequiredView(source, R.id.apsm_myconmmission_look_at_all, "field 'apsmMyconmmissionLookAtAll' and method 'onViewClicked'");
    target.apsmMyconmmissionLookAtAll = Utils.castView(view, R.id.apsm_myconmmission_look_at_all, "field 'apsmMyconmmissionLookAtAll'", TextView.class);
    lookAtAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.apsmMyconmmissionLookAtAllImg = Utils.findRequiredViewAsType(source, R.id.apsm_myconmmission_look_at_all_img, "field 'apsmMyconmmissionLookAtAllImg'", ImageView.class);
    target.apsmMyconmmissionRecyclerview = Utils.findRequiredViewAsType(source, R.id.apsm_myconmmission_recyclerview, "field 'apsmMyconmmissionRecyclerview'", RecyclerView.class);
    target.apsm_myconmmission_order_null = Utils.findRequiredViewAsType(source, R.id.apsm_myconmmission_order_null, "field 'apsm_myconmmission_order_null'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.apsm_myconmmission_all_order, "field 'apsm_myconmmission_all_order' and method 'onViewClicked'");
    target.apsm_myconmmission_all_order = Utils.castView(view, R.id.apsm_myconmmission_all_order, "field 'apsm_myconmmission_all_order'", TextView.class);
    allOrderView = view;
    // Last of the five listeners; each one captures target, so unbind must remove them.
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
    SmMyCommissionActivity target = this.target;
    // A second unbind throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to the views in its layout.
    target.apsmMyconmmissionViewbg = null;
    target.apsmMyconmmissionBlack = null;
    target.apsmMyconmmissionTitle = null;
    target.apsmMyconmmissionPriceTexthint = null;
    target.apsmMyconmmissionMoneyhint = null;
    target.apsmMyconmmissionMoney = null;
    target.apsmMyconmmissionWithdrawal = null;
    target.apsmMyconmmissionView = null;
    target.apsmMyconmmissionPayingTitle = null;
    target.apsmMyconmmissionPayingNumTv = null;
    target.apsmMyconmmissionQuestionClick = null;
    target.apsmMyconmmissionPayedTv = null;
    target.apsmMyconmmissionSumTv = null;
    target.apsmMyconmmissionData = null;
    target.apsmMyconmmissionTipsTv = null;
    target.apsmMyconmmissionTipsRl = null;
    target.apsmMyconmmissionReturnsDetailed = null;
    target.apsmMyconmmissionLookAtAll = null;
    target.apsmMyconmmissionLookAtAllImg = null;
    target.apsmMyconmmissionRecyclerview = null;
    target.apsm_myconmmission_order_null = null;
    target.apsm_myconmmission_all_order = null;

    // Removing each listener breaks the link from the view back to the activity held by the
    // anonymous listener.
    blackView.setOnClickListener(null);
    blackView = null;
    withdrawalView.setOnClickListener(null);
    withdrawalView = null;
    questionClickView.setOnClickListener(null);
    questionClickView = null;
    lookAtAllView.setOnClickListener(null);
    lookAtAllView = null;
    allOrderView.setOnClickListener(null);
    allOrderView = null;
  }
}
