/*
 * Butter Knife view binding for the top-up result screen. The constructor looks up each view by id
 * under the source view, casts it, and assigns it to the activity's fields. Clicks on the back
 * area, the OK button and the description are all routed to the activity's onViewClicked. Those
 * three clickable views are also kept here so that unbind can detach their listeners. unbind
 * clears every field it set, and a second call throws.
 */
package com.norraren.sousoudaojia.fragment.prepaidrefill.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class PrepaiDrefillPaySuccessActivity_ViewBinding implements Unbinder {
  private PrepaiDrefillPaySuccessActivity target;

  private View backLayoutView;
  private View okView;
  private View contactView;

  @UiThread
  public PrepaiDrefillPaySuccessActivity_ViewBinding(PrepaiDrefillPaySuccessActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrepaiDrefillPaySuccessActivity_ViewBinding(final PrepaiDrefillPaySuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description string when the layout has no such id, which
    // names the field that could not be bound.
    view = Utils.findRequiredView(source, R.id.apsTitleBackLl, "field 'apsTitleBackLl' and method 'onViewClicked'");
    target.apsTitleBackLl = Utils.castView(view, R.id.apsTitleBackLl, "field 'apsTitleBackLl'", LinearLayout.class);
    backLayoutView = view;
    // DebouncingOnClickListener drops a click arriving while a previous click is still being
    // handled, so a double tap cannot run finish or open the dialer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.apsTitleTv = Utils.findRequiredViewAsType(source, R.id.apsTitleTv, "field 'apsTitleTv'", TextView.class);
    target.activityPrepaidrefillPayMobile = Utils.findRequiredViewAsType(source, R.id.activity_prepaidrefill_pay_mobile, "field 'activityPrepaidrefillPayMobile'", TextView.class);
    target.activityPrepaidrefillPayPrice = Utils.findRequiredViewAsType(source, R.id.activity_prepaidrefill_pay_price, "field 'activityPrepaidrefillPayPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_prepaidrefill_pay_ok, "field 'activityPrepaidrefillPayOk' and method 'onViewClicked'");
    target.activityPrepaidrefillPayOk = Utils.castView(view, R.id.activity_prepaidrefill_pay_ok, "field 'activityPrepaidrefillPayOk'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_prepaidrefill_pay_textcontext, "field 'activity_prepaidrefill_pay_textcontext' and method 'onViewClicked'");
    target.activity_prepaidrefill_pay_textcontext = Utils.castView(view, R.id.activity_prepaidrefill_pay_textcontext, "field 'activity_prepaidrefill_pay_textcontext'", TextView.class);
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrepaiDrefillPaySuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else so that a repeated unbind hits the check above
    // instead of touching null views.
    this.target = null;

    target.apsTitleBackLl = null;
    target.apsTitleTv = null;
    target.activityPrepaidrefillPayMobile = null;
    target.activityPrepaidrefillPayPrice = null;
    target.activityPrepaidrefillPayOk = null;
    target.activity_prepaidrefill_pay_textcontext = null;

    // The anonymous listeners capture the activity, so they are removed here as well as the view
    // references; otherwise the views would keep the activity reachable.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    okView.setOnClickListener(null);
    okView = null;
    contactView.setOnClickListener(null);
    contactView = null;
  }
}
