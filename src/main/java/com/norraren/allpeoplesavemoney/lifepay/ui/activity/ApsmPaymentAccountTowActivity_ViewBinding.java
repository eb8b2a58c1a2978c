/*
 * Wires the account screen's views into ApsmPaymentAccountTowActivity and clears them again. The
 * constructor looks up each view by id under a source view, casts it to the field's type and
 * stores it on the target. Three of the views also get a click listener that forwards to
 * target.onViewClicked, and this object keeps those three views in its own fields. unbind must run
 * exactly once; after it, the target's view fields are null and the listeners are removed.
 */
package com.norraren.allpeoplesavemoney.lifepay.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.norraren.allpeoplesavemoney.R;

/**
 * Binds this screen's views and click handlers to ApsmPaymentAccountTowActivity, and releases them in unbind.
 */
public class ApsmPaymentAccountTowActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value here is what marks the bindings as cleared.
   */
  private ApsmPaymentAccountTowActivity target;

  /**
   * Held apart from target.apsTitleBackLl because unbind nulls the target's field before detaching
   * the listener and still needs the view at that point.
   */
  private View viewApsTitleBackLl;

  private View viewApsRightTitleTv;

  private View viewApsmTowPaymentAccountQuestionLl;

  @UiThread
  public ApsmPaymentAccountTowActivity_ViewBinding(ApsmPaymentAccountTowActivity target) {
    // Uses the window's decor view as the search root, so it must run after the activity's content
    // view is set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApsmPaymentAccountTowActivity_ViewBinding(final ApsmPaymentAccountTowActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this description when the id isn't
    // found; castView then throws if the view isn't a LinearLayout.
    view = Utils.findRequiredView(source, R.id.apsTitleBackLl, "field 'apsTitleBackLl' and method 'onViewClicked'");
    target.apsTitleBackLl = Utils.castView(view, R.id.apsTitleBackLl, "field 'apsTitleBackLl'", LinearLayout.class);
    viewApsTitleBackLl = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the previous one is
    // handled, so rapid taps don't run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onViewClicked, so the activity must tell the clicks
        // apart by the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call, for views that need no
    // listener.
    target.apsTitleTv = Utils.findRequiredViewAsType(source, R.id.apsTitleTv, "field 'apsTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.apsRightTitleTv, "field 'apsRightTitleTv' and method 'onViewClicked'");
    target.apsRightTitleTv = Utils.castView(view, R.id.apsRightTitleTv, "field 'apsRightTitleTv'", TextView.class);
    viewApsRightTitleTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.apsmCityIsNotOpenedLl = Utils.findRequiredViewAsType(source, R.id.apsmCityIsNotOpenedLl, "field 'apsmCityIsNotOpenedLl'", LinearLayout.class);
    target.apsmDidNotFindLl = Utils.findRequiredViewAsType(source, R.id.apsmDidNotFindLl, "field 'apsmDidNotFindLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.apsmTowPaymentAccountQuestionLl, "field 'apsmTowPaymentAccountQuestionLl' and method 'onViewClicked'");
    target.apsmTowPaymentAccountQuestionLl = Utils.castView(view, R.id.apsmTowPaymentAccountQuestionLl, "field 'apsmTowPaymentAccountQuestionLl'", LinearLayout.class);
    viewApsmTowPaymentAccountQuestionLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.apsmPaymentAccountTwoImageView = Utils.findRequiredViewAsType(source, R.id.apsmPaymentAccountTwoImageView, "field 'apsmPaymentAccountTwoImageView'", ImageView.class);
    target.apsmPaymentAccountTwoTv = Utils.findRequiredViewAsType(source, R.id.apsmPaymentAccountTwoTv, "field 'apsmPaymentAccountTwoTv'", TextView.class);
    target.apsmArrearageImageView = Utils.findRequiredViewAsType(source, R.id.apsmArrearageImageView, "field 'apsmArrearageImageView'", ImageView.class);
    target.apsmArrearageFirstTv = Utils.findRequiredViewAsType(source, R.id.apsmArrearageFirstTv, "field 'apsmArrearageFirstTv'", TextView.class);
    target.apsmArrearageSecondTv = Utils.findRequiredViewAsType(source, R.id.apsmArrearageSecondTv, "field 'apsmArrearageSecondTv'", TextView.class);
    target.apsmTwoPayCostUnitTv = Utils.findRequiredViewAsType(source, R.id.apsmTwoPayCostUnitTv, "field 'apsmTwoPayCostUnitTv'", TextView.class);
    target.apsmTwoUserNumberTv = Utils.findRequiredViewAsType(source, R.id.apsmTwoUserNumberTv, "field 'apsmTwoUserNumberTv'", TextView.class);
    target.apsmTwoAddressHintTv = Utils.findRequiredViewAsType(source, R.id.apsmTwoAddressHintTv, "field 'apsmTwoAddressHintTv'", TextView.class);
    target.apsmTwoAddressHintLl = Utils.findRequiredViewAsType(source, R.id.apsmTwoAddressHintLl, "field 'apsmTwoAddressHintLl'", LinearLayout.class);
    target.apsmTwoAddressTv = Utils.findRequiredViewAsType(source, R.id.apsmTwoAddressTv, "field 'apsmTwoAddressTv'", TextView.class);
    target.apsmTwoInformImageView = Utils.findRequiredViewAsType(source, R.id.apsmTwoInformImageView, "field 'apsmTwoInformImageView'", ImageView.class);
    target.apsmTwoInformHintTv = Utils.findRequiredViewAsType(source, R.id.apsmTwoInformHintTv, "field 'apsmTwoInformHintTv'", TextView.class);
    // Only the RecyclerView itself is bound; no adapter or layout manager is set here.
    target.apsmTwoPaymentAccountRecyclerView = Utils.findRequiredViewAsType(source, R.id.apsmTwoPaymentAccountRecyclerView, "field 'apsmTwoPaymentAccountRecyclerView'", RecyclerView.class);
    target.apsmTwoHintTv = Utils.findRequiredViewAsType(source, R.id.apsmTwoHintTv, "field 'apsmTwoHintTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApsmPaymentAccountTowActivity target = this.target;
    // A second unbind reaches this check with a null target and throws, so callers must call it
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the check above fails on any later call, even if a step below throws.
    this.target = null;

    target.apsTitleBackLl = null;
    target.apsTitleTv = null;
    target.apsRightTitleTv = null;
    target.apsmCityIsNotOpenedLl = null;
    target.apsmDidNotFindLl = null;
    target.apsmTowPaymentAccountQuestionLl = null;
    target.apsmPaymentAccountTwoImageView = null;
    target.apsmPaymentAccountTwoTv = null;
    target.apsmArrearageImageView = null;
    target.apsmArrearageFirstTv = null;
    target.apsmArrearageSecondTv = null;
    target.apsmTwoPayCostUnitTv = null;
    target.apsmTwoUserNumberTv = null;
    target.apsmTwoAddressHintTv = null;
    target.apsmTwoAddressHintLl = null;
    target.apsmTwoAddressTv = null;
    target.apsmTwoInformImageView = null;
    target.apsmTwoInformHintTv = null;
    target.apsmTwoPaymentAccountRecyclerView = null;
    target.apsmTwoHintTv = null;

    // Removing the listeners drops the anonymous classes' references to the target, so the views
    // no longer keep the activity reachable after unbind.
    viewApsTitleBackLl.setOnClickListener(null);
    viewApsTitleBackLl = null;
    viewApsRightTitleTv.setOnClickListener(null);
    viewApsRightTitleTv = null;
    viewApsmTowPaymentAccountQuestionLl.setOnClickListener(null);
    viewApsmTowPaymentAccountQuestionLl = null;
  }
}
