/*
 * Binds SmMyCollectActivity's view fields to their layout views and routes clicks on the back and
 * right title containers to onViewClicked, in the form Butter Knife binding classes take. The
 * two-argument constructor looks up views in a given root; the one-argument form uses the activity
 * window's decor view. unbind clears every field and both click listeners, and it may run only
 * once.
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

public class SmMyCollectActivity_ViewBinding implements Unbinder {
  private SmMyCollectActivity target;

  /**
   * Kept only so unbind can remove the listeners from the two clickable views.
   */
  private View titleBackLlView;

  private View rightTitleLlView;

  @UiThread
  public SmMyCollectActivity_ViewBinding(SmMyCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmMyCollectActivity_ViewBinding(final SmMyCollectActivity target, View source) {
    this.target = target;

    View view;

    // findRequiredView throws, naming the field and method in the description string, if the
    // layout lacks this id.
    view = Utils.findRequiredView(source, AppResources.Id.apsTitleBackLl, "field 'apsTitleBackLl' and method 'onViewClicked'");
    target.apsTitleBackLl = Utils.castView(view, AppResources.Id.apsTitleBackLl, "field 'apsTitleBackLl'", LinearLayout.class);
    titleBackLlView = view;
    // DebouncingOnClickListener ignores extra clicks that arrive before the previous one has been
    // handled, so a quick double tap reloads once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.apsTitleTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsTitleTv, "field 'apsTitleTv'", TextView.class);
    target.apsRightImageView = Utils.findRequiredViewAsType(source, AppResources.Id.apsRightImageView, "field 'apsRightImageView'", ImageView.class);
    target.apsmMyCollectRecyclerView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmMyCollectRecyclerView, "field 'apsmMyCollectRecyclerView'", RecyclerView.class);
    target.apsmMyCollectSwipeRefreshLayout = Utils.findRequiredViewAsType(source, AppResources.Id.apsmMyCollectSwipeRefreshLayout, "field 'apsmMyCollectSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.apsmNoMyCollectLl = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNoMyCollectLl, "field 'apsmNoMyCollectLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, AppResources.Id.apsRightTitleLl, "field 'apsRightTitleLl' and method 'onViewClicked'");
    target.apsRightTitleLl = Utils.castView(view, AppResources.Id.apsRightTitleLl, "field 'apsRightTitleLl'", LinearLayout.class);
    rightTitleLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.apsmMyCollectPopupWindowRlBg = Utils.findRequiredViewAsType(source, AppResources.Id.apsmMyCollectPopupWindowRlBg, "field 'apsmMyCollectPopupWindowRlBg'", RelativeLayout.class);
    target.apsmMyCollectMainView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmMyCollectMainView, "field 'apsmMyCollectMainView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmMyCollectActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apsTitleBackLl = null;
    target.apsTitleTv = null;
    target.apsRightImageView = null;
    target.apsmMyCollectRecyclerView = null;
    target.apsmMyCollectSwipeRefreshLayout = null;
    target.apsmNoMyCollectLl = null;
    target.apsRightTitleLl = null;
    target.apsmMyCollectPopupWindowRlBg = null;
    target.apsmMyCollectMainView = null;

    // Listeners are cleared so these views stop referencing the activity through the anonymous
    // classes.
    titleBackLlView.setOnClickListener(null);
    titleBackLlView = null;
    rightTitleLlView.setOnClickListener(null);
    rightTitleLlView = null;
  }
}
