/*
 * Looks up the views of the life-pay cost home screen and stores them in the activity's fields.
 * Three of those views are also wired so that each click goes to the activity's onViewClicked. The
 * binding keeps its own reference to each clickable view, so unbind can still detach the listeners
 * after it has nulled the activity's fields. It must be built after the layout is in the window,
 * and unbind may run only once.
 */
package com.norraren.allpeoplesavemoney.lifepay.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.AppResources;

public class LifePayCostHomeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value here means the bindings have
   * already been released.
   */
  private LifePayCostHomeActivity target;

  /**
   * Held apart from the activity's field so that unbind can still reach this view to remove its
   * click listener.
   */
  private View saveMoneyBackRlView;

  private View titleRightTitleLlView;

  private View saveMoneyTitleTxtView;

  /**
   * Searches the whole window through its decor view, so setContentView must already have run or
   * the required lookups throw.
   */
  @UiThread
  public LifePayCostHomeActivity_ViewBinding(LifePayCostHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LifePayCostHomeActivity_ViewBinding(final LifePayCostHomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and its message names the quoted field and
    // method. castView then checks that the view really is a RelativeLayout.
    view = Utils.findRequiredView(source, AppResources.Id.save_money_back_rl, "field 'saveMoneyBackRl' and method 'onViewClicked'");
    target.saveMoneyBackRl = Utils.castView(view, AppResources.Id.save_money_back_rl, "field 'saveMoneyBackRl'", RelativeLayout.class);
    saveMoneyBackRlView = view;
    // Each of the three clickable views gets its own debouncing listener, and all of them call the
    // same onViewClicked, which has to tell them apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are looked up and cast in a single call.
    target.titleRightImageView = Utils.findRequiredViewAsType(source, AppResources.Id.titleRightImageView, "field 'titleRightImageView'", ImageView.class);
    view = Utils.findRequiredView(source, AppResources.Id.titleRightTitleLl, "field 'titleRightTitleLl' and method 'onViewClicked'");
    target.titleRightTitleLl = Utils.castView(view, AppResources.Id.titleRightTitleLl, "field 'titleRightTitleLl'", LinearLayout.class);
    titleRightTitleLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, AppResources.Id.save_money_title_txt, "field 'saveMoneyTitleTxt' and method 'onViewClicked'");
    target.saveMoneyTitleTxt = Utils.castView(view, AppResources.Id.save_money_title_txt, "field 'saveMoneyTitleTxt'", TextView.class);
    saveMoneyTitleTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.save_money_title_txt_image = Utils.findRequiredViewAsType(source, AppResources.Id.save_money_title_txt_image, "field 'save_money_title_txt_image'", ImageView.class);
    target.apsmLifepaycosthomeRecyclerview = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_lifepaycosthome_recyclerview, "field 'apsmLifepaycosthomeRecyclerview'", RecyclerView.class);
    // These two fields are plain View, so no type cast is checked.
    target.apsm_lifepaycosthome_bgview = Utils.findRequiredView(source, AppResources.Id.apsm_lifepaycosthome_bgview, "field 'apsm_lifepaycosthome_bgview'");
    target.activity_apsm_lifepaycosthome_bottomll = Utils.findRequiredView(source, AppResources.Id.activity_apsm_lifepaycosthome_bottomll, "field 'activity_apsm_lifepaycosthome_bottomll'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LifePayCostHomeActivity target = this.target;
    // A second call fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    target.saveMoneyBackRl = null;
    target.titleRightImageView = null;
    target.titleRightTitleLl = null;
    target.saveMoneyTitleTxt = null;
    target.save_money_title_txt_image = null;
    target.apsmLifepaycosthomeRecyclerview = null;
    target.apsm_lifepaycosthome_bgview = null;
    target.activity_apsm_lifepaycosthome_bottomll = null;

    // Removing the listeners drops the anonymous listener objects, which hold the activity through
    // the captured target.
    saveMoneyBackRlView.setOnClickListener(null);
    saveMoneyBackRlView = null;
    titleRightTitleLlView.setOnClickListener(null);
    titleRightTitleLlView = null;
    saveMoneyTitleTxtView.setOnClickListener(null);
    saveMoneyTitleTxtView = null;
  }
}
