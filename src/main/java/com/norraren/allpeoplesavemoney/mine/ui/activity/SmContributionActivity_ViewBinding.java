/*
 * Looks up each view of SmContributionActivity's layout by id, casts it to its field's type and
 * stores it in the activity. Five of the views also get a debouncing click listener that forwards
 * to target.onViewClicked. The one-argument constructor searches the window's decor view, so it
 * can only run after the activity's content view is set. unbind clears every field and removes the
 * five listeners; it may run only once, and a second call throws.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.mine.view.SlideRingScaleView;
import com.sunfusheng.marqueeview.MarqueeView;

/**
 * Binds this screen's views and click handlers to SmContributionActivity, and releases them in unbind.
 */
public class SmContributionActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private SmContributionActivity target;

  /**
   * The clickable views are also kept here, so unbind can still detach their listeners after it
   * has nulled the activity's fields.
   */
  private View viewApsmContributionLinearLayout;

  private View viewApsmContributionRightTitleTv;

  private View viewApsmContributionLjdhBtnTv;

  private View viewApsmContributionBottomBtnTv;

  private View viewApsmContributionLevitateBottomBtnTv;

  @UiThread
  public SmContributionActivity_ViewBinding(SmContributionActivity target) {
    // Lookups run under the decor view, so if the layout is not set yet, every required view is
    // missing and the binding throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmContributionActivity_ViewBinding(final SmContributionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string names both the field and
    // the method, so the error points at what needs the view.
    view = Utils.findRequiredView(source, R.id.apsmContributionLinearLayout, "field 'apsmContributionLinearLayout' and method 'onViewClicked'");
    // castView throws if the view found is not a LinearLayout, which catches a layout that uses a
    // different widget for this id.
    target.apsmContributionLinearLayout = Utils.castView(view, R.id.apsmContributionLinearLayout, "field 'apsmContributionLinearLayout'", LinearLayout.class);
    viewApsmContributionLinearLayout = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onViewClicked with the tapped view, so the activity
        // must tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which looks up and casts in one call
    // with the same failure rules.
    target.apsmContributionTitleTv = Utils.findRequiredViewAsType(source, R.id.apsmContributionTitleTv, "field 'apsmContributionTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.apsmContributionRightTitleTv, "field 'apsmContributionRightTitleTv' and method 'onViewClicked'");
    target.apsmContributionRightTitleTv = Utils.castView(view, R.id.apsmContributionRightTitleTv, "field 'apsmContributionRightTitleTv'", TextView.class);
    viewApsmContributionRightTitleTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.apsmContributionStartTv = Utils.findRequiredViewAsType(source, R.id.apsmContributionStartTv, "field 'apsmContributionStartTv'", TextView.class);
    target.apsmContributionEndTv = Utils.findRequiredViewAsType(source, R.id.apsmContributionEndTv, "field 'apsmContributionEndTv'", TextView.class);
    target.apsmContributionCanHintPriceTv = Utils.findRequiredViewAsType(source, R.id.apsmContributionCanHintPriceTv, "field 'apsmContributionCanHintPriceTv'", TextView.class);
    target.apsmContributionCanPriceTv = Utils.findRequiredViewAsType(source, R.id.apsmContributionCanPriceTv, "field 'apsmContributionCanPriceTv'", TextView.class);
    target.apsmContributionCanPriceLl = Utils.findRequiredViewAsType(source, R.id.apsmContributionCanPriceLl, "field 'apsmContributionCanPriceLl'", LinearLayout.class);
    // SlideRingScaleView is a custom view, so the layout must declare this exact class under this
    // id or the cast fails.
    target.apsmContributionSlideRingScaleView = Utils.findRequiredViewAsType(source, R.id.apsmContributionSlideRingScaleView, "field 'apsmContributionSlideRingScaleView'", SlideRingScaleView.class);
    view = Utils.findRequiredView(source, R.id.apsmContributionLjdhBtnTv, "field 'apsmContributionLjdhBtnTv' and method 'onViewClicked'");
    target.apsmContributionLjdhBtnTv = Utils.castView(view, R.id.apsmContributionLjdhBtnTv, "field 'apsmContributionLjdhBtnTv'", TextView.class);
    viewApsmContributionLjdhBtnTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.apsmContributionHintTv = Utils.findRequiredViewAsType(source, R.id.apsmContributionHintTv, "field 'apsmContributionHintTv'", TextView.class);
    target.apsmContributionListRecyclerView = Utils.findRequiredViewAsType(source, R.id.apsmContributionListRecyclerView, "field 'apsmContributionListRecyclerView'", RecyclerView.class);
    target.apsmContributionListTopTv = Utils.findRequiredViewAsType(source, R.id.apsmContributionListTopTv, "field 'apsmContributionListTopTv'", TextView.class);
    // MarqueeView comes from the marqueeview library and is cast in the same way as the platform
    // widgets.
    target.apsmContributionListScrollMarqueeView = Utils.findRequiredViewAsType(source, R.id.apsmContributionListScrollMarqueeView, "field 'apsmContributionListScrollMarqueeView'", MarqueeView.class);
    target.apsmContributionListScrollRl = Utils.findRequiredViewAsType(source, R.id.apsmContributionListScrollRl, "field 'apsmContributionListScrollRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.apsmContributionBottomBtnTv, "field 'apsmContributionBottomBtnTv' and method 'onViewClicked'");
    target.apsmContributionBottomBtnTv = Utils.castView(view, R.id.apsmContributionBottomBtnTv, "field 'apsmContributionBottomBtnTv'", TextView.class);
    viewApsmContributionBottomBtnTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.apsmContributionBottomHintTv = Utils.findRequiredViewAsType(source, R.id.apsmContributionBottomHintTv, "field 'apsmContributionBottomHintTv'", TextView.class);
    target.apsmContributionMainView = Utils.findRequiredViewAsType(source, R.id.apsmContributionMainView, "field 'apsmContributionMainView'", RelativeLayout.class);
    target.apsmContributionPriceTv = Utils.findRequiredViewAsType(source, R.id.apsmContributionPriceTv, "field 'apsmContributionPriceTv'", TextView.class);
    // The field and the id share the same spelling, so renaming one requires renaming the other in
    // the activity and the layout.
    target.apsmContrubutionScrollView = Utils.findRequiredViewAsType(source, R.id.apsmContrubutionScrollView, "field 'apsmContrubutionScrollView'", ScrollView.class);
    target.apsmContributionRedeemedTv = Utils.findRequiredViewAsType(source, R.id.apsmContributionRedeemedTv, "field 'apsmContributionRedeemedTv'", TextView.class);
    target.apsmContributionWithSettlementTv = Utils.findRequiredViewAsType(source, R.id.apsmContributionWithSettlementTv, "field 'apsmContributionWithSettlementTv'", TextView.class);
    target.apsmContributionBottomImageView = Utils.findRequiredViewAsType(source, R.id.apsmContributionBottomImageView, "field 'apsmContributionBottomImageView'", ImageView.class);
    target.apsmContributionLevitateBottomBtnRl = Utils.findRequiredViewAsType(source, R.id.apsmContributionLevitateBottomBtnRl, "field 'apsmContributionLevitateBottomBtnRl'", RelativeLayout.class);
    target.apsmContributionBgRl = Utils.findRequiredViewAsType(source, R.id.apsmContributionBgRl, "field 'apsmContributionBgRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.apsmContributionLevitateBottomBtnTv, "field 'apsmContributionLevitateBottomBtnTv' and method 'onViewClicked'");
    target.apsmContributionLevitateBottomBtnTv = Utils.castView(view, R.id.apsmContributionLevitateBottomBtnTv, "field 'apsmContributionLevitateBottomBtnTv'", TextView.class);
    viewApsmContributionLevitateBottomBtnTv = view;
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
    // The target is read into a local and the member is nulled first, so a later call sees null
    // and throws before touching any field.
    SmContributionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views, so they are not held after
    // unbind.
    target.apsmContributionLinearLayout = null;
    target.apsmContributionTitleTv = null;
    target.apsmContributionRightTitleTv = null;
    target.apsmContributionStartTv = null;
    target.apsmContributionEndTv = null;
    target.apsmContributionCanHintPriceTv = null;
    target.apsmContributionCanPriceTv = null;
    target.apsmContributionCanPriceLl = null;
    target.apsmContributionSlideRingScaleView = null;
    target.apsmContributionLjdhBtnTv = null;
    target.apsmContributionHintTv = null;
    target.apsmContributionListRecyclerView = null;
    target.apsmContributionListTopTv = null;
    target.apsmContributionListScrollMarqueeView = null;
    target.apsmContributionListScrollRl = null;
    target.apsmContributionBottomBtnTv = null;
    target.apsmContributionBottomHintTv = null;
    target.apsmContributionMainView = null;
    target.apsmContributionPriceTv = null;
    target.apsmContrubutionScrollView = null;
    target.apsmContributionRedeemedTv = null;
    target.apsmContributionWithSettlementTv = null;
    target.apsmContributionBottomImageView = null;
    target.apsmContributionLevitateBottomBtnRl = null;
    target.apsmContributionBgRl = null;
    target.apsmContributionLevitateBottomBtnTv = null;

    // Each listener refers to the activity through target, so removing the listeners stops the
    // views from keeping the activity reachable.
    viewApsmContributionLinearLayout.setOnClickListener(null);
    viewApsmContributionLinearLayout = null;
    viewApsmContributionRightTitleTv.setOnClickListener(null);
    viewApsmContributionRightTitleTv = null;
    viewApsmContributionLjdhBtnTv.setOnClickListener(null);
    viewApsmContributionLjdhBtnTv = null;
    viewApsmContributionBottomBtnTv.setOnClickListener(null);
    viewApsmContributionBottomBtnTv = null;
    viewApsmContributionLevitateBottomBtnTv.setOnClickListener(null);
    viewApsmContributionLevitateBottomBtnTv = null;
  }
}
