/*
 * Connects ApplicationDetailsActivity to its layout by setting each view field from the given root
 * view, and sends clicks on three containers to the activity's onViewClicked. The constructor
 * fills the fields once. unbind() then clears those fields and the three click listeners, and the
 * instance cannot be used again after that. Construction and unbinding are marked for the UI
 * thread because they touch views.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.norraren.sousoudaojia.R;

/**
 * Binds this screen's views and click handlers to ApplicationDetailsActivity, and releases them in unbind.
 */
public class ApplicationDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind(); a null value here marks the binding as already released.
   */
  private ApplicationDetailsActivity target;

  /**
   * Kept only so unbind() can remove this view's click listener, since the target's field is
   * cleared first.
   */
  private View viewApsTitleBackLl;

  /**
   * Kept for the same reason as viewApsTitleBackLl: so the listener can be removed in unbind().
   */
  private View viewApsmApplicationDetailsBuyCardLl;

  /**
   * Kept for the same reason as viewApsTitleBackLl: so the listener can be removed in unbind().
   */
  private View viewApsmApplicationDetailsRepealLl;

  @UiThread
  public ApplicationDetailsActivity_ViewBinding(ApplicationDetailsActivity target) {
    // Uses the window's decor view as the search root, so every id below must be somewhere in the
    // activity's content, or construction throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplicationDetailsActivity_ViewBinding(final ApplicationDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException that names this field and method when the
    // id is absent, so a layout change fails here rather than with a later null dereference.
    view = Utils.findRequiredView(source, R.id.apsTitleBackLl, "field 'apsTitleBackLl' and method 'onViewClicked'");
    // castView checks the found view is a LinearLayout and throws with the field description if it
    // is another type.
    target.apsTitleBackLl = Utils.castView(view, R.id.apsTitleBackLl, "field 'apsTitleBackLl'", LinearLayout.class);
    viewApsTitleBackLl = view;
    // The debouncing listener ignores further debounced clicks until the main thread has handled
    // its next posted task, which stops a double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable containers call the same onViewClicked, so the activity must tell
        // them apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and the type check, for views that need no
    // listener.
    target.apsTitleTv = Utils.findRequiredViewAsType(source, R.id.apsTitleTv, "field 'apsTitleTv'", TextView.class);
    target.apsmApplicationDetailsNameTv = Utils.findRequiredViewAsType(source, R.id.apsmApplicationDetailsNameTv, "field 'apsmApplicationDetailsNameTv'", TextView.class);
    target.apsmApplicationDetailsStatusTv = Utils.findRequiredViewAsType(source, R.id.apsmApplicationDetailsStatusTv, "field 'apsmApplicationDetailsStatusTv'", TextView.class);
    target.apsmApplicationDetailsPriceTv = Utils.findRequiredViewAsType(source, R.id.apsmApplicationDetailsPriceTv, "field 'apsmApplicationDetailsPriceTv'", TextView.class);
    target.apsmApplicationDetailsNumberTv = Utils.findRequiredViewAsType(source, R.id.apsmApplicationDetailsNumberTv, "field 'apsmApplicationDetailsNumberTv'", TextView.class);
    target.apsmApplicationDetailsTotalPricesTv = Utils.findRequiredViewAsType(source, R.id.apsmApplicationDetailsTotalPricesTv, "field 'apsmApplicationDetailsTotalPricesTv'", TextView.class);
    target.apsmApplicationDetailsPersonTv = Utils.findRequiredViewAsType(source, R.id.apsmApplicationDetailsPersonTv, "field 'apsmApplicationDetailsPersonTv'", TextView.class);
    target.apsmApplicationDetailsPhoneNumberTv = Utils.findRequiredViewAsType(source, R.id.apsmApplicationDetailsPhoneNumberTv, "field 'apsmApplicationDetailsPhoneNumberTv'", TextView.class);
    target.apsmApplicationDetailsBuyCardTypeTv = Utils.findRequiredViewAsType(source, R.id.apsmApplicationDetailsBuyCardTypeTv, "field 'apsmApplicationDetailsBuyCardTypeTv'", TextView.class);
    target.apsmApplicationDetailsCardTypeTv = Utils.findRequiredViewAsType(source, R.id.apsmApplicationDetailsCardTypeTv, "field 'apsmApplicationDetailsCardTypeTv'", TextView.class);
    target.apsmApplicationDetailsReferrerTypeTv = Utils.findRequiredViewAsType(source, R.id.apsmApplicationDetailsReferrerTypeTv, "field 'apsmApplicationDetailsReferrerTypeTv'", TextView.class);
    target.apsmApplicationDetailsReferrerCityTv = Utils.findRequiredViewAsType(source, R.id.apsmApplicationDetailsReferrerCityTv, "field 'apsmApplicationDetailsReferrerCityTv'", TextView.class);
    target.apsmApplicationDetailsReferrerNameTv = Utils.findRequiredViewAsType(source, R.id.apsmApplicationDetailsReferrerNameTv, "field 'apsmApplicationDetailsReferrerNameTv'", TextView.class);
    target.apsmApplicationDetailsReferrerPhoneNumberTv = Utils.findRequiredViewAsType(source, R.id.apsmApplicationDetailsReferrerPhoneNumberTv, "field 'apsmApplicationDetailsReferrerPhoneNumberTv'", TextView.class);
    target.apsmApplicationDetailRemarkTv = Utils.findRequiredViewAsType(source, R.id.apsmApplicationDetailRemarkTv, "field 'apsmApplicationDetailRemarkTv'", TextView.class);
    target.apsmApplicationDetailsTimeTv = Utils.findRequiredViewAsType(source, R.id.apsmApplicationDetailsTimeTv, "field 'apsmApplicationDetailsTimeTv'", TextView.class);
    target.apsmApplicationDetailsAuditTimeTv = Utils.findRequiredViewAsType(source, R.id.apsmApplicationDetailsAuditTimeTv, "field 'apsmApplicationDetailsAuditTimeTv'", TextView.class);
    target.apsmApplicationDetailsBuyTimeTv = Utils.findRequiredViewAsType(source, R.id.apsmApplicationDetailsBuyTimeTv, "field 'apsmApplicationDetailsBuyTimeTv'", TextView.class);
    target.apsmApplicationDetailsOrderNumberTv = Utils.findRequiredViewAsType(source, R.id.apsmApplicationDetailsOrderNumberTv, "field 'apsmApplicationDetailsOrderNumberTv'", TextView.class);
    // Same pattern as the back button: a required lookup, a cast, a kept reference and a debounced
    // click sent to onViewClicked.
    view = Utils.findRequiredView(source, R.id.apsmApplicationDetailsBuyCardLl, "field 'apsmApplicationDetailsBuyCardLl' and method 'onViewClicked'");
    target.apsmApplicationDetailsBuyCardLl = Utils.castView(view, R.id.apsmApplicationDetailsBuyCardLl, "field 'apsmApplicationDetailsBuyCardLl'", LinearLayout.class);
    viewApsmApplicationDetailsBuyCardLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apsmApplicationDetailsRepealLl, "field 'apsmApplicationDetailsRepealLl' and method 'onViewClicked'");
    target.apsmApplicationDetailsRepealLl = Utils.castView(view, R.id.apsmApplicationDetailsRepealLl, "field 'apsmApplicationDetailsRepealLl'", LinearLayout.class);
    viewApsmApplicationDetailsRepealLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.apsmApplicationDetailsBottomLl = Utils.findRequiredViewAsType(source, R.id.apsmApplicationDetailsBottomLl, "field 'apsmApplicationDetailsBottomLl'", LinearLayout.class);
    // Typed as plain View, so any widget class with this id passes the cast.
    target.apsmApplicationDetailsOrderNumberView = Utils.findRequiredViewAsType(source, R.id.apsmApplicationDetailsOrderNumberView, "field 'apsmApplicationDetailsOrderNumberView'", View.class);
    target.apsmApplicationDetailsTimeView = Utils.findRequiredViewAsType(source, R.id.apsmApplicationDetailsTimeView, "field 'apsmApplicationDetailsTimeView'", View.class);
    target.apsmApplicationDetailsBottomView = Utils.findRequiredViewAsType(source, R.id.apsmApplicationDetailsBottomView, "field 'apsmApplicationDetailsBottomView'", View.class);
    // The last required lookup; a missing id anywhere above stops construction before this line,
    // and the fields already set stay set.
    target.apsmApplicationDetailsPopupWindowRlBg = Utils.findRequiredViewAsType(source, R.id.apsmApplicationDetailsPopupWindowRlBg, "field 'apsmApplicationDetailsPopupWindowRlBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplicationDetailsActivity target = this.target;
    // A second unbind() call fails here instead of dereferencing views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above trips even if a later step throws.
    this.target = null;

    target.apsTitleBackLl = null;
    target.apsTitleTv = null;
    target.apsmApplicationDetailsNameTv = null;
    target.apsmApplicationDetailsStatusTv = null;
    target.apsmApplicationDetailsPriceTv = null;
    target.apsmApplicationDetailsNumberTv = null;
    target.apsmApplicationDetailsTotalPricesTv = null;
    target.apsmApplicationDetailsPersonTv = null;
    target.apsmApplicationDetailsPhoneNumberTv = null;
    target.apsmApplicationDetailsBuyCardTypeTv = null;
    target.apsmApplicationDetailsCardTypeTv = null;
    target.apsmApplicationDetailsReferrerTypeTv = null;
    target.apsmApplicationDetailsReferrerCityTv = null;
    target.apsmApplicationDetailsReferrerNameTv = null;
    target.apsmApplicationDetailsReferrerPhoneNumberTv = null;
    target.apsmApplicationDetailRemarkTv = null;
    target.apsmApplicationDetailsTimeTv = null;
    target.apsmApplicationDetailsAuditTimeTv = null;
    target.apsmApplicationDetailsBuyTimeTv = null;
    target.apsmApplicationDetailsOrderNumberTv = null;
    target.apsmApplicationDetailsBuyCardLl = null;
    target.apsmApplicationDetailsRepealLl = null;
    target.apsmApplicationDetailsBottomLl = null;
    target.apsmApplicationDetailsOrderNumberView = null;
    target.apsmApplicationDetailsTimeView = null;
    target.apsmApplicationDetailsBottomView = null;
    target.apsmApplicationDetailsPopupWindowRlBg = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // anonymous listeners after unbinding.
    viewApsTitleBackLl.setOnClickListener(null);
    viewApsTitleBackLl = null;
    viewApsmApplicationDetailsBuyCardLl.setOnClickListener(null);
    viewApsmApplicationDetailsBuyCardLl = null;
    viewApsmApplicationDetailsRepealLl.setOnClickListener(null);
    viewApsmApplicationDetailsRepealLl = null;
  }
}
