/*
 * Connects the activity's annotated view fields and its back-button click handler to views found
 * under a root view, and clears them again in unbind. The one-argument constructor uses the
 * window's decor view as that root. Every lookup is required, so a missing id or a wrong view type
 * fails during binding rather than leaving a null field. The back view gets a debouncing listener
 * that forwards to onViewClicked. That view is kept in backClickView so unbind can remove the
 * listener.
 */
package com.norraren.sousoudaojia.fragment.newallorder.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class NewSaveMoneyAndSouStoreOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a second unbind is detected.
   */
  private NewSaveMoneyAndSouStoreOrderActivity activityTarget;

  private View backClickView;

  @UiThread
  public NewSaveMoneyAndSouStoreOrderActivity_ViewBinding(
      NewSaveMoneyAndSouStoreOrderActivity activityTarget) {
    // Uses the whole window content as the search root for the ids below.
    this(activityTarget, activityTarget.getWindow().getDecorView());
  }

  @UiThread
  public NewSaveMoneyAndSouStoreOrderActivity_ViewBinding(
      final NewSaveMoneyAndSouStoreOrderActivity target, View source) {
    this.activityTarget = target;

    View view;
    target.fragment_savemoney_allordertype_refreshlayout = Utils.findRequiredViewAsType(source, R.id.fragment_savemoney_allordertype_refreshlayout, "field 'fragment_savemoney_allordertype_refreshlayout'", SwipeRefreshLayout.class);
    target.fragment_savemoney_allorderlist_rv = Utils.findRequiredViewAsType(source, R.id.fragment_savemoney_allorderlist_rv, "field 'fragment_savemoney_allorderlist_rv'", RecyclerView.class);
    target.fragment_savemoney_allordertype_nonull = Utils.findRequiredViewAsType(source, R.id.fragment_savemoney_allordertype_nonull, "field 'fragment_savemoney_allordertype_nonull'", RelativeLayout.class);
    target.fragment_savemoney_allordertype_popupwindowbg = Utils.findRequiredViewAsType(source, R.id.fragment_savemoney_allordertype_popupwindowbg, "field 'fragment_savemoney_allordertype_popupwindowbg'", RelativeLayout.class);
    target.fragment_savemoney_allordertype_hint = Utils.findRequiredViewAsType(source, R.id.fragment_savemoney_allordertype_hint, "field 'fragment_savemoney_allordertype_hint'", ConstraintLayout.class);
    target.actvity_apsm_gasstation_details_importantnote_tv = Utils.findRequiredViewAsType(source, R.id.actvity_apsm_gasstation_details_importantnote_tv, "field 'actvity_apsm_gasstation_details_importantnote_tv'", TextView.class);
    target.fragment_savemoney_allordertype_title = Utils.findRequiredViewAsType(source, R.id.fragment_savemoney_allordertype_title, "field 'fragment_savemoney_allordertype_title'", TextView.class);
    // Looked up as a plain View first because the same view serves both as the field and as the
    // click source. The error text names both.
    view = Utils.findRequiredView(source, R.id.fragment_savemoney_allordertype_back, "field 'fragment_savemoney_allordertype_back' and method 'onViewClicked'");
    target.fragment_savemoney_allordertype_back = Utils.castView(view, R.id.fragment_savemoney_allordertype_back, "field 'fragment_savemoney_allordertype_back'", LinearLayout.class);
    backClickView = view;
    // A debouncing listener ignores rapid repeat taps, so finish cannot be triggered several times
    // in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.fragment_savemoney_allordertype_worktype_rv = Utils.findRequiredViewAsType(source, R.id.fragment_savemoney_allordertype_worktype_rv, "field 'fragment_savemoney_allordertype_worktype_rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSaveMoneyAndSouStoreOrderActivity target = activityTarget;
    // Calling unbind twice throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activityTarget = null;

    target.fragment_savemoney_allordertype_refreshlayout = null;
    target.fragment_savemoney_allorderlist_rv = null;
    target.fragment_savemoney_allordertype_nonull = null;
    target.fragment_savemoney_allordertype_popupwindowbg = null;
    target.fragment_savemoney_allordertype_hint = null;
    target.actvity_apsm_gasstation_details_importantnote_tv = null;
    target.fragment_savemoney_allordertype_title = null;
    target.fragment_savemoney_allordertype_back = null;
    target.fragment_savemoney_allordertype_worktype_rv = null;

    // Removes the listener, whose anonymous class holds the target, so the view no longer
    // references the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
