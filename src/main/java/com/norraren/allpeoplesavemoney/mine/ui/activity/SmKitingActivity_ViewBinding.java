/*
 * Connects SmKitingActivity's fields to the views of its layout and routes clicks on four of them
 * to onViewClicked. The constructor looks up each id in the source view, casts it to the field's
 * type and stores it. The four clickable views are also kept in this class so unbind can remove
 * their listeners. unbind clears the activity's view fields and those listeners, and calling it a
 * second time throws.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.AppResources;

public class SmKitingActivity_ViewBinding implements Unbinder {
  private SmKitingActivity target;

  private View view2131493096;

  private View view2131493282;

  private View view2131493283;

  private View view2131493314;

  @UiThread
  public SmKitingActivity_ViewBinding(SmKitingActivity target) {
    // With no source given, lookups start from the window's decor view, so the activity's layout
    // must already be attached to the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmKitingActivity_ViewBinding(final SmKitingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the id is missing from
    // the layout, and castView does the same when the view has a different type.
    view = Utils.findRequiredView(source, AppResources.Id.apsTitleBackLl, "field 'apsTitleBackLl' and method 'onViewClicked'");
    target.apsTitleBackLl = Utils.castView(view, AppResources.Id.apsTitleBackLl, "field 'apsTitleBackLl'", LinearLayout.class);
    // Kept only so unbind can detach this listener.
    view2131493096 = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so one quick double tap cannot call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that take no clicks are looked up and cast in one step.
    target.apsTitleTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsTitleTv, "field 'apsTitleTv'", TextView.class);
    target.apsmKitingZfbEd = Utils.findRequiredViewAsType(source, AppResources.Id.apsmKitingZfbEd, "field 'apsmKitingZfbEd'", EditText.class);
    target.apsmKitingZfbNameEd = Utils.findRequiredViewAsType(source, AppResources.Id.apsmKitingZfbNameEd, "field 'apsmKitingZfbNameEd'", EditText.class);
    target.apsmKitingMoneyEd = Utils.findRequiredViewAsType(source, AppResources.Id.apsmKitingMoneyEd, "field 'apsmKitingMoneyEd'", EditText.class);
    view = Utils.findRequiredView(source, AppResources.Id.apsmKitingALlKitingTv, "field 'apsmKitingALlKitingTv' and method 'onViewClicked'");
    target.apsmKitingALlKitingTv = Utils.castView(view, AppResources.Id.apsmKitingALlKitingTv, "field 'apsmKitingALlKitingTv'", TextView.class);
    view2131493282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, AppResources.Id.apsmKitingApplyForKitingTv, "field 'apsmKitingApplyForKitingTv' and method 'onViewClicked'");
    target.apsmKitingApplyForKitingTv = Utils.castView(view, AppResources.Id.apsmKitingApplyForKitingTv, "field 'apsmKitingApplyForKitingTv'", TextView.class);
    view2131493283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, AppResources.Id.apsmLookKitingRecordTv, "field 'apsmLookKitingRecordTv' and method 'onViewClicked'");
    target.apsmLookKitingRecordTv = Utils.castView(view, AppResources.Id.apsmLookKitingRecordTv, "field 'apsmLookKitingRecordTv'", TextView.class);
    view2131493314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.apsmCanKitingMoneyTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmCanKitingMoneyTv, "field 'apsmCanKitingMoneyTv'", TextView.class);
    target.apsm_cankiting_money_express_price_text = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_cankiting_money_express_price_text, "field 'apsm_cankiting_money_express_price_text'", TextView.class);
    target.apsmKitingPopupWindowRlBg = Utils.findRequiredViewAsType(source, AppResources.Id.apsmKitingPopupWindowRlBg, "field 'apsmKitingPopupWindowRlBg'", RelativeLayout.class);
    target.apsmKitingMainView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmKitingMainView, "field 'apsmKitingMainView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmKitingActivity target = this.target;
    // Because target is set to null right after this check, a second unbind always reaches the
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apsTitleBackLl = null;
    target.apsTitleTv = null;
    target.apsmKitingZfbEd = null;
    target.apsmKitingZfbNameEd = null;
    target.apsmKitingMoneyEd = null;
    target.apsmKitingALlKitingTv = null;
    target.apsmKitingApplyForKitingTv = null;
    target.apsmLookKitingRecordTv = null;
    target.apsmCanKitingMoneyTv = null;
    target.apsm_cankiting_money_express_price_text = null;
    target.apsmKitingPopupWindowRlBg = null;
    target.apsmKitingMainView = null;

    // Detaching the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    view2131493096.setOnClickListener(null);
    view2131493096 = null;
    view2131493282.setOnClickListener(null);
    view2131493282 = null;
    view2131493283.setOnClickListener(null);
    view2131493283 = null;
    view2131493314.setOnClickListener(null);
    view2131493314 = null;
  }
}
