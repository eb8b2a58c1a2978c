/*
 * Binds SmContactTheCustomerServiceActivity's three view fields to its layout and sends taps on
 * the back area to the activity's no-argument onViewClicked(), which finishes the screen.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.AppResources;

public class SmContactTheCustomerServiceActivity_ViewBinding implements Unbinder {
  private SmContactTheCustomerServiceActivity target;

  /**
   * Kept so unbind() can still detach the listener after it has nulled the activity's field.
   */
  private View viewTitleBack;

  @UiThread
  public SmContactTheCustomerServiceActivity_ViewBinding(SmContactTheCustomerServiceActivity target) {
    // The decor view root means the activity's content must be set before binding, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmContactTheCustomerServiceActivity_ViewBinding(final SmContactTheCustomerServiceActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the back area is missing, and the cast
    // below throws if it is not a LinearLayout.
    view = Utils.findRequiredView(source, AppResources.Id.apsTitleBackLl, "field 'apsTitleBackLl' and method 'onViewClicked'");
    target.apsTitleBackLl = Utils.castView(view, AppResources.Id.apsTitleBackLl, "field 'apsTitleBackLl'", LinearLayout.class);
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.apsTitleTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsTitleTv, "field 'apsTitleTv'", TextView.class);
    target.apsmContactTheCustomerServiceTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmContactTheCustomerServiceTv, "field 'apsmContactTheCustomerServiceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmContactTheCustomerServiceActivity target = this.target;
    // A second unbind() fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apsTitleBackLl = null;
    target.apsTitleTv = null;
    target.apsmContactTheCustomerServiceTv = null;

    // Removing the listener also releases the anonymous listener's reference to the activity.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
  }
}
