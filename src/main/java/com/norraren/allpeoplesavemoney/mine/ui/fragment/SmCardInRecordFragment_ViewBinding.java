/*
 * Binds the four views of a card-record layout into SmCardInRecordFragment's fields, found by
 * resource id inside the given root view, and clears them again when unbind is called.
 */
package com.norraren.allpeoplesavemoney.mine.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.sousoudaojia.fragment.newsoulive.view.PullLoadMoreRecyclerView;

public class SmCardInRecordFragment_ViewBinding implements Unbinder {
  private SmCardInRecordFragment target;

  @UiThread
  public SmCardInRecordFragment_ViewBinding(SmCardInRecordFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing from
    // source or the view has another type, so the layout must contain all four ids.
    target.smCardRecordRv = Utils.findRequiredViewAsType(source, AppResources.Id.sm_card_record_rv, "field 'smCardRecordRv'", PullLoadMoreRecyclerView.class);
    target.smCardRecordNullTv = Utils.findRequiredViewAsType(source, AppResources.Id.sm_card_record_null_tv, "field 'smCardRecordNullTv'", TextView.class);
    target.smCardRecordNullBtn = Utils.findRequiredViewAsType(source, AppResources.Id.sm_card_record_null_btn, "field 'smCardRecordNullBtn'", Button.class);
    target.smCardRecordNullLl = Utils.findRequiredViewAsType(source, AppResources.Id.sm_card_record_null_ll, "field 'smCardRecordNullLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmCardInRecordFragment target = this.target;
    // Nulling this.target first makes a second unbind call end here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment drop its references to these views once its view is
    // torn down.
    target.smCardRecordRv = null;
    target.smCardRecordNullTv = null;
    target.smCardRecordNullBtn = null;
    target.smCardRecordNullLl = null;
  }
}
