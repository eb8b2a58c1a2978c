/*
 * Connects the activity's @BindView fields and its @OnClick method to the views of the layout. The
 * constructor finds each view by id under a root view, casts it to the field's type and stores it
 * on the target. It gives the seven clickable views a debouncing listener that calls
 * target.onViewClicked. Those seven views are also kept in fields here, so unbind can detach their
 * listeners after clearing the target's fields. unbind may run only once per binding.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.baseutils.view.CircleImageView;

public class SmMyFansInfoAcityvity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null here marks the binding as already cleared.
   */
  private SmMyFansInfoAcityvity target;

  /**
   * Each view2131493... field keeps one of the seven clickable views so that its listener can be
   * removed in unbind.
   */
  private View view2131493452;

  private View view2131493438;

  private View view2131493427;

  private View view2131493440;

  private View view2131493444;

  private View view2131493431;

  private View view2131493450;

  @UiThread
  public SmMyFansInfoAcityvity_ViewBinding(SmMyFansInfoAcityvity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmMyFansInfoAcityvity_ViewBinding(final SmMyFansInfoAcityvity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error built from the description string when the id is
    // missing. castView then checks the type, here LinearLayout, and fails in the same way on a
    // mismatch.
    view = Utils.findRequiredView(source, AppResources.id.apsmMyFansInfonLinearLayout, "field 'apsmMyFansInfonLinearLayout' and method 'onViewClicked'");
    target.apsmMyFansInfonLinearLayout = Utils.castView(view, AppResources.id.apsmMyFansInfonLinearLayout, "field 'apsmMyFansInfonLinearLayout'", LinearLayout.class);
    view2131493452 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one. A quick double tap on the unbind text therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same method, which tells the views apart by getId().
        target.onViewClicked(p0);
      }
    });
    // Views that are not clicked are looked up and cast in a single call and get no listener.
    target.apsmMyFansInfoTitleTv = Utils.findRequiredViewAsType(source, AppResources.id.apsmMyFansInfoTitleTv, "field 'apsmMyFansInfoTitleTv'", TextView.class);
    target.apsmMyFansInfoCircleImageView = Utils.findRequiredViewAsType(source, AppResources.id.apsmMyFansInfoCircleImageView, "field 'apsmMyFansInfoCircleImageView'", CircleImageView.class);
    target.apsmMyFansInfoNameTv = Utils.findRequiredViewAsType(source, AppResources.id.apsmMyFansInfoNameTv, "field 'apsmMyFansInfoNameTv'", TextView.class);
    target.apsmMyFansInfoStatusImageView = Utils.findRequiredViewAsType(source, AppResources.id.apsmMyFansInfoStatusImageView, "field 'apsmMyFansInfoStatusImageView'", ImageView.class);
    target.apsmMyFansInfoTimeTv = Utils.findRequiredViewAsType(source, AppResources.id.apsmMyFansInfoTimeTv, "field 'apsmMyFansInfoTimeTv'", TextView.class);
    target.apsmMyFansInfoHintPhoneTv = Utils.findRequiredViewAsType(source, AppResources.id.apsmMyFansInfoHintPhoneTv, "field 'apsmMyFansInfoHintPhoneTv'", TextView.class);
    view = Utils.findRequiredView(source, AppResources.id.apsmMyFansInfoPhoneTv, "field 'apsmMyFansInfoPhoneTv' and method 'onViewClicked'");
    target.apsmMyFansInfoPhoneTv = Utils.castView(view, AppResources.id.apsmMyFansInfoPhoneTv, "field 'apsmMyFansInfoPhoneTv'", TextView.class);
    view2131493438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, AppResources.id.apsmMyFansInfoAddWeChatImageView, "field 'apsmMyFansInfoAddWeChatImageView' and method 'onViewClicked'");
    target.apsmMyFansInfoAddWeChatImageView = Utils.castView(view, AppResources.id.apsmMyFansInfoAddWeChatImageView, "field 'apsmMyFansInfoAddWeChatImageView'", ImageView.class);
    view2131493427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.apsmMyFansInfoShareTv = Utils.findRequiredViewAsType(source, AppResources.id.apsmMyFansInfoShareTv, "field 'apsmMyFansInfoShareTv'", TextView.class);
    view = Utils.findRequiredView(source, AppResources.id.apsmMyFansInfoShareImageView, "field 'apsmMyFansInfoShareImageView' and method 'onViewClicked'");
    target.apsmMyFansInfoShareImageView = Utils.castView(view, AppResources.id.apsmMyFansInfoShareImageView, "field 'apsmMyFansInfoShareImageView'", ImageView.class);
    view2131493440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.apsmMyFansInfoShareRl = Utils.findRequiredViewAsType(source, AppResources.id.apsmMyFansInfoShareRl, "field 'apsmMyFansInfoShareRl'", RelativeLayout.class);
    // The plain View fields need no cast, so the untyped lookup is used.
    target.apsmMyFansInfoView = Utils.findRequiredView(source, AppResources.id.apsmMyFansInfoView, "field 'apsmMyFansInfoView'");
    target.apsmMyFansInfoThisMonthTv = Utils.findRequiredViewAsType(source, AppResources.id.apsmMyFansInfoThisMonthTv, "field 'apsmMyFansInfoThisMonthTv'", TextView.class);
    target.apsmMyFansInfoThisMonthView = Utils.findRequiredView(source, AppResources.id.apsmMyFansInfoThisMonthView, "field 'apsmMyFansInfoThisMonthView'");
    // The "this month" tab container gets a listener, while its label and underline above are only
    // bound.
    view = Utils.findRequiredView(source, AppResources.id.apsmMyFansInfoThisMonthLl, "field 'apsmMyFansInfoThisMonthLl' and method 'onViewClicked'");
    target.apsmMyFansInfoThisMonthLl = Utils.castView(view, AppResources.id.apsmMyFansInfoThisMonthLl, "field 'apsmMyFansInfoThisMonthLl'", LinearLayout.class);
    view2131493444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.apsmMyFansInfoGrandTotalTv = Utils.findRequiredViewAsType(source, AppResources.id.apsmMyFansInfoGrandTotalTv, "field 'apsmMyFansInfoGrandTotalTv'", TextView.class);
    target.apsmMyFansInfoGrandTotalView = Utils.findRequiredView(source, AppResources.id.apsmMyFansInfoGrandTotalView, "field 'apsmMyFansInfoGrandTotalView'");
    // The grand total container is wired the same way as the month tab, and onViewClicked decides
    // which tab was chosen.
    view = Utils.findRequiredView(source, AppResources.id.apsmMyFansInfoGrandTotalLl, "field 'apsmMyFansInfoGrandTotalLl' and method 'onViewClicked'");
    target.apsmMyFansInfoGrandTotalLl = Utils.castView(view, AppResources.id.apsmMyFansInfoGrandTotalLl, "field 'apsmMyFansInfoGrandTotalLl'", LinearLayout.class);
    view2131493431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.apsmMyFansInfoTopToTileLl = Utils.findRequiredViewAsType(source, AppResources.id.apsmMyFansInfoTopToTileLl, "field 'apsmMyFansInfoTopToTileLl'", LinearLayout.class);
    target.apsmMyFansInfoRecommendFansNumberTv = Utils.findRequiredViewAsType(source, AppResources.id.apsmMyFansInfoRecommendFansNumberTv, "field 'apsmMyFansInfoRecommendFansNumberTv'", TextView.class);
    target.apsmMyFansInfoContributionNumberTv = Utils.findRequiredViewAsType(source, AppResources.id.apsmMyFansInfoContributionNumberTv, "field 'apsmMyFansInfoContributionNumberTv'", TextView.class);
    target.apsmMyFansInfoOrderNumberTv = Utils.findRequiredViewAsType(source, AppResources.id.apsmMyFansInfoOrderNumberTv, "field 'apsmMyFansInfoOrderNumberTv'", TextView.class);
    target.apsmMyFansInfoOrderAmountNumberTv = Utils.findRequiredViewAsType(source, AppResources.id.apsmMyFansInfoOrderAmountNumberTv, "field 'apsmMyFansInfoOrderAmountNumberTv'", TextView.class);
    target.apsmMyFansInfoCommissionNumberTv = Utils.findRequiredViewAsType(source, AppResources.id.apsmMyFansInfoCommissionNumberTv, "field 'apsmMyFansInfoCommissionNumberTv'", TextView.class);
    // The unbind text is the last clickable view. Its listener leads to presenter.unbindFans.
    view = Utils.findRequiredView(source, AppResources.id.apsmMyFansInfoUnBinderTv, "field 'apsmMyFansInfoUnBinderTv' and method 'onViewClicked'");
    target.apsmMyFansInfoUnBinderTv = Utils.castView(view, AppResources.id.apsmMyFansInfoUnBinderTv, "field 'apsmMyFansInfoUnBinderTv'", TextView.class);
    view2131493450 = view;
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
    SmMyFansInfoAcityvity target = this.target;
    // A second call throws IllegalStateException instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so even a call that fails partway leaves the
    // binding marked as cleared.
    this.target = null;

    // All 26 bound fields are set to null. Code that reaches the activity after this point, such
    // as a late showFansInfo callback, would find null views.
    target.apsmMyFansInfonLinearLayout = null;
    target.apsmMyFansInfoTitleTv = null;
    target.apsmMyFansInfoCircleImageView = null;
    target.apsmMyFansInfoNameTv = null;
    target.apsmMyFansInfoStatusImageView = null;
    target.apsmMyFansInfoTimeTv = null;
    target.apsmMyFansInfoHintPhoneTv = null;
    target.apsmMyFansInfoPhoneTv = null;
    target.apsmMyFansInfoAddWeChatImageView = null;
    target.apsmMyFansInfoShareTv = null;
    target.apsmMyFansInfoShareImageView = null;
    target.apsmMyFansInfoShareRl = null;
    target.apsmMyFansInfoView = null;
    target.apsmMyFansInfoThisMonthTv = null;
    target.apsmMyFansInfoThisMonthView = null;
    target.apsmMyFansInfoThisMonthLl = null;
    target.apsmMyFansInfoGrandTotalTv = null;
    target.apsmMyFansInfoGrandTotalView = null;
    target.apsmMyFansInfoGrandTotalLl = null;
    target.apsmMyFansInfoTopToTileLl = null;
    target.apsmMyFansInfoRecommendFansNumberTv = null;
    target.apsmMyFansInfoContributionNumberTv = null;
    target.apsmMyFansInfoOrderNumberTv = null;
    target.apsmMyFansInfoOrderAmountNumberTv = null;
    target.apsmMyFansInfoCommissionNumberTv = null;
    target.apsmMyFansInfoUnBinderTv = null;

    // Each listener holds the target activity. Removing the listeners stops the views from holding
    // on to the activity, and nulling the fields drops this binding's own references.
    view2131493452.setOnClickListener(null);
    view2131493452 = null;
    view2131493438.setOnClickListener(null);
    view2131493438 = null;
    view2131493427.setOnClickListener(null);
    view2131493427 = null;
    view2131493440.setOnClickListener(null);
    view2131493440 = null;
    view2131493444.setOnClickListener(null);
    view2131493444 = null;
    view2131493431.setOnClickListener(null);
    view2131493431 = null;
    view2131493450.setOnClickListener(null);
    view2131493450 = null;
  }
}
