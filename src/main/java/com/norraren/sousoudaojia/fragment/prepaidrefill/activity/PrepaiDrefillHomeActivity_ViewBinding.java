/*
 * Binds the home activity's title back row, title text, recycler and backdrop view to its fields.
 * Clicks on the back row and the backdrop go to the activity's onViewClicked through debouncing
 * listeners. The binder keeps the target and the two clickable views so that unbind can clear the
 * fields and detach the listeners. Every lookup is required, so the layout must contain each id
 * when the binder is built.
 */
package com.norraren.sousoudaojia.fragment.prepaidrefill.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class PrepaiDrefillHomeActivity_ViewBinding implements Unbinder {
  private PrepaiDrefillHomeActivity target;

  private View viewApsTitleBackLl;

  private View viewHomeBackview;

  @UiThread
  public PrepaiDrefillHomeActivity_ViewBinding(PrepaiDrefillHomeActivity target) {
    // Uses the window's decor view as the root for every id lookup, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrepaiDrefillHomeActivity_ViewBinding(final PrepaiDrefillHomeActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.apsTitleBackLl, "field 'apsTitleBackLl' and method 'onViewClicked'");
    target.apsTitleBackLl = Utils.castView(view, R.id.apsTitleBackLl, "field 'apsTitleBackLl'", LinearLayout.class);
    // Kept so unbind can still reach this view to detach its listener after the activity's field
    // has been cleared.
    viewApsTitleBackLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.apsTitleTv = Utils.findRequiredViewAsType(source, R.id.apsTitleTv, "field 'apsTitleTv'", TextView.class);
    target.activityPrepardrefillHomeRecycler = Utils.findRequiredViewAsType(source, R.id.activity_prepardrefill_home_recycler, "field 'activityPrepardrefillHomeRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.activity_prepardrefill_home_backview, "field 'activity_prepardrefill_home_backview' and method 'onViewClicked'");
    target.activity_prepardrefill_home_backview = view;
    viewHomeBackview = view;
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
    PrepaiDrefillHomeActivity target = this.target;
    // A second unbind fails here with a clear message, before it would reach the already-nulled
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apsTitleBackLl = null;
    target.apsTitleTv = null;
    target.activityPrepardrefillHomeRecycler = null;
    target.activity_prepardrefill_home_backview = null;

    viewApsTitleBackLl.setOnClickListener(null);
    viewApsTitleBackLl = null;
    viewHomeBackview.setOnClickListener(null);
    viewHomeBackview = null;
  }
}
