/*
 * Binds the shop card manage screen's views to fields of an ApsmShopCardManageActivity, wires six
 * of them to its onViewClicked method, and undoes all of it in unbind. The constructor looks up
 * each required view under a root view, casts it to the field's type and stores it on the
 * activity. For the six clickable views it also keeps its own reference, so that unbind can later
 * remove their listeners. It must be constructed after the activity's layout is set, and unbind
 * may be called only once.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.shopcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class ApsmShopCardManageActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private ApsmShopCardManageActivity target;

  /**
   * Kept only so unbind can remove the back view's click listener; the other five View fields do
   * the same for their own clickable views.
   */
  private View backView;

  private View searchCloseView;

  private View searchBtnView;

  private View rightTxtView;

  private View nullBtnView;

  private View manageBtnView;

  @UiThread
  public ApsmShopCardManageActivity_ViewBinding(ApsmShopCardManageActivity target) {
    // Uses the window's decor view as the lookup root, so each id is searched across the whole
    // window content; the layout must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApsmShopCardManageActivity_ViewBinding(final ApsmShopCardManageActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view: the assignment inside the castView call captures the found
    // view, so the next lines can store it and attach a listener without a second lookup.
    View view;
    // findRequiredView throws, naming this field and method, when the id is absent, and castView
    // throws if the view is not a RelativeLayout, so a layout change that drops or retypes this
    // view stops binding here.
    target.saveMoneyBackRl = Utils.castView(view = Utils.findRequiredView(source, R.id.save_money_back_rl, "field 'saveMoneyBackRl' and method 'onViewClicked'"), R.id.save_money_back_rl, "field 'saveMoneyBackRl'", RelativeLayout.class);
    backView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the main thread's next
    // pass, so a quick double tap calls onViewClicked once; all six clickable views pass the
    // clicked view to this one method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are looked up and type-checked in one call, and no View field is
    // kept for them.
    target.shop_card_manage_title = Utils.findRequiredViewAsType(source, R.id.shop_card_manage_title, "field 'shop_card_manage_title'", RelativeLayout.class);
    target.shop_card_manage_search_close = Utils.castView(view = Utils.findRequiredView(source, R.id.shop_card_manage_search_close, "field 'shop_card_manage_search_close' and method 'onViewClicked'"), R.id.shop_card_manage_search_close, "field 'shop_card_manage_search_close'", RelativeLayout.class);
    searchCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.saveMoneyTitleTxt = Utils.findRequiredViewAsType(source, R.id.save_money_title_txt, "field 'saveMoneyTitleTxt'", TextView.class);
    target.shopCardManageSearchEv = Utils.findRequiredViewAsType(source, R.id.shop_card_manage_search_ev, "field 'shopCardManageSearchEv'", EditText.class);
    target.shopCardManageSearchBtn = Utils.castView(view = Utils.findRequiredView(source, R.id.shop_card_manage_search_btn, "field 'shopCardManageSearchBtn' and method 'onViewClicked'"), R.id.shop_card_manage_search_btn, "field 'shopCardManageSearchBtn'", TextView.class);
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.save_money_right_txt = Utils.castView(view = Utils.findRequiredView(source, R.id.save_money_right_txt, "field 'save_money_right_txt' and method 'onViewClicked'"), R.id.save_money_right_txt, "field 'save_money_right_txt'", TextView.class);
    rightTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.shopCardManageArea = Utils.findRequiredViewAsType(source, R.id.shop_card_manage_area, "field 'shopCardManageArea'", LinearLayout.class);
    target.shop_card_manage_null_ll = Utils.findRequiredViewAsType(source, R.id.shop_card_manage_null_ll, "field 'shop_card_manage_null_ll'", LinearLayout.class);
    target.shop_card_manage_null_tv = Utils.findRequiredViewAsType(source, R.id.shop_card_manage_null_tv, "field 'shop_card_manage_null_tv'", TextView.class);
    target.shop_card_manage_null_btn = Utils.castView(view = Utils.findRequiredView(source, R.id.shop_card_manage_null_btn, "field 'shop_card_manage_null_btn' and method 'onViewClicked'"), R.id.shop_card_manage_null_btn, "field 'shop_card_manage_null_btn'", TextView.class);
    nullBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.shopCardManageBtn = Utils.castView(view = Utils.findRequiredView(source, R.id.shop_card_manage_btn, "field 'shopCardManageBtn' and method 'onViewClicked'"), R.id.shop_card_manage_btn, "field 'shopCardManageBtn'", TextView.class);
    manageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.shopCardManageBottom = Utils.findRequiredViewAsType(source, R.id.shop_card_manage_bottom, "field 'shopCardManageBottom'", RelativeLayout.class);
    target.shopCardManageList = Utils.findRequiredViewAsType(source, R.id.shop_card_manage_list, "field 'shopCardManageList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApsmShopCardManageActivity target = this.target;
    // A second unbind throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field on the activity; the activity's code must not use these fields after
    // unbinding.
    target.saveMoneyBackRl = null;
    target.shop_card_manage_title = null;
    target.shop_card_manage_search_close = null;
    target.saveMoneyTitleTxt = null;
    target.shopCardManageSearchEv = null;
    target.shopCardManageSearchBtn = null;
    target.save_money_right_txt = null;
    target.shopCardManageArea = null;
    target.shop_card_manage_null_ll = null;
    target.shop_card_manage_null_tv = null;
    target.shop_card_manage_null_btn = null;
    target.shopCardManageBtn = null;
    target.shopCardManageBottom = null;
    target.shopCardManageList = null;

    // Removing each listener detaches the anonymous class that captured the activity, and then the
    // kept View reference is dropped as well.
    backView.setOnClickListener(null);
    backView = null;
    searchCloseView.setOnClickListener(null);
    searchCloseView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
    rightTxtView.setOnClickListener(null);
    rightTxtView = null;
    nullBtnView.setOnClickListener(null);
    nullBtnView = null;
    manageBtnView.setOnClickListener(null);
    manageBtnView = null;
  }
}
