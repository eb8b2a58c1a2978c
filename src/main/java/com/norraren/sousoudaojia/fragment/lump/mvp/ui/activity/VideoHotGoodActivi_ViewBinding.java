/*
 * Butter Knife view binding for VideoHotGoodActivi: it finds the recycler view and the two layouts
 * under a root view, stores them in the activity's fields, and routes clicks on both layouts to
 * onViewClicked through debouncing listeners. unbind reverses all of this and may be called only
 * once.
 */
package com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class VideoHotGoodActivi_ViewBinding implements Unbinder {
  private VideoHotGoodActivi target;

  private View backLinearView;

  private View downLinearView;

  @UiThread
  public VideoHotGoodActivi_ViewBinding(VideoHotGoodActivi target) {
    // With no root given, the window's decor view is searched, so the activity's content must be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoHotGoodActivi_ViewBinding(final VideoHotGoodActivi target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.backLinear, "field 'backLinear' and method 'onViewClicked'");
    target.backLinear = Utils.castView(view, R.id.backLinear, "field 'backLinear'", LinearLayout.class);
    // The view is kept so unbind can detach its click listener later.
    backLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.downLinear, "field 'downLinear' and method 'onViewClicked'");
    target.downLinear = Utils.castView(view, R.id.downLinear, "field 'downLinear'", LinearLayout.class);
    downLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoHotGoodActivi target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.backLinear = null;
    target.downLinear = null;

    backLinearView.setOnClickListener(null);
    backLinearView = null;
    downLinearView.setOnClickListener(null);
    downLinearView = null;
  }
}
