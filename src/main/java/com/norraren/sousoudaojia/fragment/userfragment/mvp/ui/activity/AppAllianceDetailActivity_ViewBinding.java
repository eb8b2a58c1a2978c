/*
 * Connects an activity's layout to its fields. The two-argument constructor looks up each required
 * view under the given root by id, casts it to the field's type and stores it on the target. Four
 * of those views also get a debouncing click listener that forwards to the target's onViewClicked.
 * The one-argument constructor uses the window's decor view as that root, so the content must
 * already be set on the window. unbind can run once per binding: it nulls every bound field and
 * detaches the four listeners, using the references kept here.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.baseutils.view.MediumBoldTextView;
import com.norraren.sousoudaojia.R;
import com.norraren.allpeoplesavemoney.selected.presenter.RoundedImagView;

public class AppAllianceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null; that null is how a second unbind is detected.
   */
  private AppAllianceDetailActivity target;

  /**
   * The view found for save_money_back_rl, kept only so unbind can clear its click listener; the
   * other three View fields do the same for their ids.
   */
  private View saveMoneyBackView;

  private View appAllianceCancelView;

  private View appAllianceShareView;

  private View appAllianceStoreGoneIvView;

  @UiThread
  public AppAllianceDetailActivity_ViewBinding(AppAllianceDetailActivity target) {
    // Searching from the decor view means every id below must exist somewhere in the window's
    // hierarchy; a required lookup that finds nothing throws rather than leaving a field null.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppAllianceDetailActivity_ViewBinding(final AppAllianceDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message if the id is missing. The one lookup
    // serves both the field, after the cast, and the click binding.
    view = Utils.findRequiredView(source, R.id.save_money_back_rl, "field 'saveMoneyBackRl' and method 'onViewClicked'");
    target.saveMoneyBackRl = Utils.castView(view, R.id.save_money_back_rl, "field 'saveMoneyBackRl'", RelativeLayout.class);
    saveMoneyBackView = view;
    // The listener filters rapid repeat clicks before calling doClick; target is final so this
    // anonymous class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four bound clicks reach the same method with the clicked view, so the target must
        // tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.app_alliance_popup_main = Utils.findRequiredViewAsType(source, R.id.app_alliance_popup_main, "field 'app_alliance_popup_main'", RelativeLayout.class);
    target.saveMoneyTitleTxt = Utils.findRequiredViewAsType(source, R.id.save_money_title_txt, "field 'saveMoneyTitleTxt'", TextView.class);
    target.appAllianceStoreName = Utils.findRequiredViewAsType(source, R.id.app_alliance_store_name, "field 'appAllianceStoreName'", MediumBoldTextView.class);
    target.appAllianceStoreAddress = Utils.findRequiredViewAsType(source, R.id.app_alliance_store_address, "field 'appAllianceStoreAddress'", TextView.class);
    target.appAllianceStoreMan = Utils.findRequiredViewAsType(source, R.id.app_alliance_store_man, "field 'appAllianceStoreMan'", TextView.class);
    target.appAllianceStoreMobile = Utils.findRequiredViewAsType(source, R.id.app_alliance_store_mobile, "field 'appAllianceStoreMobile'", TextView.class);
    target.appAllianceStoreMoney = Utils.findRequiredViewAsType(source, R.id.app_alliance_store_money, "field 'appAllianceStoreMoney'", TextView.class);
    target.appAllianceStoreTime = Utils.findRequiredViewAsType(source, R.id.app_alliance_store_time, "field 'appAllianceStoreTime'", TextView.class);
    target.app_alliance_store_revoke_time = Utils.findRequiredViewAsType(source, R.id.app_alliance_store_revoke_time, "field 'app_alliance_store_revoke_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.app_alliance_cancel_ll, "field 'appAllianceCancelLl' and method 'onViewClicked'");
    target.appAllianceCancelLl = Utils.castView(view, R.id.app_alliance_cancel_ll, "field 'appAllianceCancelLl'", LinearLayout.class);
    appAllianceCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_alliance_share_ll, "field 'appAllianceShareLl' and method 'onViewClicked'");
    target.appAllianceShareLl = Utils.castView(view, R.id.app_alliance_share_ll, "field 'appAllianceShareLl'", LinearLayout.class);
    appAllianceShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.appAllianceBottomLl = Utils.findRequiredViewAsType(source, R.id.app_alliance_bottom_ll, "field 'appAllianceBottomLl'", LinearLayout.class);
    target.app_alliance_title = Utils.findRequiredViewAsType(source, R.id.app_alliance_title, "field 'app_alliance_title'", RelativeLayout.class);
    target.app_alliance_store_money_rl = Utils.findRequiredViewAsType(source, R.id.app_alliance_store_money_rl, "field 'app_alliance_store_money_rl'", RelativeLayout.class);
    // Bound with findRequiredView and no cast, so any view type under this id is accepted and the
    // field receives a plain View.
    target.app_alliance_popup_bg = Utils.findRequiredView(source, R.id.app_alliance_popup_bg, "field 'app_alliance_popup_bg'");
    target.app_alliance_store_statu = Utils.findRequiredViewAsType(source, R.id.app_alliance_store_statu, "field 'app_alliance_store_statu'", ImageView.class);
    target.app_alliance_store_header = Utils.findRequiredViewAsType(source, R.id.app_alliance_store_header, "field 'app_alliance_store_header'", RoundedImagView.class);
    target.app_alliance_store_type = Utils.findRequiredViewAsType(source, R.id.app_alliance_store_type, "field 'app_alliance_store_type'", TextView.class);
    target.app_alliance_store_nature = Utils.findRequiredViewAsType(source, R.id.app_alliance_store_nature, "field 'app_alliance_store_nature'", TextView.class);
    target.app_alliance_store_type_imageview = Utils.findRequiredViewAsType(source, R.id.app_alliance_store_type_imageview, "field 'app_alliance_store_type_imageview'", ImageView.class);
    target.app_alliance_store_proportion_view = Utils.findRequiredView(source, R.id.app_alliance_store_proportion_view, "field 'app_alliance_store_proportion_view'");
    target.app_alliance_store_proportion_tv = Utils.findRequiredViewAsType(source, R.id.app_alliance_store_proportion_tv, "field 'app_alliance_store_proportion_tv'", TextView.class);
    target.app_alliance_store_proportion_hint_tv = Utils.findRequiredViewAsType(source, R.id.app_alliance_store_proportion_hint_tv, "field 'app_alliance_store_proportion_hint_tv'", TextView.class);
    target.app_alliance_store_proportion_ll = Utils.findRequiredViewAsType(source, R.id.app_alliance_store_proportion_ll, "field 'app_alliance_store_proportion_ll'", LinearLayout.class);
    target.app_alliance_bottom_v = Utils.findRequiredView(source, R.id.app_alliance_bottom_v, "field 'app_alliance_bottom_v'");
    target.app_alliance_bottom_link_tv = Utils.findRequiredViewAsType(source, R.id.app_alliance_bottom_link_tv, "field 'app_alliance_bottom_link_tv'", TextView.class);
    target.app_alliance_store_gone_view = Utils.findRequiredView(source, R.id.app_alliance_store_gone_view, "field 'app_alliance_store_gone_view'");
    target.app_alliance_store_gone_ll = Utils.findRequiredViewAsType(source, R.id.app_alliance_store_gone_ll, "field 'app_alliance_store_gone_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.app_alliance_store_gone_iv, "field 'app_alliance_store_gone_iv' and method 'onViewClicked'");
    target.app_alliance_store_gone_iv = Utils.castView(view, R.id.app_alliance_store_gone_iv, "field 'app_alliance_store_gone_iv'", ImageView.class);
    appAllianceStoreGoneIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.app_alliance_store_gone_tv = Utils.findRequiredViewAsType(source, R.id.app_alliance_store_gone_tv, "field 'app_alliance_store_gone_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppAllianceDetailActivity target = this.target;
    // A second call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, in the same order; a field added to the constructor
    // needs a matching line here or it keeps its view after unbinding.
    target.saveMoneyBackRl = null;
    target.app_alliance_popup_main = null;
    target.saveMoneyTitleTxt = null;
    target.appAllianceStoreName = null;
    target.appAllianceStoreAddress = null;
    target.appAllianceStoreMan = null;
    target.appAllianceStoreMobile = null;
    target.appAllianceStoreMoney = null;
    target.appAllianceStoreTime = null;
    target.app_alliance_store_revoke_time = null;
    target.appAllianceCancelLl = null;
    target.appAllianceShareLl = null;
    target.appAllianceBottomLl = null;
    target.app_alliance_title = null;
    target.app_alliance_store_money_rl = null;
    target.app_alliance_popup_bg = null;
    target.app_alliance_store_statu = null;
    target.app_alliance_store_header = null;
    target.app_alliance_store_type = null;
    target.app_alliance_store_nature = null;
    target.app_alliance_store_type_imageview = null;
    target.app_alliance_store_proportion_view = null;
    target.app_alliance_store_proportion_tv = null;
    target.app_alliance_store_proportion_hint_tv = null;
    target.app_alliance_store_proportion_ll = null;
    target.app_alliance_bottom_v = null;
    target.app_alliance_bottom_link_tv = null;
    target.app_alliance_store_gone_view = null;
    target.app_alliance_store_gone_ll = null;
    target.app_alliance_store_gone_iv = null;
    target.app_alliance_store_gone_tv = null;

    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // hold the activity; after this a late click no longer reaches onViewClicked.
    saveMoneyBackView.setOnClickListener(null);
    saveMoneyBackView = null;
    appAllianceCancelView.setOnClickListener(null);
    appAllianceCancelView = null;
    appAllianceShareView.setOnClickListener(null);
    appAllianceShareView = null;
    appAllianceStoreGoneIvView.setOnClickListener(null);
    appAllianceStoreGoneIvView = null;
  }
}
