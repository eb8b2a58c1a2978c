/*
 * Connects the activity's annotated fields and its click method to the views of its layout. The
 * constructor finds each required view by id, casts it to the field's type and stores it in the
 * activity. It also wraps the back, new-apply and applied containers in debouncing click listeners
 * that forward to onViewClicked. unbind clears those fields and listeners and can run only once.
 */
package com.norraren.sousoudaojia.fragment.distsystem.ui.activity;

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

import com.norraren.sousoudaojia.view.CustomViewPager;
import com.norraren.sousoudaojia.R;

public class DistributionSystemActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks bindings that were already cleared.
   */
  private DistributionSystemActivity target;

  /**
   * These keep the clickable views so unbind can remove their listeners after the activity fields
   * are nulled.
   */
  private View saveMoneyBackView;

  private View newApplyView;

  private View newApplyedView;

  @UiThread
  public DistributionSystemActivity_ViewBinding(DistributionSystemActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DistributionSystemActivity_ViewBinding(final DistributionSystemActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing, so a layout
    // without these views cannot bind.
    view = Utils.findRequiredView(source, R.id.save_money_back_rl, "field 'saveMoneyBackRl' and method 'onViewClicked'");
    target.saveMoneyBackRl = Utils.castView(view, R.id.save_money_back_rl, "field 'saveMoneyBackRl'", RelativeLayout.class);
    saveMoneyBackView = view;
    // The debouncing listener forwards the click to onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.saveMoneyTitleTxt = Utils.findRequiredViewAsType(source, R.id.save_money_title_txt, "field 'saveMoneyTitleTxt'", TextView.class);
    target.newApsmNewApplyIv = Utils.findRequiredViewAsType(source, R.id.new_apsm_new_apply_iv, "field 'newApsmNewApplyIv'", ImageView.class);
    target.newApsmNewApplyTv = Utils.findRequiredViewAsType(source, R.id.new_apsm_new_apply_tv, "field 'newApsmNewApplyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.new_apsm_new_apply_ll, "field 'newApsmNewApplyLl' and method 'onViewClicked'");
    target.newApsmNewApplyLl = Utils.castView(view, R.id.new_apsm_new_apply_ll, "field 'newApsmNewApplyLl'", LinearLayout.class);
    newApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.newApsmNewApplyedIv = Utils.findRequiredViewAsType(source, R.id.new_apsm_new_applyed_iv, "field 'newApsmNewApplyedIv'", ImageView.class);
    target.newApsmNewApplyedTv = Utils.findRequiredViewAsType(source, R.id.new_apsm_new_applyed_tv, "field 'newApsmNewApplyedTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.new_apsm_new_applyed_ll, "field 'newApsmNewApplyedLl' and method 'onViewClicked'");
    target.newApsmNewApplyedLl = Utils.castView(view, R.id.new_apsm_new_applyed_ll, "field 'newApsmNewApplyedLl'", LinearLayout.class);
    newApplyedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.new_apsm_apply_title = Utils.findRequiredViewAsType(source, R.id.new_apsm_apply_title, "field 'new_apsm_apply_title'", RelativeLayout.class);
    target.newApsmApplyVp = Utils.findRequiredViewAsType(source, R.id.new_apsm_apply_vp, "field 'newApsmApplyVp'", CustomViewPager.class);
    // This overlay is stored as a plain View, since the activity only animates it and toggles its
    // visibility.
    target.new_apsm_apply_center_bg = Utils.findRequiredView(source, R.id.new_apsm_apply_center_bg, "field 'new_apsm_apply_center_bg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DistributionSystemActivity target = this.target;
    // A second unbind throws here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveMoneyBackRl = null;
    target.saveMoneyTitleTxt = null;
    target.newApsmNewApplyIv = null;
    target.newApsmNewApplyTv = null;
    target.newApsmNewApplyLl = null;
    target.newApsmNewApplyedIv = null;
    target.newApsmNewApplyedTv = null;
    target.newApsmNewApplyedLl = null;
    target.new_apsm_apply_title = null;
    target.newApsmApplyVp = null;
    target.new_apsm_apply_center_bg = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views stop
    // holding the activity.
    saveMoneyBackView.setOnClickListener(null);
    saveMoneyBackView = null;
    newApplyView.setOnClickListener(null);
    newApplyView = null;
    newApplyedView.setOnClickListener(null);
    newApplyedView = null;
  }
}
