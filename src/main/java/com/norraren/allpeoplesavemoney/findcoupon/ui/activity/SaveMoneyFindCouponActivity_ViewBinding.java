/*
 * Connects SaveMoneyFindCouponActivity's annotated fields to views found by id under a root view.
 * The single-argument constructor uses the activity's decor view as that root. The six views with
 * click handling get a debouncing listener that forwards to target.onViewClicked, and each is also
 * kept in its own field. unbind later nulls every target field and detaches those listeners.
 * unbind can succeed only once per instance.
 */
package com.norraren.allpeoplesavemoney.findcoupon.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.findcoupon.view.ApsmTagFlowLayout;
import com.norraren.allpeoplesavemoney.selected.view.MyScrollView;

public class SaveMoneyFindCouponActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; a null value marks the bindings as already
   * cleared.
   */
  private SaveMoneyFindCouponActivity target;

  /**
   * These six fields keep the clickable views so unbind can remove their listeners after the
   * target's own fields have been nulled.
   */
  private View view2131494259;
  private View view2131494267;
  private View view2131494257;
  private View view2131494262;
  private View view2131494269;
  private View view2131494272;

  @UiThread
  public SaveMoneyFindCouponActivity_ViewBinding(SaveMoneyFindCouponActivity target) {
    // Delegates using the window's decor view, so every id must be found somewhere in the
    // activity's current view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaveMoneyFindCouponActivity_ViewBinding(final SaveMoneyFindCouponActivity target,
                                                 View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent under source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, AppResources.Id.fragment_apsm_find_coupon_finish, "field 'fragment_apsm_find_coupon_finish' and method 'onViewClicked'");
    // castView checks the found view against the declared field type and fails with the
    // description on a mismatch.
    target.fragment_apsm_find_coupon_finish = Utils.castView(view, AppResources.Id.fragment_apsm_find_coupon_finish, "field 'fragment_apsm_find_coupon_finish'", ImageView.class);
    view2131494259 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap cannot start two
    // searches or open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and type-checked in a single call.
    target.fragmentApsmFindCouponTitle = Utils.findRequiredViewAsType(source, AppResources.Id.fragment_apsm_find_coupon_title, "field 'fragmentApsmFindCouponTitle'", TextView.class);
    target.fragmentApsmFindCouponTopeditText = Utils.findRequiredViewAsType(source, AppResources.Id.fragment_apsm_find_coupon_topeditText, "field 'fragmentApsmFindCouponTopeditText'", EditText.class);
    view = Utils.findRequiredView(source, AppResources.Id.fragment_apsm_find_coupon_topclose, "field 'fragmentApsmFindCouponTopclose' and method 'onViewClicked'");
    target.fragmentApsmFindCouponTopclose = Utils.castView(view, AppResources.Id.fragment_apsm_find_coupon_topclose, "field 'fragmentApsmFindCouponTopclose'", ImageView.class);
    view2131494267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, AppResources.Id.fragment_apsm_find_coupon_topsearch, "field 'fragmentApsmFindCouponTopsearch' and method 'onViewClicked'");
    target.fragmentApsmFindCouponTopsearch = Utils.castView(view, AppResources.Id.fragment_apsm_find_coupon_topsearch, "field 'fragmentApsmFindCouponTopsearch'", TextView.class);
    view2131494269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fragmentApsmFindCouponTopsearchLl = Utils.findRequiredViewAsType(source, AppResources.Id.fragment_apsm_find_coupon_topsearch_ll, "field 'fragmentApsmFindCouponTopsearchLl'", LinearLayout.class);
    target.fragmentApsmFindCouponEditText = Utils.findRequiredViewAsType(source, AppResources.Id.fragment_apsm_find_coupon_editText, "field 'fragmentApsmFindCouponEditText'", EditText.class);
    view = Utils.findRequiredView(source, AppResources.Id.fragment_apsm_find_coupon_close, "field 'fragmentApsmFindCouponClose' and method 'onViewClicked'");
    target.fragmentApsmFindCouponClose = Utils.castView(view, AppResources.Id.fragment_apsm_find_coupon_close, "field 'fragmentApsmFindCouponClose'", ImageView.class);
    view2131494257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, AppResources.Id.fragment_apsm_find_coupon_search, "field 'fragmentApsmFindCouponSearch' and method 'onViewClicked'");
    target.fragmentApsmFindCouponSearch = Utils.castView(view, AppResources.Id.fragment_apsm_find_coupon_search, "field 'fragmentApsmFindCouponSearch'", TextView.class);
    view2131494262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fragmentApsmFindCouponSearchRl = Utils.findRequiredViewAsType(source, AppResources.Id.fragment_apsm_find_coupon_search_rl, "field 'fragmentApsmFindCouponSearchRl'", RelativeLayout.class);
    target.fragmentApsmFindCouponOnscrollview = Utils.findRequiredViewAsType(source, AppResources.Id.fragment_apsm_find_coupon_onscrollview, "field 'fragmentApsmFindCouponOnscrollview'", MyScrollView.class);
    target.fragmentApsmFindCouponTitleLl = Utils.findRequiredViewAsType(source, AppResources.Id.fragment_apsm_find_coupon_title_ll, "field 'fragmentApsmFindCouponTitleLl'", RelativeLayout.class);
    target.fragment_apsm_find_coupon_historical = Utils.findRequiredViewAsType(source, AppResources.Id.fragment_apsm_find_coupon_historical, "field 'fragment_apsm_find_coupon_historical'", RelativeLayout.class);
    target.fragment_faststore_rightdoods_flowlayout = Utils.findRequiredViewAsType(source, AppResources.Id.fragment_faststore_rightdoods_flowlayout, "field 'fragment_faststore_rightdoods_flowlayout'", ApsmTagFlowLayout.class);
    // The delete row is bound like the other clickable views and also routes to onViewClicked,
    // which opens the confirmation dialog.
    view = Utils.findRequiredView(source, AppResources.Id.fragment_faststore_rightdoods_delete, "field 'fragment_faststore_rightdoods_delete' and method 'onViewClicked'");
    target.fragment_faststore_rightdoods_delete = Utils.castView(view, AppResources.Id.fragment_faststore_rightdoods_delete, "field 'fragment_faststore_rightdoods_delete'", RelativeLayout.class);
    view2131494272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveMoneyFindCouponActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this binding no longer holds the activity once
    // unbind has started.
    this.target = null;

    // Nulling the activity's view fields drops its references to the view hierarchy; the activity
    // must not touch these views after unbinding.
    target.fragment_apsm_find_coupon_finish = null;
    target.fragmentApsmFindCouponTitle = null;
    target.fragmentApsmFindCouponTopeditText = null;
    target.fragmentApsmFindCouponTopclose = null;
    target.fragmentApsmFindCouponTopsearch = null;
    target.fragmentApsmFindCouponTopsearchLl = null;
    target.fragmentApsmFindCouponEditText = null;
    target.fragmentApsmFindCouponClose = null;
    target.fragmentApsmFindCouponSearch = null;
    target.fragmentApsmFindCouponSearchRl = null;
    target.fragmentApsmFindCouponOnscrollview = null;
    target.fragmentApsmFindCouponTitleLl = null;
    target.fragment_apsm_find_coupon_historical = null;
    target.fragment_faststore_rightdoods_flowlayout = null;
    target.fragment_faststore_rightdoods_delete = null;

    // Listeners are removed through the saved references because the target's fields were already
    // nulled above.
    view2131494259.setOnClickListener(null);
    view2131494259 = null;
    view2131494267.setOnClickListener(null);
    view2131494267 = null;
    view2131494269.setOnClickListener(null);
    view2131494269 = null;
    view2131494257.setOnClickListener(null);
    view2131494257 = null;
    view2131494262.setOnClickListener(null);
    view2131494262 = null;
    view2131494272.setOnClickListener(null);
    view2131494272 = null;
  }
}
