/*
 * Binds the activity's views. Four required views are looked up in the source view and cast, and
 * clicks on the back layout go through a debouncing listener to onViewClicked. unbind clears those
 * fields, removes the click listener and drops the target, so any later unbind call throws.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.R;

public class SmPrepaidPhoneLinesActivity_ViewBinding implements Unbinder {
  private SmPrepaidPhoneLinesActivity target;

  private View titleBackView;

  @UiThread
  public SmPrepaidPhoneLinesActivity_ViewBinding(SmPrepaidPhoneLinesActivity target) {
    // The window's decor view is used as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmPrepaidPhoneLinesActivity_ViewBinding(final SmPrepaidPhoneLinesActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string is used in the exception thrown when this view is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.apsTitleBackLl, "field 'apsTitleBackLl' and method 'onViewClicked'");
    target.apsTitleBackLl = Utils.castView(view, R.id.apsTitleBackLl, "field 'apsTitleBackLl'", LinearLayout.class);
    // Kept so unbind can detach the click listener from this view.
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.apsTitleTv = Utils.findRequiredViewAsType(source, R.id.apsTitleTv, "field 'apsTitleTv'", TextView.class);
    target.apsmPrepaidPhoneLinesRecyclerView = Utils.findRequiredViewAsType(source, R.id.apsmPrepaidPhoneLinesRecyclerView, "field 'apsmPrepaidPhoneLinesRecyclerView'", RecyclerView.class);
    target.apsmPrepaidPhoneLinesHomeRecyclerView = Utils.findRequiredViewAsType(source, R.id.apsmPrepaidPhoneLinesHomeRecyclerView, "field 'apsmPrepaidPhoneLinesHomeRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmPrepaidPhoneLinesActivity target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apsTitleBackLl = null;
    target.apsTitleTv = null;
    target.apsmPrepaidPhoneLinesRecyclerView = null;
    target.apsmPrepaidPhoneLinesHomeRecyclerView = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
