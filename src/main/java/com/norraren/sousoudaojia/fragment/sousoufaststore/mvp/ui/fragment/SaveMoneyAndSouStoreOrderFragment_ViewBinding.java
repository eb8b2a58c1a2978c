/*
 * Binds six views of the order list layout into fields of SaveMoneyAndSouStoreOrderFragment and
 * clears them again on unbind. No listeners are attached, so the fragment sets up its own refresh,
 * item and load-more handling once these fields are filled. The bound fields are only usable
 * between construction and the single permitted unbind call.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class SaveMoneyAndSouStoreOrderFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind. The null value is what lets a second unbind be detected.
   */
  private SaveMoneyAndSouStoreOrderFragment target;

  @UiThread
  public SaveMoneyAndSouStoreOrderFragment_ViewBinding(SaveMoneyAndSouStoreOrderFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the requested
    // type, so a layout that lacks any of these views fails here instead of failing later with a
    // null field.
    target.fragment_savemoney_allordertype_refreshlayout = Utils.findRequiredViewAsType(source, R.id.fragment_savemoney_allordertype_refreshlayout, "field 'fragment_savemoney_allordertype_refreshlayout'", SwipeRefreshLayout.class);
    target.fragment_savemoney_allorderlist_rv = Utils.findRequiredViewAsType(source, R.id.fragment_savemoney_allorderlist_rv, "field 'fragment_savemoney_allorderlist_rv'", RecyclerView.class);
    target.fragment_savemoney_allordertype_nonull = Utils.findRequiredViewAsType(source, R.id.fragment_savemoney_allordertype_nonull, "field 'fragment_savemoney_allordertype_nonull'", RelativeLayout.class);
    target.fragment_savemoney_allordertype_popupwindowbg = Utils.findRequiredViewAsType(source, R.id.fragment_savemoney_allordertype_popupwindowbg, "field 'fragment_savemoney_allordertype_popupwindowbg'", RelativeLayout.class);
    target.fragment_savemoney_allordertype_hint = Utils.findRequiredViewAsType(source, R.id.fragment_savemoney_allordertype_hint, "field 'fragment_savemoney_allordertype_hint'", ConstraintLayout.class);
    target.actvity_apsm_gasstation_details_importantnote_tv = Utils.findRequiredViewAsType(source, R.id.actvity_apsm_gasstation_details_importantnote_tv, "field 'actvity_apsm_gasstation_details_importantnote_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveMoneyAndSouStoreOrderFragment target = this.target;
    // Calling unbind twice throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the fragment's view fields are null, so any fragment method that touches
    // them must not run after unbind.
    target.fragment_savemoney_allordertype_refreshlayout = null;
    target.fragment_savemoney_allorderlist_rv = null;
    target.fragment_savemoney_allordertype_nonull = null;
    target.fragment_savemoney_allordertype_popupwindowbg = null;
    target.fragment_savemoney_allordertype_hint = null;
    target.actvity_apsm_gasstation_details_importantnote_tv = null;
  }
}
