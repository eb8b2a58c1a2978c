/*
 * Connects the ButterKnife-annotated fields of AppShopkeeperActivity to views in its layout and
 * sends clicks on the back area to onViewClicked; unbind undoes this. The one-argument constructor
 * searches the window's decor view, and the other searches any given root. Each lookup throws with
 * the given description when the id is absent or has the wrong type. The header views are not
 * handled here because they belong to a separately inflated header.
 */
package com.norraren.sousoudaojia.fragment.commission.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.fragment.newsoulive.view.PullLoadMoreRecyclerView;
import com.norraren.sousoudaojia.R;

public class AppShopkeeperActivity_ViewBinding implements Unbinder {
  private AppShopkeeperActivity activity;

  private View apsTitleBackView;

  @UiThread
  public AppShopkeeperActivity_ViewBinding(AppShopkeeperActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppShopkeeperActivity_ViewBinding(final AppShopkeeperActivity target, View source) {
    this.activity = target;

    View view;
    view = Utils.findRequiredView(source, R.id.apsTitleBackLl, "field 'apsTitleBackLl' and method 'onViewClicked'");
    target.apsTitleBackLl = Utils.castView(view, R.id.apsTitleBackLl, "field 'apsTitleBackLl'", LinearLayout.class);
    // Kept so unbind can detach the listener from this view.
    apsTitleBackView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession before
    // passing one on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.apsTitleTv = Utils.findRequiredViewAsType(source, R.id.apsTitleTv, "field 'apsTitleTv'", TextView.class);
    target.appShopkeeperRecyclerView = Utils.findRequiredViewAsType(source, R.id.appShopkeeperRecyclerView, "field 'appShopkeeperRecyclerView'", PullLoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppShopkeeperActivity target = this.activity;
    // A second unbind call throws, because the first one clears activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.apsTitleBackLl = null;
    target.apsTitleTv = null;
    target.appShopkeeperRecyclerView = null;

    apsTitleBackView.setOnClickListener(null);
    apsTitleBackView = null;
  }
}
