/*
 * Finds the activity's four views by id and assigns them to its annotated fields, failing if a
 * view is missing or of the wrong type. unbind clears those fields and refuses to run twice.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class StoreCouponListActi_ViewBinding implements Unbinder {
  private StoreCouponListActi target;

  @UiThread
  public StoreCouponListActi_ViewBinding(StoreCouponListActi target) {
    // Uses the window's decor view as the root to search for views, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreCouponListActi_ViewBinding(StoreCouponListActi target, View source) {
    this.target = target;

    target.backLinear = Utils.findRequiredViewAsType(source, R.id.back_ll, "field 'backLinear'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.noDataLinear = Utils.findRequiredViewAsType(source, R.id.noDataLinear, "field 'noDataLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreCouponListActi target = this.target;
    // A second unbind finds the target already null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLinear = null;
    target.titleTv = null;
    target.listView = null;
    target.noDataLinear = null;
  }
}
