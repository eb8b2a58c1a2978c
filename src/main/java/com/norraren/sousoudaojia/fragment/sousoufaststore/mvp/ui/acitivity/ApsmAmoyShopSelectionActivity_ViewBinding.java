/*
 * Connects the shop-selection activity to its layout. Each view field is looked up by id in a
 * source view and cast to its declared type, and the back button and search bar get click
 * listeners that forward to onViewClicked. The two clickable views are kept so that unbind can
 * detach their listeners. unbind clears the activity's view fields and may be called only once.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.fragment.newsoulive.view.PullLoadMoreRecyclerView;
import com.norraren.baseutils.view.MediumBoldTextView;
import com.norraren.sousoudaojia.R;

public class ApsmAmoyShopSelectionActivity_ViewBinding implements Unbinder {
  private ApsmAmoyShopSelectionActivity activity;

  private View goBackView;
  private View searchView;

  @UiThread
  public ApsmAmoyShopSelectionActivity_ViewBinding(ApsmAmoyShopSelectionActivity activity) {
    // With only the activity given, the window's decor view is the root searched for every id.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ApsmAmoyShopSelectionActivity_ViewBinding(final ApsmAmoyShopSelectionActivity target,
                                                   View source) {
    this.activity = target;

    View view;
    // findRequiredView fails, quoting the field and method names, if the id is missing from the
    // layout, so an id renamed in the layout breaks here at bind time.
    view = Utils.findRequiredView(source, R.id.ApsmAmoyShopSelectionGoBackRl, "field 'ApsmAmoyShopSelectionGoBackRl' and method 'onViewClicked'");
    target.ApsmAmoyShopSelectionGoBackRl = Utils.castView(view, R.id.ApsmAmoyShopSelectionGoBackRl, "field 'ApsmAmoyShopSelectionGoBackRl'", RelativeLayout.class);
    goBackView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive right after one it has
    // just handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ApsmAmoyShopSelectionTitleMediumBoldTextView = Utils.findRequiredViewAsType(source, R.id.ApsmAmoyShopSelectionTitleMediumBoldTextView, "field 'ApsmAmoyShopSelectionTitleMediumBoldTextView'", MediumBoldTextView.class);
    target.ApsmAmoyShopSelectionTypeRecyclerView = Utils.findRequiredViewAsType(source, R.id.ApsmAmoyShopSelectionTypeRecyclerView, "field 'ApsmAmoyShopSelectionTypeRecyclerView'", RecyclerView.class);
    target.ApsmAmoyShopSelectionRecyclerView = Utils.findRequiredViewAsType(source, R.id.ApsmAmoyShopSelectionRecyclerView, "field 'ApsmAmoyShopSelectionRecyclerView'", PullLoadMoreRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ApsmAmoyShopSelectionTitleSearchLl, "field 'ApsmAmoyShopSelectionTitleSearchLl' and method 'onViewClicked'");
    target.ApsmAmoyShopSelectionTitleSearchLl = Utils.castView(view, R.id.ApsmAmoyShopSelectionTitleSearchLl, "field 'ApsmAmoyShopSelectionTitleSearchLl'", LinearLayout.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApsmAmoyShopSelectionActivity target = this.activity;
    // A second unbind finds activity already null and throws instead of clearing twice.
    if (target == null){
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    target.ApsmAmoyShopSelectionGoBackRl = null;
    target.ApsmAmoyShopSelectionTitleMediumBoldTextView = null;
    target.ApsmAmoyShopSelectionTypeRecyclerView = null;
    target.ApsmAmoyShopSelectionRecyclerView = null;
    target.ApsmAmoyShopSelectionTitleSearchLl = null;

    // Listeners are removed from the kept views so that they no longer hold the activity.
    goBackView.setOnClickListener(null);
    goBackView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
