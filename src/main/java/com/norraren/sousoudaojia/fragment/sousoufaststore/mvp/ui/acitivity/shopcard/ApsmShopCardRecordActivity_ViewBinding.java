/*
 * Binds the transfer record screen's views to fields of an ApsmShopCardRecordActivity and routes
 * clicks on the back area and both tab icons to its onViewClicked method. The constructor finds,
 * type-checks and stores each view, and keeps its own references to the three clickable ones.
 * unbind clears the activity's fields and those listeners, and may run only once.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.shopcard;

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

import com.norraren.sousoudaojia.R;

public class ApsmShopCardRecordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here marks the binding as already released.
   */
  private ApsmShopCardRecordActivity target;

  private View backView;

  /**
   * inIvView and outIvView exist only so unbind can detach the tab icons' listeners; the out icon
   * is bound first, the opposite of the declaration order.
   */
  private View inIvView;

  private View outIvView;

  @UiThread
  public ApsmShopCardRecordActivity_ViewBinding(ApsmShopCardRecordActivity target) {
    // Lookups start from the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApsmShopCardRecordActivity_ViewBinding(final ApsmShopCardRecordActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or its view is not a RelativeLayout, with the
    // field and method named in the message.
    target.saveMoneyBackRl = Utils.castView(view = Utils.findRequiredView(source, R.id.save_money_back_rl, "field 'saveMoneyBackRl' and method 'onViewClicked'"), R.id.save_money_back_rl, "field 'saveMoneyBackRl'", RelativeLayout.class);
    backView = view;
    // The debouncing listener ignores repeat clicks before the main thread's next pass; all three
    // clickable views call the same onViewClicked, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.shop_card_record_title = Utils.findRequiredViewAsType(source, R.id.shop_card_record_title, "field 'shop_card_record_title'", RelativeLayout.class);
    target.saveMoneyTitleTxt = Utils.findRequiredViewAsType(source, R.id.save_money_title_txt, "field 'saveMoneyTitleTxt'", TextView.class);
    target.shopCardRecordOutIv = Utils.castView(view = Utils.findRequiredView(source, R.id.shop_card_record_out_iv, "field 'shopCardRecordOutIv' and method 'onViewClicked'"), R.id.shop_card_record_out_iv, "field 'shopCardRecordOutIv'", ImageView.class);
    outIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.shopCardRecordInIv = Utils.castView(view = Utils.findRequiredView(source, R.id.shop_card_record_in_iv, "field 'shopCardRecordInIv' and method 'onViewClicked'"), R.id.shop_card_record_in_iv, "field 'shopCardRecordInIv'", ImageView.class);
    inIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views need no click handling, so they are only looked up and stored.
    target.shopCardRecordArea = Utils.findRequiredViewAsType(source, R.id.shop_card_record_area, "field 'shopCardRecordArea'", RelativeLayout.class);
    target.shop_card_record_out_list = Utils.findRequiredViewAsType(source, R.id.shop_card_record_out_list, "field 'shop_card_record_out_list'", RecyclerView.class);
    target.shop_card_record_in_list = Utils.findRequiredViewAsType(source, R.id.shop_card_record_in_list, "field 'shop_card_record_in_list'", RecyclerView.class);
    target.shop_card_record_null_ll = Utils.findRequiredViewAsType(source, R.id.shop_card_record_null_ll, "field 'shop_card_record_null_ll'", LinearLayout.class);
    target.shop_card_record_null_tv = Utils.findRequiredViewAsType(source, R.id.shop_card_record_null_tv, "field 'shop_card_record_null_tv'", TextView.class);
    target.shop_card_record_num_tv = Utils.findRequiredViewAsType(source, R.id.shop_card_record_num_tv, "field 'shop_card_record_num_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApsmShopCardRecordActivity target = this.target;
    // A second call throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's bound fields are null, so its code must not use them once
    // unbinding has happened.
    target.saveMoneyBackRl = null;
    target.shop_card_record_title = null;
    target.saveMoneyTitleTxt = null;
    target.shopCardRecordOutIv = null;
    target.shopCardRecordInIv = null;
    target.shopCardRecordArea = null;
    target.shop_card_record_out_list = null;
    target.shop_card_record_in_list = null;
    target.shop_card_record_null_ll = null;
    target.shop_card_record_null_tv = null;
    target.shop_card_record_num_tv = null;

    // Detaching the listeners drops the anonymous classes that capture the activity; then the
    // references kept for this purpose are cleared.
    backView.setOnClickListener(null);
    backView = null;
    outIvView.setOnClickListener(null);
    outIvView = null;
    inIvView.setOnClickListener(null);
    inIvView = null;
  }
}
