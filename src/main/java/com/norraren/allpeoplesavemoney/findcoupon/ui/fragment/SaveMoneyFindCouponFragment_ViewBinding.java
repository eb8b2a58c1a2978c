/*
 * Connects the fragment's annotated fields to views in its inflated layout and sends taps on four
 * clickable views to onViewClicked. The constructor looks up each required view by id, casts it to
 * the field's type and assigns it on the target. Each of the four clickable views also gets a
 * debouncing click listener and is kept in a field of this class. unbind undoes all of this: it
 * nulls every target field and removes the four listeners, and it may run only once for each
 * binding.
 */
package com.norraren.allpeoplesavemoney.findcoupon.ui.fragment;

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

import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.findcoupon.view.ApsmTagFlowLayout;
import com.norraren.allpeoplesavemoney.selected.view.MyScrollView;

public class SaveMoneyFindCouponFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which treats null as the sign that the binding was already undone.
   */
  private SaveMoneyFindCouponFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View topCloseView;

  private View topSearchView;

  private View closeView;

  private View searchView;

  @UiThread
  public SaveMoneyFindCouponFragment_ViewBinding(final SaveMoneyFindCouponFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is missing from the
    // layout or the view has a different type.
    target.fragmentApsmFindCouponTitle = Utils.findRequiredViewAsType(source, R.id.fragment_apsm_find_coupon_title, "field 'fragmentApsmFindCouponTitle'", TextView.class);
    target.fragmentApsmFindCouponTopeditText = Utils.findRequiredViewAsType(source, R.id.fragment_apsm_find_coupon_topeditText, "field 'fragmentApsmFindCouponTopeditText'", EditText.class);
    // Clickable views are found and cast in two steps, so the raw view can also take the listener
    // and be stored for unbind.
    view = Utils.findRequiredView(source, R.id.fragment_apsm_find_coupon_topclose, "field 'fragmentApsmFindCouponTopclose' and method 'onViewClicked'");
    target.fragmentApsmFindCouponTopclose = Utils.castView(view, R.id.fragment_apsm_find_coupon_topclose, "field 'fragmentApsmFindCouponTopclose'", ImageView.class);
    topCloseView = view;
    // A DebouncingOnClickListener drops a click that comes right after one it accepted, so a quick
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_apsm_find_coupon_topsearch, "field 'fragmentApsmFindCouponTopsearch' and method 'onViewClicked'");
    target.fragmentApsmFindCouponTopsearch = Utils.castView(view, R.id.fragment_apsm_find_coupon_topsearch, "field 'fragmentApsmFindCouponTopsearch'", TextView.class);
    topSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fragmentApsmFindCouponTopsearchLl = Utils.findRequiredViewAsType(source, R.id.fragment_apsm_find_coupon_topsearch_ll, "field 'fragmentApsmFindCouponTopsearchLl'", LinearLayout.class);
    target.fragmentApsmFindCouponEditText = Utils.findRequiredViewAsType(source, R.id.fragment_apsm_find_coupon_editText, "field 'fragmentApsmFindCouponEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_apsm_find_coupon_close, "field 'fragmentApsmFindCouponClose' and method 'onViewClicked'");
    target.fragmentApsmFindCouponClose = Utils.castView(view, R.id.fragment_apsm_find_coupon_close, "field 'fragmentApsmFindCouponClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_apsm_find_coupon_search, "field 'fragmentApsmFindCouponSearch' and method 'onViewClicked'");
    target.fragmentApsmFindCouponSearch = Utils.castView(view, R.id.fragment_apsm_find_coupon_search, "field 'fragmentApsmFindCouponSearch'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fragmentApsmFindCouponSearchRl = Utils.findRequiredViewAsType(source, R.id.fragment_apsm_find_coupon_search_rl, "field 'fragmentApsmFindCouponSearchRl'", RelativeLayout.class);
    target.fragmentApsmFindCouponOnscrollview = Utils.findRequiredViewAsType(source, R.id.fragment_apsm_find_coupon_onscrollview, "field 'fragmentApsmFindCouponOnscrollview'", MyScrollView.class);
    target.fragmentApsmFindCouponTitleLl = Utils.findRequiredViewAsType(source, R.id.fragment_apsm_find_coupon_title_ll, "field 'fragmentApsmFindCouponTitleLl'", RelativeLayout.class);
    target.fragment_apsm_find_coupon_historical = Utils.findRequiredViewAsType(source, R.id.fragment_apsm_find_coupon_historical, "field 'fragment_apsm_find_coupon_historical'", RelativeLayout.class);
    // Bound as ApsmTagFlowLayout so the fragment can set its adapter and tag click listener
    // directly.
    target.fragment_faststore_rightdoods_flowlayout = Utils.findRequiredViewAsType(source, R.id.fragment_faststore_rightdoods_flowlayout, "field 'fragment_faststore_rightdoods_flowlayout'", ApsmTagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveMoneyFindCouponFragment target = this.target;
    // A second call to unbind throws instead of running again over fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the fragment no longer holds references to views from the layout
    // it was bound to.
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

    // Each listener is removed before its reference is dropped, so these views no longer call back
    // into the fragment.
    topCloseView.setOnClickListener(null);
    topCloseView = null;
    topSearchView.setOnClickListener(null);
    topSearchView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
