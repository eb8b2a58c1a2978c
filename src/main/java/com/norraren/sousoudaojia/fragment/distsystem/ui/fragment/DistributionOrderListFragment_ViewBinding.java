/*
 * Binds the order-list fragment's three views by id and clears them again. The constructor looks
 * up the RecyclerView, the SwipeRefreshLayout and the empty-record LinearLayout in the given
 * source view and stores them in the fragment's fields. unbind nulls the same fields and the
 * stored target, so it can run only once per binding.
 */
package com.norraren.sousoudaojia.fragment.distsystem.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class DistributionOrderListFragment_ViewBinding implements Unbinder {
  private DistributionOrderListFragment target;

  @UiThread
  public DistributionOrderListFragment_ViewBinding(DistributionOrderListFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source view or the view is not
    // of the given class; the quoted text names the field in that error.
    target.fragmentNewDistributeApplyedRecycler = Utils.findRequiredViewAsType(source, R.id.fragment_new_distribute_applyed_recycler, "field 'fragmentNewDistributeApplyedRecycler'", RecyclerView.class);
    target.fragmentNewDistributeApplyedSwiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.fragment_new_distribute_applyed_swiperefreshlayout, "field 'fragmentNewDistributeApplyedSwiperefreshlayout'", SwipeRefreshLayout.class);
    target.distribute_record_null_ll = Utils.findRequiredViewAsType(source, R.id.distribute_record_null_ll, "field 'distribute_record_null_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistributionOrderListFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentNewDistributeApplyedRecycler = null;
    target.fragmentNewDistributeApplyedSwiperefreshlayout = null;
    target.distribute_record_null_ll = null;
  }
}
