/*
 * Connects a fragment's layout to its view fields and its click handler using ButterKnife helpers,
 * then undoes that wiring. The constructor looks up each required view by id in the source view,
 * casts it and assigns it to the fragment. Three clickable views also get a debounced listener
 * that forwards to the fragment's onViewClicked. unbind clears every field and listener and may
 * run only once per binding.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class ApsmNewSubmittedFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the fragment; null marks a binding that is already cleared.
   */
  private ApsmNewSubmittedFragment target;

  /**
   * This and the next two fields keep the clickable views so unbind can detach their listeners
   * after the fragment's own fields are nulled.
   */
  private View viewSearchDelete;

  private View viewSearchCancel;

  private View viewRecordBg;

  @UiThread
  public ApsmNewSubmittedFragment_ViewBinding(final ApsmNewSubmittedFragment target, View source) {
    this.target = target;

    View view;
    target.apsmSearchEditText = Utils.findRequiredViewAsType(source, R.id.apsmSearchEditText, "field 'apsmSearchEditText'", EditText.class);
    // The untyped lookup is used here because the raw view is needed for the cast, for storing,
    // and for attaching the listener. The description names both the field and the method, so a
    // missing id reports both.
    view = Utils.findRequiredView(source, R.id.apsmSearchDeleteImageView, "field 'apsmSearchDeleteImageView' and method 'onViewClicked'");
    target.apsmSearchDeleteImageView = Utils.castView(view, R.id.apsmSearchDeleteImageView, "field 'apsmSearchDeleteImageView'", ImageView.class);
    viewSearchDelete = view;
    // DebouncingOnClickListener routes clicks through doClick and drops rapid repeat clicks. All
    // three listeners call the same onViewClicked, which must tell the views apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.apsmSearchConstraintLayout = Utils.findRequiredViewAsType(source, R.id.apsmSearchConstraintLayout, "field 'apsmSearchConstraintLayout'", ConstraintLayout.class);
    target.apsmSearchRecyclerView = Utils.findRequiredViewAsType(source, R.id.apsmSearchRecyclerView, "field 'apsmSearchRecyclerView'", RecyclerView.class);
    target.apsmRecordRecyclerView = Utils.findRequiredViewAsType(source, R.id.apsmRecordRecyclerView, "field 'apsmRecordRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.apsmSearchCancelTv, "field 'apsmSearchCancelTv' and method 'onViewClicked'");
    target.apsmSearchCancelTv = Utils.castView(view, R.id.apsmSearchCancelTv, "field 'apsmSearchCancelTv'", TextView.class);
    viewSearchCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.apsmSearchNoRecordTv = Utils.findRequiredViewAsType(source, R.id.apsmSearchNoRecordTv, "field 'apsmSearchNoRecordTv'", TextView.class);
    target.apsmRecordSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.apsmRecordSwipeRefreshLayout, "field 'apsmRecordSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.apsmRecordBgRl, "field 'apsmRecordBgRl' and method 'onViewClicked'");
    target.apsmRecordBgRl = Utils.castView(view, R.id.apsmRecordBgRl, "field 'apsmRecordBgRl'", RelativeLayout.class);
    viewRecordBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.apsmNoSearchConstraintLayout = Utils.findRequiredViewAsType(source, R.id.apsmNoSearchConstraintLayout, "field 'apsmNoSearchConstraintLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApsmNewSubmittedFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other steps makes any later call fail the check above.
    this.target = null;

    target.apsmSearchEditText = null;
    target.apsmSearchDeleteImageView = null;
    target.apsmSearchConstraintLayout = null;
    target.apsmSearchRecyclerView = null;
    target.apsmRecordRecyclerView = null;
    target.apsmSearchCancelTv = null;
    target.apsmSearchNoRecordTv = null;
    target.apsmRecordSwipeRefreshLayout = null;
    target.apsmRecordBgRl = null;
    target.apsmNoSearchConstraintLayout = null;

    // Removing the listeners means the views no longer hold the anonymous listeners that reference
    // the fragment.
    viewSearchDelete.setOnClickListener(null);
    viewSearchDelete = null;
    viewSearchCancel.setOnClickListener(null);
    viewSearchCancel = null;
    viewRecordBg.setOnClickListener(null);
    viewRecordBg = null;
  }
}
