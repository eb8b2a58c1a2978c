/*
 * Binds ApsmHomeMyTeamActivity's views in the Butter Knife style. The constructor finds the four
 * annotated views under the given root and stores them in the activity's fields. It routes clicks
 * on the back row through a debouncing listener to onViewClicked. unbind clears those fields and
 * the listener. It may run once only, and a second call throws IllegalStateException.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class ApsmHomeMyTeamActivity_ViewBinding implements Unbinder {
  private ApsmHomeMyTeamActivity target;

  private View backView;

  @UiThread
  public ApsmHomeMyTeamActivity_ViewBinding(ApsmHomeMyTeamActivity target) {
    // With no root given, the lookup searches the whole window from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApsmHomeMyTeamActivity_ViewBinding(final ApsmHomeMyTeamActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, so a missing view fails with a message
    // pointing at them.
    view = Utils.findRequiredView(source, R.id.apsm_my_team_back_rl, "field 'apsmMyTeamBackRl' and method 'onViewClicked'");
    target.apsmMyTeamBackRl = Utils.castView(view, R.id.apsm_my_team_back_rl, "field 'apsmMyTeamBackRl'", RelativeLayout.class);
    // The back view is kept only so unbind can detach its click listener.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.apsmMyTeamTitle = Utils.findRequiredViewAsType(source, R.id.apsm_my_team_title, "field 'apsmMyTeamTitle'", RelativeLayout.class);
    target.apsmMyTeamListRv = Utils.findRequiredViewAsType(source, R.id.apsm_my_team_list_rv, "field 'apsmMyTeamListRv'", RecyclerView.class);
    target.apsmMyTeamFresh = Utils.findRequiredViewAsType(source, R.id.apsm_my_team_fresh, "field 'apsmMyTeamFresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApsmHomeMyTeamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail fast.
    this.target = null;

    target.apsmMyTeamBackRl = null;
    target.apsmMyTeamTitle = null;
    target.apsmMyTeamListRv = null;
    target.apsmMyTeamFresh = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
