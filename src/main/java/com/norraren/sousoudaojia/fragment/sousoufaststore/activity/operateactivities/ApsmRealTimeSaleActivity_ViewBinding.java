/*
 * Connects ApsmRealTimeSaleActivity to its views. The constructor looks up each id in the source
 * view, casts it and stores it in the activity's field, and sends clicks on the back area and the
 * right title area to onViewClicked. unbind undoes this by clearing the fields and both click
 * listeners, and it may run only once.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.activity.operateactivities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class ApsmRealTimeSaleActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private ApsmRealTimeSaleActivity target;

  /**
   * Kept so that unbind can remove the listeners set on these two views.
   */
  private View saveMoneyBackView;
  private View titleRightView2;

  @UiThread
  public ApsmRealTimeSaleActivity_ViewBinding(ApsmRealTimeSaleActivity target) {
    // With no source given, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApsmRealTimeSaleActivity_ViewBinding(final ApsmRealTimeSaleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using the quoted text in its message, when the id is not found, so
    // every bound field is non-null once construction ends.
    view = Utils.findRequiredView(source, R.id.save_money_back_rl, "field 'saveMoneyBackRl' and method 'onViewClicked'");
    target.saveMoneyBackRl = Utils.castView(view, R.id.save_money_back_rl, "field 'saveMoneyBackRl'", RelativeLayout.class);
    saveMoneyBackView = view;
    // DebouncingOnClickListener drops further clicks until a runnable it posts to the main thread
    // re-enables it, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.real_time_sale_title = Utils.findRequiredViewAsType(source, R.id.real_time_sale_title, "field 'real_time_sale_title'", RelativeLayout.class);
    target.saveMoneyTitleTxt = Utils.findRequiredViewAsType(source, R.id.save_money_title_txt, "field 'saveMoneyTitleTxt'", TextView.class);
    target.realTimeSaleList = Utils.findRequiredViewAsType(source, R.id.real_time_sale_list, "field 'realTimeSaleList'", RecyclerView.class);
    target.realTimeSaleBgRl = Utils.findRequiredViewAsType(source, R.id.real_time_sale_bg_rl, "field 'realTimeSaleBgRl'", RelativeLayout.class);
    target.realTimeSaleFresh = Utils.findRequiredViewAsType(source, R.id.real_time_sale_fresh, "field 'realTimeSaleFresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.titleRightTitleLl, "field 'titleRightTitleLl' and method 'onViewClicked'");
    target.titleRightTitleLl = Utils.castView(view, R.id.titleRightTitleLl, "field 'titleRightTitleLl'", LinearLayout.class);
    titleRightView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleRightImageView = Utils.findRequiredViewAsType(source, R.id.titleRightImageView, "field 'titleRightImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApsmRealTimeSaleActivity target = this.target;
    // A second call to unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released even while the activity object is still
    // referenced.
    target.saveMoneyBackRl = null;
    target.real_time_sale_title = null;
    target.saveMoneyTitleTxt = null;
    target.realTimeSaleList = null;
    target.realTimeSaleBgRl = null;
    target.realTimeSaleFresh = null;
    target.titleRightTitleLl = null;
    target.titleRightImageView = null;

    // Listeners are removed so the views no longer hold the anonymous listeners that reference the
    // activity.
    saveMoneyBackView.setOnClickListener(null);
    saveMoneyBackView = null;
    titleRightView2.setOnClickListener(null);
    titleRightView2 = null;
  }
}
