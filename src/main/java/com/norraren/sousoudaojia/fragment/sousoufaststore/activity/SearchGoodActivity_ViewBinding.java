/*
 * Butter Knife binding for SearchGoodActivity that finds the required back view in the given root,
 * which is the decor view by default, and stores it on the target; unbind clears both.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class SearchGoodActivity_ViewBinding implements Unbinder {
  private SearchGoodActivity target;

  @UiThread
  public SearchGoodActivity_ViewBinding(SearchGoodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchGoodActivity_ViewBinding(SearchGoodActivity target, View source) {
    this.target = target;

    target.faststoreSearchgoodsdetailsBackview = Utils.findRequiredView(source, R.id.faststore_searchgoodsdetails_backview, "field 'faststoreSearchgoodsdetailsBackview'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGoodActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faststoreSearchgoodsdetailsBackview = null;
  }
}
