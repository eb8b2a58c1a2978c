/*
 * Connects an OrdinaryBuyUpgradeFragment to its inflated layout. The constructor finds each
 * required view by id inside source and stores it in a field of the fragment, and unbind later
 * clears those same fields. The look and buy-member text views also get click listeners that
 * forward to the fragment's onViewClicked. Their View references are kept here so that unbind can
 * detach those listeners. The constructor must run after the layout is inflated and before the
 * fragment touches any bound field, and unbind may run only once per binding.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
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
import com.norraren.sousoudaojia.view.MyScrollView;

/**
 * Holds the fragment as target until unbind sets it to null, and that null is how a second unbind
 * call is detected.
 */
public class OrdinaryBuyUpgradeFragment_ViewBinding implements Unbinder {
  private OrdinaryBuyUpgradeFragment target;

  /**
   * Same View object as the fragment's apsmNewMemberPrerogativeLookTv. It is kept here because
   * unbind nulls the fragment field before it removes the listener.
   */
  private View lookTvView;

  /**
   * Same View object as the fragment's apsmNewBuyMemberTv, kept for the same reason as lookTvView.
   */
  private View buyMemberTvView;

  /**
   * Must run on the UI thread. Each Utils lookup throws IllegalStateException naming the field
   * when the id is absent from source. The cast variants also throw when the found view is not of
   * the given class. A layout missing any of these ids therefore fails here rather than later with
   * a null field.
   */
  @UiThread
  public OrdinaryBuyUpgradeFragment_ViewBinding(final OrdinaryBuyUpgradeFragment target,
      View source) {
    this.target = target;

    View view;
    target.apsmNewMemberCenterHeaderImageViewBg = Utils.findRequiredViewAsType(source, R.id.apsmNewMemberCenterHeaderImageViewBg, "field 'apsmNewMemberCenterHeaderImageViewBg'", ImageView.class);
    target.apsmNewMemberPrerogativeHintImageView = Utils.findRequiredViewAsType(source, R.id.apsmNewMemberPrerogativeHintImageView, "field 'apsmNewMemberPrerogativeHintImageView'", ImageView.class);
    target.apsmNewMemberPrerogativeHintNameTv = Utils.findRequiredViewAsType(source, R.id.apsmNewMemberPrerogativeHintNameTv, "field 'apsmNewMemberPrerogativeHintNameTv'", TextView.class);
    target.apsmNewMemberPrerogativeHintTv = Utils.findRequiredViewAsType(source, R.id.apsmNewMemberPrerogativeHintTv, "field 'apsmNewMemberPrerogativeHintTv'", TextView.class);
    // Found as a plain View first so that one reference can be cast into the field, remembered for
    // unbind and given a listener. The description names both the field and onViewClicked, so a
    // failed lookup reports both uses.
    view = Utils.findRequiredView(source, R.id.apsmNewMemberPrerogativeLookTv, "field 'apsmNewMemberPrerogativeLookTv' and method 'onViewClicked'");
    target.apsmNewMemberPrerogativeLookTv = Utils.castView(view, R.id.apsmNewMemberPrerogativeLookTv, "field 'apsmNewMemberPrerogativeLookTv'", TextView.class);
    lookTvView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one is released on
    // the next main-loop pass, so a quick double tap calls onViewClicked once. The clicked view is
    // passed through so the fragment can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.apsmNewMemberPrerogativePriceTv = Utils.findRequiredViewAsType(source, R.id.apsmNewMemberPrerogativePriceTv, "field 'apsmNewMemberPrerogativePriceTv'", TextView.class);
    // Same pattern as the look view. Both views share onViewClicked, which must tell them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.apsmNewBuyMemberTv, "field 'apsmNewBuyMemberTv' and method 'onViewClicked'");
    target.apsmNewBuyMemberTv = Utils.castView(view, R.id.apsmNewBuyMemberTv, "field 'apsmNewBuyMemberTv'", TextView.class);
    buyMemberTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.apsmNewBuyMemberLl = Utils.findRequiredViewAsType(source, R.id.apsmNewBuyMemberLl, "field 'apsmNewBuyMemberLl'", LinearLayout.class);
    target.apsmNewMemberCenterGKSEDHintCl = Utils.findRequiredViewAsType(source, R.id.apsmNewMemberCenterGKSEDHintCl, "field 'apsmNewMemberCenterGKSEDHintCl'", ConstraintLayout.class);
    target.apsmNewMemberPrerogativeImageView = Utils.findRequiredViewAsType(source, R.id.apsmNewMemberPrerogativeImageView, "field 'apsmNewMemberPrerogativeImageView'", ImageView.class);
    target.apsmNewMemberCenterGKSEDImageView = Utils.findRequiredViewAsType(source, R.id.apsmNewMemberCenterGKSEDImageView, "field 'apsmNewMemberCenterGKSEDImageView'", ImageView.class);
    target.apsmMemberCenterFXFLImageView = Utils.findRequiredViewAsType(source, R.id.apsmMemberCenterFXFLImageView, "field 'apsmMemberCenterFXFLImageView'", ImageView.class);
    target.apsmMemberCenterHYZQImageView = Utils.findRequiredViewAsType(source, R.id.apsmMemberCenterHYZQImageView, "field 'apsmMemberCenterHYZQImageView'", ImageView.class);
    target.apsmNewMemberCenterGKSEDCl = Utils.findRequiredViewAsType(source, R.id.apsmNewMemberCenterGKSEDCl, "field 'apsmNewMemberCenterGKSEDCl'", ConstraintLayout.class);
    target.apsmNewMemberCenterTGYHintTopImageView = Utils.findRequiredViewAsType(source, R.id.apsmNewMemberCenterTGYHintTopImageView, "field 'apsmNewMemberCenterTGYHintTopImageView'", ImageView.class);
    target.apsmNewMemberCenterTGYHintTopMyViewPager = Utils.findRequiredViewAsType(source, R.id.apsmNewMemberCenterTGYHintTopMyViewPager, "field 'apsmNewMemberCenterTGYHintTopMyViewPager'", RecyclerView.class);
    target.apsmNewMemberCenterTGYHintTopNameTv = Utils.findRequiredViewAsType(source, R.id.apsmNewMemberCenterTGYHintTopNameTv, "field 'apsmNewMemberCenterTGYHintTopNameTv'", TextView.class);
    target.apsmNewMemberCenterTGYHintTopTypeImageView = Utils.findRequiredViewAsType(source, R.id.apsmNewMemberCenterTGYHintTopTypeImageView, "field 'apsmNewMemberCenterTGYHintTopTypeImageView'", ImageView.class);
    target.apsmNewMemberCenterTGYPriceTv = Utils.findRequiredViewAsType(source, R.id.apsmNewMemberCenterTGYPriceTv, "field 'apsmNewMemberCenterTGYPriceTv'", TextView.class);
    target.apsmNewMemberCenterTGYHintTv = Utils.findRequiredViewAsType(source, R.id.apsmNewMemberCenterTGYHintTv, "field 'apsmNewMemberCenterTGYHintTv'", TextView.class);
    target.apsmNewMemberPrerogativePriceHintTv = Utils.findRequiredViewAsType(source, R.id.apsmNewMemberPrerogativePriceHintTv, "field 'apsmNewMemberPrerogativePriceHintTv'", TextView.class);
    target.apsmMemberCenterTGYListRl = Utils.findRequiredViewAsType(source, R.id.apsmMemberCenterTGYListRl, "field 'apsmMemberCenterTGYListRl'", RelativeLayout.class);
    target.apsmNewMemberCenterBottomCharacterImageView = Utils.findRequiredViewAsType(source, R.id.apsmNewMemberCenterBottomCharacterImageView, "field 'apsmNewMemberCenterBottomCharacterImageView'", ImageView.class);
    target.apsmNewMemberPopupWindowRlBg = Utils.findRequiredViewAsType(source, R.id.apsmNewMemberPopupWindowRlBg, "field 'apsmNewMemberPopupWindowRlBg'", RelativeLayout.class);
    target.ordinary_buy_upgrade_scroll = Utils.findRequiredViewAsType(source, R.id.ordinary_buy_upgrade_scroll, "field 'ordinary_buy_upgrade_scroll'", MyScrollView.class);
    // Taken without a type check because the fragment field is a plain View.
    target.ordinary_buy_upgrade_view = Utils.findRequiredView(source, R.id.ordinary_buy_upgrade_view, "field 'ordinary_buy_upgrade_view'");
    target.apsmNewMemberCenterHeaderImageViewBgOne = Utils.findRequiredViewAsType(source, R.id.apsmNewMemberCenterHeaderImageViewBgOne, "field 'apsmNewMemberCenterHeaderImageViewBgOne'", ImageView.class);
  }

  /**
   * Clears the target reference first, so a second call throws IllegalStateException instead of
   * clearing twice. After it returns, every bound field of the fragment is null and must not be
   * used.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrdinaryBuyUpgradeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apsmNewMemberCenterHeaderImageViewBg = null;
    target.apsmNewMemberPrerogativeHintImageView = null;
    target.apsmNewMemberPrerogativeHintNameTv = null;
    target.apsmNewMemberPrerogativeHintTv = null;
    target.apsmNewMemberPrerogativeLookTv = null;
    target.apsmNewMemberPrerogativePriceTv = null;
    target.apsmNewBuyMemberTv = null;
    target.apsmNewBuyMemberLl = null;
    target.apsmNewMemberCenterGKSEDHintCl = null;
    target.apsmNewMemberPrerogativeImageView = null;
    target.apsmNewMemberCenterGKSEDImageView = null;
    target.apsmMemberCenterFXFLImageView = null;
    target.apsmMemberCenterHYZQImageView = null;
    target.apsmNewMemberCenterGKSEDCl = null;
    target.apsmNewMemberCenterTGYHintTopImageView = null;
    target.apsmNewMemberCenterTGYHintTopMyViewPager = null;
    target.apsmNewMemberCenterTGYHintTopNameTv = null;
    target.apsmNewMemberCenterTGYHintTopTypeImageView = null;
    target.apsmNewMemberCenterTGYPriceTv = null;
    target.apsmNewMemberCenterTGYHintTv = null;
    target.apsmNewMemberPrerogativePriceHintTv = null;
    target.apsmMemberCenterTGYListRl = null;
    target.apsmNewMemberCenterBottomCharacterImageView = null;
    target.apsmNewMemberPopupWindowRlBg = null;
    target.ordinary_buy_upgrade_scroll = null;
    target.ordinary_buy_upgrade_view = null;
    target.apsmNewMemberCenterHeaderImageViewBgOne = null;

    // Removing the listeners drops the anonymous listeners' hold on target, and then the View
    // references are released too.
    lookTvView.setOnClickListener(null);
    lookTvView = null;
    buyMemberTvView.setOnClickListener(null);
    buyMemberTvView = null;
  }
}
