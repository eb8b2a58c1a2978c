/*
 * Fills the activity's backLl and title_tv fields from a view tree; the single-argument
 * constructor uses the window's decor view. unbind clears both fields and the stored target.
 */
package com.norraren.sousoudaojia.fragment.newallorder.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class NewOrderServiceActivity_ViewBinding implements Unbinder {
  private NewOrderServiceActivity target;

  @UiThread
  public NewOrderServiceActivity_ViewBinding(NewOrderServiceActivity target) {
    // Uses the whole window as the search root, so both ids must exist in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewOrderServiceActivity_ViewBinding(NewOrderServiceActivity target, View source) {
    this.target = target;

    // A required lookup: an id that is missing or has the wrong type makes the bind fail with the
    // quoted field name.
    target.backLl = Utils.findRequiredViewAsType(source, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewOrderServiceActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.title_tv = null;
  }
}
