/*
 * Connects MyIncomeActivity's fields to its layout. The constructor looks up each view by id under
 * the source view, stores it in the activity field, and gives the back, detail and two exchange
 * views a debouncing click listener that forwards to onViewClicked. The four clickable views are
 * also kept here so that unbind can remove their listeners after clearing the activity fields.
 */
package com.norraren.sousoudaojia.fragment.emotionalcompanionship.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class MyIncomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the binding as cleared.
   */
  private MyIncomeActivity target;

  /**
   * This field and the three below are kept only so that unbind can detach their click listeners.
   */
  private View viewBackLl;

  private View viewTvRight;

  private View viewUseSouDrillConvertMoneyTv;

  private View viewGoGiveAwayConvertMoneyTv;

  @UiThread
  public MyIncomeActivity_ViewBinding(MyIncomeActivity target) {
    // The window's decor view is the root, so every id in the activity's layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIncomeActivity_ViewBinding(final MyIncomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the text names the field and method for
    // that error.
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    viewBackLl = view;
    // ButterKnife's debouncing listener drops a second click that arrives while an earlier one is
    // still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title, the income figures and the amount views are looked up without click handling.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.myIncomeShowSouDrillTv = Utils.findRequiredViewAsType(source, R.id.myIncomeShowSouDrillTv, "field 'myIncomeShowSouDrillTv'", TextView.class);
    target.todayIncomeTv = Utils.findRequiredViewAsType(source, R.id.todayIncomeTv, "field 'todayIncomeTv'", TextView.class);
    target.accumulateIncomeTv = Utils.findRequiredViewAsType(source, R.id.accumulateIncomeTv, "field 'accumulateIncomeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.useSouDrillConvertMoneyTv, "field 'useSouDrillConvertMoneyTv' and method 'onViewClicked'");
    target.useSouDrillConvertMoneyTv = Utils.castView(view, R.id.useSouDrillConvertMoneyTv, "field 'useSouDrillConvertMoneyTv'", TextView.class);
    viewUseSouDrillConvertMoneyTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.goGiveAwayConvertMoneyTv, "field 'goGiveAwayConvertMoneyTv' and method 'onViewClicked'");
    target.goGiveAwayConvertMoneyTv = Utils.castView(view, R.id.goGiveAwayConvertMoneyTv, "field 'goGiveAwayConvertMoneyTv'", TextView.class);
    viewGoGiveAwayConvertMoneyTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIncomeActivity target = this.target;
    // Calling unbind a second time throws instead of failing silently on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.titleTv = null;
    target.tvRight = null;
    target.myIncomeShowSouDrillTv = null;
    target.todayIncomeTv = null;
    target.accumulateIncomeTv = null;
    target.useSouDrillConvertMoneyTv = null;
    target.goGiveAwayConvertMoneyTv = null;

    // Removing the listeners stops the views from still reaching the cleared activity through
    // target.
    viewBackLl.setOnClickListener(null);
    viewBackLl = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewUseSouDrillConvertMoneyTv.setOnClickListener(null);
    viewUseSouDrillConvertMoneyTv = null;
    viewGoGiveAwayConvertMoneyTv.setOnClickListener(null);
    viewGoGiveAwayConvertMoneyTv = null;
  }
}
