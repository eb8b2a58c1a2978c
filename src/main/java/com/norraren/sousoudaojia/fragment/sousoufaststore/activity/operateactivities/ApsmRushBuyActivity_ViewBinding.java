/*
 * Wires the rush-buy activity's fields to the views of its layout and later releases them. The
 * constructor looks up each view by id under the given root, casts it to the field's type and
 * stores it on the activity. unbind then nulls the same fields and forgets the activity. The views
 * must already exist when the constructor runs, and unbind may run only once per binding.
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
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

/**
 * Implements Unbinder so the owner can keep it under that type and release every binding through
 * one call.
 */
public class ApsmRushBuyActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, or null once unbind has run; unbind treats the null as its already-cleared
   * marker.
   */
  private ApsmRushBuyActivity target;

  @UiThread
  public ApsmRushBuyActivity_ViewBinding(ApsmRushBuyActivity target) {
    // Searches from the window's decor view, which holds the whole content layout, so the
    // activity's layout must be set before this runs or the required lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApsmRushBuyActivity_ViewBinding(ApsmRushBuyActivity target, View source) {
    this.target = target;

    // Each lookup is required: an id missing from the layout fails here at construction, and the
    // quoted text names the field in that error, so it should match the field it sits beside.
    target.saveMoneyBackRl = Utils.findRequiredViewAsType(source, R.id.save_money_back_rl, "field 'saveMoneyBackRl'", RelativeLayout.class);
    target.real_time_sale_title = Utils.findRequiredViewAsType(source, R.id.real_time_sale_title, "field 'real_time_sale_title'", RelativeLayout.class);
    target.saveMoneyTitleTxt = Utils.findRequiredViewAsType(source, R.id.save_money_title_txt, "field 'saveMoneyTitleTxt'", TextView.class);
    target.realTimeSaleList = Utils.findRequiredViewAsType(source, R.id.real_time_sale_list, "field 'realTimeSaleList'", RecyclerView.class);
    target.realTimeSaleBgRl = Utils.findRequiredViewAsType(source, R.id.real_time_sale_bg_rl, "field 'realTimeSaleBgRl'", RelativeLayout.class);
    target.realTimeSaleFresh = Utils.findRequiredViewAsType(source, R.id.real_time_sale_fresh, "field 'realTimeSaleFresh'", SwipeRefreshLayout.class);
    target.head_rush_buy_select_top = Utils.findRequiredViewAsType(source, R.id.head_rush_buy_select_top, "field 'head_rush_buy_select_top'", LinearLayout.class);
    target.head_rush_buy_sale_price_top = Utils.findRequiredViewAsType(source, R.id.head_rush_buy_sale_price_top, "field 'head_rush_buy_sale_price_top'", LinearLayout.class);
    target.head_rush_buy_comprehensive_top = Utils.findRequiredViewAsType(source, R.id.head_rush_buy_comprehensive_top, "field 'head_rush_buy_comprehensive_top'", TextView.class);
    target.head_rush_buy_sale_num_top = Utils.findRequiredViewAsType(source, R.id.head_rush_buy_sale_num_top, "field 'head_rush_buy_sale_num_top'", TextView.class);
    target.head_rush_buy_sale_price_tv_top = Utils.findRequiredViewAsType(source, R.id.head_rush_buy_sale_price_tv_top, "field 'head_rush_buy_sale_price_tv_top'", TextView.class);
    target.head_rush_buy_sale_price_iv_top = Utils.findRequiredViewAsType(source, R.id.head_rush_buy_sale_price_iv_top, "field 'head_rush_buy_sale_price_iv_top'", ImageView.class);
    // The divider uses the plain lookup with no cast, so its field accepts any View.
    target.head_rush_buy_line_top = Utils.findRequiredView(source, R.id.head_rush_buy_line_top, "field 'head_rush_buy_line_top'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Keeps a local copy so the fields can still be reached after the member reference is cleared
    // on the next lines.
    ApsmRushBuyActivity target = this.target;
    // A second call to unbind reaches this check because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to these views; code in the activity that
    // reads them after unbind sees null.
    target.saveMoneyBackRl = null;
    target.real_time_sale_title = null;
    target.saveMoneyTitleTxt = null;
    target.realTimeSaleList = null;
    target.realTimeSaleBgRl = null;
    target.realTimeSaleFresh = null;
    target.head_rush_buy_select_top = null;
    target.head_rush_buy_sale_price_top = null;
    target.head_rush_buy_comprehensive_top = null;
    target.head_rush_buy_sale_num_top = null;
    target.head_rush_buy_sale_price_tv_top = null;
    target.head_rush_buy_sale_price_iv_top = null;
    target.head_rush_buy_line_top = null;
  }
}
