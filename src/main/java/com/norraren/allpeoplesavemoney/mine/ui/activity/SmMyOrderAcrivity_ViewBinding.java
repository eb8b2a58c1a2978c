/*
 * Connects SmMyOrderAcrivity's @BindView fields and @OnClick method to the views of its layout,
 * and undoes that on unbind. The constructor looks up each id in a source view, casts the result
 * to the field's type and stores it on the target. The back row and the hint's close view get
 * debouncing click listeners that forward to onViewClicked. unbind nulls those fields and
 * listeners and may be called only once per binding.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.AppResources;

public class SmMyOrderAcrivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind clears this first, so a second unbind finds null and throws.
   */
  private SmMyOrderAcrivity target;

  /**
   * Kept only so that unbind can remove the click listeners; the close view has no field on the
   * activity.
   */
  private View titleBackView;
  private View closeView;

  @UiThread
  public SmMyOrderAcrivity_ViewBinding(SmMyOrderAcrivity target) {
    // Without an explicit source, views are looked up from the activity window's decor view, so
    // the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmMyOrderAcrivity_ViewBinding(SmMyOrderAcrivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from source, and the description strings name
    // the field or method in that error.
    view = Utils.findRequiredView(source, AppResources.id.apsTitleBackLl, "field 'apsTitleBackLl' and method 'onViewClicked'");
    target.apsTitleBackLl = Utils.castView(view, AppResources.id.apsTitleBackLl, "field 'apsTitleBackLl'", LinearLayout.class);
    titleBackView = view;
    // Clicks go through DebouncingOnClickListener, which drops a click that arrives before the
    // previous one has been handled. They then reach onViewClicked with the clicked view, whose id
    // picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.apsTitleTv = Utils.findRequiredViewAsType(source, AppResources.id.apsTitleTv, "field 'apsTitleTv'", TextView.class);
    target.apsmMyOrderLoseEfficacyHintRl = Utils.findRequiredViewAsType(source, AppResources.id.apsmMyOrderLoseEfficacyHintRl, "field 'apsmMyOrderLoseEfficacyHintRl'", RelativeLayout.class);
    target.apsmMyOrderAllWorkRecyclerView = Utils.findRequiredViewAsType(source, AppResources.id.apsmMyOrderAllWorkRecyclerView, "field 'apsmMyOrderAllWorkRecyclerView'", RecyclerView.class);
    target.apsmMyOrderListRecyclerView = Utils.findRequiredViewAsType(source, AppResources.id.apsmMyOrderListRecyclerView, "field 'apsmMyOrderListRecyclerView'", RecyclerView.class);
    target.apsmMyOrderTypeRecyclerView = Utils.findRequiredViewAsType(source, AppResources.id.apsmMyOrderTypeRecyclerView, "field 'apsmMyOrderTypeRecyclerView'", RecyclerView.class);
    target.apsmNoOrderLl = Utils.findRequiredViewAsType(source, AppResources.id.apsmNoOrderLl, "field 'apsmNoOrderLl'", LinearLayout.class);
    target.apsmMyOrderTypeSwipeRefreshLayout = Utils.findRequiredViewAsType(source, AppResources.id.apsmMyOrderTypeSwipeRefreshLayout, "field 'apsmMyOrderTypeSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.apsmMyOrderPopupWindowRlBg = Utils.findRequiredViewAsType(source, AppResources.id.apsmMyOrderPopupWindowRlBg, "field 'apsmMyOrderPopupWindowRlBg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, AppResources.id.apsmMyOrderLoseEfficacyCloseTv, "method 'onViewClicked'");
    closeView = view;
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
    SmMyOrderAcrivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apsTitleBackLl = null;
    target.apsTitleTv = null;
    target.apsmMyOrderLoseEfficacyHintRl = null;
    target.apsmMyOrderAllWorkRecyclerView = null;
    target.apsmMyOrderListRecyclerView = null;
    target.apsmMyOrderTypeRecyclerView = null;
    target.apsmNoOrderLl = null;
    target.apsmMyOrderTypeSwipeRefreshLayout = null;
    target.apsmMyOrderPopupWindowRlBg = null;

    // Listeners are removed from the kept views so those views no longer refer to the activity.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
