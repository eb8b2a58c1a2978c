/*
 * Binds NewAllOrderListFragment's four view fields from its inflated layout and clears them again
 * on unbind.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.view.CustomViewPager;

public class NewAllOrderListFragment_ViewBinding implements Unbinder {
  private NewAllOrderListFragment target;

  @UiThread
  public NewAllOrderListFragment_ViewBinding(NewAllOrderListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that message.
    target.fragment_new_all_worktype_rv = Utils.findRequiredViewAsType(source, R.id.fragment_new_all_worktype_rv, "field 'fragment_new_all_worktype_rv'", RecyclerView.class);
    target.fragment_new_all_allordertype_rv = Utils.findRequiredViewAsType(source, R.id.fragment_new_all_allordertype_rv, "field 'fragment_new_all_allordertype_rv'", RecyclerView.class);
    target.fragment_new_all_orderviewpager = Utils.findRequiredViewAsType(source, R.id.fragment_new_all_orderviewpager, "field 'fragment_new_all_orderviewpager'", CustomViewPager.class);
    target.fragment_new_all_title_rl = Utils.findRequiredViewAsType(source, R.id.fragment_new_all_title_rl, "field 'fragment_new_all_title_rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewAllOrderListFragment target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's hold on the views of the destroyed layout.
    target.fragment_new_all_worktype_rv = null;
    target.fragment_new_all_allordertype_rv = null;
    target.fragment_new_all_orderviewpager = null;
    target.fragment_new_all_title_rl = null;
  }
}
