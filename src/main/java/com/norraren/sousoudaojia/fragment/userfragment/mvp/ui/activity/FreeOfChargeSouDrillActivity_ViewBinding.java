/*
 * Binds the views of a FreeOfChargeSouDrillActivity to its fields, sends clicks on three of those
 * views to the activity's onViewClicked, and undoes all of this in unbind. The constructor finds
 * each required view by id under a source view and casts it into the target's field. For each
 * clickable view it also keeps the view in a field of its own, so unbind can detach the listener
 * later. unbind may run only once per instance; a second call throws.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class FreeOfChargeSouDrillActivity_ViewBinding implements Unbinder {
  private FreeOfChargeSouDrillActivity target;

  private View backLlView;

  private View confirmTvView;

  private View rightTvView;

  @UiThread
  public FreeOfChargeSouDrillActivity_ViewBinding(FreeOfChargeSouDrillActivity target) {
    // The one-argument form searches the whole activity window by using its decor view as the
    // source.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeOfChargeSouDrillActivity_ViewBinding(final FreeOfChargeSouDrillActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    backLlView = view;
    // ButterKnife's debouncing listener drops further clicks until its re-enable, posted after a
    // handled click, has run on the main thread. So a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.freeOfChargeSouDrillMobileEd = Utils.findRequiredViewAsType(source, R.id.freeOfChargeSouDrillMobileEd, "field 'freeOfChargeSouDrillMobileEd'", EditText.class);
    target.freeOfChargeSouDrillNumberEd = Utils.findRequiredViewAsType(source, R.id.freeOfChargeSouDrillNumberEd, "field 'freeOfChargeSouDrillNumberEd'", EditText.class);
    target.freeOfChargeSouDrillHintTv = Utils.findRequiredViewAsType(source, R.id.freeOfChargeSouDrillHintTv, "field 'freeOfChargeSouDrillHintTv'", TextView.class);
    // The same required-view lookup serves both the Button field and the click listener, so a
    // missing id fails once with a message naming both.
    view = Utils.findRequiredView(source, R.id.freeOfChargeSouDrillConfirmTv, "field 'freeOfChargeSouDrillConfirmTv' and method 'onViewClicked'");
    target.freeOfChargeSouDrillConfirmTv = Utils.castView(view, R.id.freeOfChargeSouDrillConfirmTv, "field 'freeOfChargeSouDrillConfirmTv'", Button.class);
    confirmTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_right has no field on the activity; only this binding keeps the view, so its listener can
    // be removed in unbind.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    rightTvView = view;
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
    FreeOfChargeSouDrillActivity target = this.target;
    // target is cleared first, so a repeated unbind throws here instead of running the clearing
    // steps again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.titleTv = null;
    target.freeOfChargeSouDrillMobileEd = null;
    target.freeOfChargeSouDrillNumberEd = null;
    target.freeOfChargeSouDrillHintTv = null;
    target.freeOfChargeSouDrillConfirmTv = null;

    // Removing the listeners drops the anonymous listeners, which hold the final target, from
    // views that may outlive the binding.
    backLlView.setOnClickListener(null);
    backLlView = null;
    confirmTvView.setOnClickListener(null);
    confirmTvView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
  }
}
