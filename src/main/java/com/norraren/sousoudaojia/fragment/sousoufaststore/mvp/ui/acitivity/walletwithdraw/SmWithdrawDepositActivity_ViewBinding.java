/*
 * Binds the activity's views: the constructor looks up each required view by id, casts it and
 * assigns it to the matching activity field. The three clickable views get debounced listeners
 * that forward to onViewClicked, and references to them are kept. unbind clears every field and
 * listener, and it can run only once, since a second call throws.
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

public class SmWithdrawDepositActivity_ViewBinding implements Unbinder {
  private SmWithdrawDepositActivity target;

  /**
   * These three view references are held only so that unbind can detach their click listeners.
   */
  private View settlementQuestionView;

  private View withdrawButtonView;

  private View goBackView;

  @UiThread
  public SmWithdrawDepositActivity_ViewBinding(SmWithdrawDepositActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmWithdrawDepositActivity_ViewBinding(final SmWithdrawDepositActivity target,
      View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing or has the wrong type; the quoted description
    // goes into that error message.
    target.apsmMyRedBagHeaderBgImageView = Utils.findRequiredViewAsType(source, R.id.apsmMyRedBagHeaderBgImageView, "field 'apsmMyRedBagHeaderBgImageView'", ImageView.class);
    target.apsmCanWithdrawHintTV = Utils.findRequiredViewAsType(source, R.id.apsmCanWithdrawHintTV, "field 'apsmCanWithdrawHintTV'", TextView.class);
    target.apsmCanWithdrawTv = Utils.findRequiredViewAsType(source, R.id.apsmCanWithdrawTv, "field 'apsmCanWithdrawTv'", TextView.class);
    target.apsmTotalMoneyTv = Utils.findRequiredViewAsType(source, R.id.apsmTotalMoneyTv, "field 'apsmTotalMoneyTv'", TextView.class);
    target.apsmTheSettlementTv = Utils.findRequiredViewAsType(source, R.id.apsmTheSettlementTv, "field 'apsmTheSettlementTv'", TextView.class);
    // Looked up and cast in two steps because the same view also receives a click listener below.
    view = Utils.findRequiredView(source, R.id.apsmTheSettlementQuestionT, "field 'apsmTheSettlementQuestionT' and method 'onViewClicked'");
    target.apsmTheSettlementQuestionT = Utils.castView(view, R.id.apsmTheSettlementQuestionT, "field 'apsmTheSettlementQuestionT'", TextView.class);
    settlementQuestionView = view;
    // The debouncing listener filters out rapid repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apsmMyRedBagWithDrawDepositTv, "field 'apsmMyRedBagWithDrawDepositTv' and method 'onViewClicked'");
    target.apsmMyRedBagWithDrawDepositTv = Utils.castView(view, R.id.apsmMyRedBagWithDrawDepositTv, "field 'apsmMyRedBagWithDrawDepositTv'", TextView.class);
    withdrawButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.apsmMyRedBagRecyclerView = Utils.findRequiredViewAsType(source, R.id.apsmMyRedBagRecyclerView, "field 'apsmMyRedBagRecyclerView'", RecyclerView.class);
    target.apsmNoMyRedBagLl = Utils.findRequiredViewAsType(source, R.id.apsmNoMyRedBagLl, "field 'apsmNoMyRedBagLl'", LinearLayout.class);
    target.apsmPopupWindowRlBg = Utils.findRequiredViewAsType(source, R.id.apsmPopupWindowRlBg, "field 'apsmPopupWindowRlBg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.apsmMyRedBagGoBackImageView, "field 'apsmMyRedBagGoBackImageView' and method 'onViewClicked'");
    target.apsmMyRedBagGoBackImageView = Utils.castView(view, R.id.apsmMyRedBagGoBackImageView, "field 'apsmMyRedBagGoBackImageView'", LinearLayout.class);
    goBackView = view;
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
    // Clearing target before the rest of the work means a second unbind hits the null check and
    // throws.
    SmWithdrawDepositActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apsmMyRedBagHeaderBgImageView = null;
    target.apsmCanWithdrawHintTV = null;
    target.apsmCanWithdrawTv = null;
    target.apsmTotalMoneyTv = null;
    target.apsmTheSettlementTv = null;
    target.apsmTheSettlementQuestionT = null;
    target.apsmMyRedBagWithDrawDepositTv = null;
    target.apsmMyRedBagRecyclerView = null;
    target.apsmNoMyRedBagLl = null;
    target.apsmPopupWindowRlBg = null;
    target.apsmMyRedBagGoBackImageView = null;

    // Removing the listeners drops the views' references to the activity held through the
    // anonymous listeners.
    settlementQuestionView.setOnClickListener(null);
    settlementQuestionView = null;
    withdrawButtonView.setOnClickListener(null);
    withdrawButtonView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}
