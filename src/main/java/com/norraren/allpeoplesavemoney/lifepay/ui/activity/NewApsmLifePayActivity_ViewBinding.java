/*
 * Finds the views of the new life-pay screen in the activity's window and assigns them to twenty
 * fields of the activity. Three of them, the back row, the submit text and the help row, also get
 * click listeners that forward to onViewClicked. Each lookup throws at once if the id is missing
 * or the view has a different type, so the layout and the field types must agree. unbind nulls all
 * twenty fields, then detaches and drops the three listeners, and it can run only once.
 */
package com.norraren.allpeoplesavemoney.lifepay.ui.activity;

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

import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.baseutils.view.CircleImageView;

public class NewApsmLifePayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-released marker.
   */
  private NewApsmLifePayActivity target;

  /**
   * The clickable views are kept here as well as in the activity, because unbind nulls the
   * activity's fields before it removes the listeners.
   */
  private View saveMoneyBackRlView;

  private View newApsmLifePaySubmitTvView;

  private View newApsmLifePayHelpLlView;

  /**
   * Uses the window's decor view as the search root, and that view only holds the layout after
   * setContentView.
   */
  @UiThread
  public NewApsmLifePayActivity_ViewBinding(NewApsmLifePayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewApsmLifePayActivity_ViewBinding(final NewApsmLifePayActivity target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the click method, so a failed lookup points at both
    // bindings.
    view = Utils.findRequiredView(source, AppResources.Id.save_money_back_rl, "field 'saveMoneyBackRl' and method 'onViewClicked'");
    target.saveMoneyBackRl = Utils.castView(view, AppResources.Id.save_money_back_rl, "field 'saveMoneyBackRl'", RelativeLayout.class);
    saveMoneyBackRlView = view;
    // The debouncing listener ignores further clicks that arrive before the main thread runs the
    // re-enable step it posts. This applies to the back, submit and help views alike.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.new_apsm_life_pay_title = Utils.findRequiredViewAsType(source, AppResources.Id.new_apsm_life_pay_title, "field 'new_apsm_life_pay_title'", RelativeLayout.class);
    // The title text has no click binding on this screen; it is only looked up and cast to
    // TextView.
    target.saveMoneyTitleTxt = Utils.findRequiredViewAsType(source, AppResources.Id.save_money_title_txt, "field 'saveMoneyTitleTxt'", TextView.class);
    target.newApsmLifePayTipsTv = Utils.findRequiredViewAsType(source, AppResources.Id.new_apsm_life_pay_tips_tv, "field 'newApsmLifePayTipsTv'", TextView.class);
    target.newApsmLifePayTipsRl = Utils.findRequiredViewAsType(source, AppResources.Id.new_apsm_life_pay_tips_rl, "field 'newApsmLifePayTipsRl'", RelativeLayout.class);
    // The cast checks that the layout uses CircleImageView from the baseutils view package for the
    // header.
    target.newApsmLifePayHeader = Utils.findRequiredViewAsType(source, AppResources.Id.new_apsm_life_pay_header, "field 'newApsmLifePayHeader'", CircleImageView.class);
    target.newApsmLifePayName = Utils.findRequiredViewAsType(source, AppResources.Id.new_apsm_life_pay_name, "field 'newApsmLifePayName'", TextView.class);
    target.newApsmLifePayOneLl = Utils.findRequiredViewAsType(source, AppResources.Id.new_apsm_life_pay_one_ll, "field 'newApsmLifePayOneLl'", LinearLayout.class);
    // Only the view reference is bound here; no text listener is attached to the input.
    target.newApsmLifePayInputEv = Utils.findRequiredViewAsType(source, AppResources.Id.new_apsm_life_pay_input_ev, "field 'newApsmLifePayInputEv'", EditText.class);
    target.newApsmLifePayMoneyTv = Utils.findRequiredViewAsType(source, AppResources.Id.new_apsm_life_pay_money_tv, "field 'newApsmLifePayMoneyTv'", TextView.class);
    target.newApsmLifePayMoneyRl = Utils.findRequiredViewAsType(source, AppResources.Id.new_apsm_life_pay_money_rl, "field 'newApsmLifePayMoneyRl'", RelativeLayout.class);
    target.newApsmLifeMoneyTipsTv = Utils.findRequiredViewAsType(source, AppResources.Id.new_apsm_life_money_tips_tv, "field 'newApsmLifeMoneyTipsTv'", TextView.class);
    target.newApsmLifeMoneyTipsRl = Utils.findRequiredViewAsType(source, AppResources.Id.new_apsm_life_money_tips_rl, "field 'newApsmLifeMoneyTipsRl'", LinearLayout.class);
    target.newApsmLifePayTwoLl = Utils.findRequiredViewAsType(source, AppResources.Id.new_apsm_life_pay_two_ll, "field 'newApsmLifePayTwoLl'", LinearLayout.class);
    target.newApsmLifePayInfoRv = Utils.findRequiredViewAsType(source, AppResources.Id.new_apsm_life_pay_info_rv, "field 'newApsmLifePayInfoRv'", RecyclerView.class);
    target.newApsmLifePayAllLl = Utils.findRequiredViewAsType(source, AppResources.Id.new_apsm_life_pay_all_ll, "field 'newApsmLifePayAllLl'", LinearLayout.class);
    target.newApsmLifePaySelectRv = Utils.findRequiredViewAsType(source, AppResources.Id.new_apsm_life_pay_select_rv, "field 'newApsmLifePaySelectRv'", RecyclerView.class);
    // Submit and help are bound the same way as the back row: lookup, cast, keep the view in a
    // binding field, then attach a forwarding listener.
    view = Utils.findRequiredView(source, AppResources.Id.new_apsm_life_pay_submit_tv, "field 'newApsmLifePaySubmitTv' and method 'onViewClicked'");
    target.newApsmLifePaySubmitTv = Utils.castView(view, AppResources.Id.new_apsm_life_pay_submit_tv, "field 'newApsmLifePaySubmitTv'", TextView.class);
    newApsmLifePaySubmitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, AppResources.Id.new_apsm_life_pay_help_ll, "field 'newApsmLifePayHelpLl' and method 'onViewClicked'");
    target.newApsmLifePayHelpLl = Utils.castView(view, AppResources.Id.new_apsm_life_pay_help_ll, "field 'newApsmLifePayHelpLl'", LinearLayout.class);
    newApsmLifePayHelpLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A failure in any lookup up to this point throws out of the constructor. The fields assigned
    // before it stay set on the activity, and no binding object is returned.
    target.apsm_life_pay_help_bg = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_life_pay_help_bg, "field 'apsm_life_pay_help_bg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewApsmLifePayActivity target = this.target;
    // A second call throws IllegalStateException here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so the check above also stops any later call.
    this.target = null;

    target.saveMoneyBackRl = null;
    target.new_apsm_life_pay_title = null;
    target.saveMoneyTitleTxt = null;
    target.newApsmLifePayTipsTv = null;
    target.newApsmLifePayTipsRl = null;
    target.newApsmLifePayHeader = null;
    target.newApsmLifePayName = null;
    target.newApsmLifePayOneLl = null;
    target.newApsmLifePayInputEv = null;
    target.newApsmLifePayMoneyTv = null;
    target.newApsmLifePayMoneyRl = null;
    target.newApsmLifeMoneyTipsTv = null;
    target.newApsmLifeMoneyTipsRl = null;
    target.newApsmLifePayTwoLl = null;
    target.newApsmLifePayInfoRv = null;
    target.newApsmLifePayAllLl = null;
    target.newApsmLifePaySelectRv = null;
    target.newApsmLifePaySubmitTv = null;
    target.newApsmLifePayHelpLl = null;
    target.apsm_life_pay_help_bg = null;

    // The listeners are removed through the binding's own references, because the activity's
    // fields were already nulled above.
    saveMoneyBackRlView.setOnClickListener(null);
    saveMoneyBackRlView = null;
    newApsmLifePaySubmitTvView.setOnClickListener(null);
    newApsmLifePaySubmitTvView = null;
    newApsmLifePayHelpLlView.setOnClickListener(null);
    newApsmLifePayHelpLlView = null;
  }
}
