/*
 * Connects each view field of SmMyFansItemActivity to the view with the matching id under a root
 * view, and routes clicks on the back row to onViewClicked. The constructor has to run after the
 * activity's layout exists, because each lookup is required and fails when its id is missing or
 * the view has the wrong type. unbind reverses the work by clearing every field and the click
 * listener, and it may be called only once.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.AppResources;

public class SmMyFansItemActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null here means the bindings were already cleared.
   */
  private SmMyFansItemActivity target;

  /**
   * Kept only so that unbind can detach the click listener it installed.
   */
  private View backClickView;

  @UiThread
  public SmMyFansItemActivity_ViewBinding(SmMyFansItemActivity target) {
    // Uses the window's decor view as the search root, so every id in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmMyFansItemActivity_ViewBinding(final SmMyFansItemActivity target, View source) {
    this.target = target;

    View view;
    // The back row is looked up as a plain View first because the same object is both cast into
    // the field and given a click listener.
    view = Utils.findRequiredView(source, AppResources.Id.apsTitleBackLl, "field 'apsTitleBackLl' and method 'onViewClicked'");
    target.apsTitleBackLl = Utils.castView(view, AppResources.Id.apsTitleBackLl, "field 'apsTitleBackLl'", LinearLayout.class);
    backClickView = view;
    // ButterKnife's debouncing listener drops extra clicks that arrive before the pending one is
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each lookup finds the view and casts it to the field's type. The quoted text names the field
    // in the exception thrown if the view is missing or has the wrong class.
    target.apsTitleTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsTitleTv, "field 'apsTitleTv'", TextView.class);
    target.apsmMyFansUpgradeTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmMyFansUpgradeTv, "field 'apsmMyFansUpgradeTv'", TextView.class);
    target.apsmMyFansUpgradeRl = Utils.findRequiredViewAsType(source, AppResources.Id.apsmMyFansUpgradeRl, "field 'apsmMyFansUpgradeRl'", RelativeLayout.class);
    target.apsmAllFansTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmAllFansTv, "field 'apsmAllFansTv'", TextView.class);
    // Underline views are declared as plain View, so no cast is needed.
    target.apsmAllFansView = Utils.findRequiredView(source, AppResources.Id.apsmAllFansView, "field 'apsmAllFansView'");
    target.apsmAllFansRl = Utils.findRequiredViewAsType(source, AppResources.Id.apsmAllFansRl, "field 'apsmAllFansRl'", RelativeLayout.class);
    target.apsmDirectFansTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmDirectFansTv, "field 'apsmDirectFansTv'", TextView.class);
    target.apsmDirectFansView = Utils.findRequiredView(source, AppResources.Id.apsmDirectFansView, "field 'apsmDirectFansView'");
    target.apsmDirectFansRl = Utils.findRequiredViewAsType(source, AppResources.Id.apsmDirectFansRl, "field 'apsmDirectFansRl'", RelativeLayout.class);
    target.apsmIndirectFansTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmIndirectFansTv, "field 'apsmIndirectFansTv'", TextView.class);
    target.apsmIndirectFansView = Utils.findRequiredView(source, AppResources.Id.apsmIndirectFansView, "field 'apsmIndirectFansView'");
    target.apsmIndirectFansRl = Utils.findRequiredViewAsType(source, AppResources.Id.apsmIndirectFansRl, "field 'apsmIndirectFansRl'", RelativeLayout.class);
    target.apsmMyFansRecyclerView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmMyFansRecyclerView, "field 'apsmMyFansRecyclerView'", RecyclerView.class);
    target.apsmNoMyFansImageView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNoMyFansImageView, "field 'apsmNoMyFansImageView'", ImageView.class);
    target.apsmNoMyFansRl = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNoMyFansRl, "field 'apsmNoMyFansRl'", RelativeLayout.class);
    target.apsmInviteFansRl = Utils.findRequiredViewAsType(source, AppResources.Id.apsmInviteFansRl, "field 'apsmInviteFansRl'", RelativeLayout.class);
    target.apsmMyFansSwipeRefreshLayout = Utils.findRequiredViewAsType(source, AppResources.Id.apsmMyFansSwipeRefreshLayout, "field 'apsmMyFansSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.apsmFansNavigationLl = Utils.findRequiredViewAsType(source, AppResources.Id.apsmFansNavigationLl, "field 'apsmFansNavigationLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmMyFansItemActivity target = this.target;
    // A second call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer points at
    // the activity.
    this.target = null;

    // Nulling each field stops the activity from holding views after unbinding.
    target.apsTitleBackLl = null;
    target.apsTitleTv = null;
    target.apsmMyFansUpgradeTv = null;
    target.apsmMyFansUpgradeRl = null;
    target.apsmAllFansTv = null;
    target.apsmAllFansView = null;
    target.apsmAllFansRl = null;
    target.apsmDirectFansTv = null;
    target.apsmDirectFansView = null;
    target.apsmDirectFansRl = null;
    target.apsmIndirectFansTv = null;
    target.apsmIndirectFansView = null;
    target.apsmIndirectFansRl = null;
    target.apsmMyFansRecyclerView = null;
    target.apsmNoMyFansImageView = null;
    target.apsmNoMyFansRl = null;
    target.apsmInviteFansRl = null;
    target.apsmMyFansSwipeRefreshLayout = null;
    target.apsmFansNavigationLl = null;

    // The listener captured target, so it is detached to release that reference as well.
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
