/*
 * Binds the life-pay activity's layout views to its fields and wires three of them to its click
 * handler, in the Butter Knife pattern. Construction looks up each view by resource id under a
 * root view, checks its type and stores it on the target activity. The back row, the submit text
 * and the help row also get debounced listeners that all call the target's onViewClicked. Those
 * three views are kept here as well. unbind reverses everything in one pass: it nulls every bound
 * field and detaches the three listeners, and it may run only once per binding.
 */
package com.norraren.allpeoplesavemoney.lifepay.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class ApsmLifePayActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private ApsmLifePayActivity target;

  /**
   * Kept only so unbind can remove the listener set on it, because by then the activity's own
   * field for this view has already been nulled.
   */
  private View backView;

  /**
   * Held for the same reason as backView, for the submit text view.
   */
  private View submitView;

  /**
   * Held for the same reason as backView, for the help row.
   */
  private View helpView;

  /**
   * Uses the window's decor view as the search root, so any id in the activity's whole view tree
   * can be found; the activity's content must already be set, or the required lookups fail.
   */
  @UiThread
  public ApsmLifePayActivity_ViewBinding(ApsmLifePayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView or findRequiredViewAsType call throws if the id is absent or the view
   * has another type, with the quoted description in the message. A layout edit that drops or
   * retypes one of these views therefore fails here, at bind time, rather than later as a null
   * field.
   */
  @UiThread
  public ApsmLifePayActivity_ViewBinding(final ApsmLifePayActivity target, View source) {
    this.target = target;

    View view;
    // The back row is fetched as a plain View first, so the same instance can be cast into the
    // field, kept for unbinding and given a listener.
    view = Utils.findRequiredView(source, AppResources.Id.save_money_back_rl, "field 'saveMoneyBackRl' and method 'onViewClicked'");
    target.saveMoneyBackRl = Utils.castView(view, AppResources.Id.save_money_back_rl, "field 'saveMoneyBackRl'", RelativeLayout.class);
    backView = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so a
    // fast double tap reaches onViewClicked once; the activity tells the three clickable views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.saveMoneyTitleTxt = Utils.findRequiredViewAsType(source, AppResources.Id.save_money_title_txt, "field 'saveMoneyTitleTxt'", TextView.class);
    target.apsmLifePayTypeHeader = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_life_pay_type_header, "field 'apsmLifePayTypeHeader'", CircleImageView.class);
    target.apsmLifePayTypeName = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_life_pay_type_name, "field 'apsmLifePayTypeName'", TextView.class);
    target.apsmLifePayInputEv = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_life_pay_input_ev, "field 'apsmLifePayInputEv'", EditText.class);
    target.apsm_life_pay_company_rl = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_life_pay_company_rl, "field 'apsm_life_pay_company_rl'", RelativeLayout.class);
    target.apsmLifePayCompanyTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_life_pay_company_tv, "field 'apsmLifePayCompanyTv'", TextView.class);
    target.apsm_life_pay_num_rl = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_life_pay_num_rl, "field 'apsm_life_pay_num_rl'", RelativeLayout.class);
    target.apsmLifePayNumLeft = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_life_pay_num_left, "field 'apsmLifePayNumLeft'", TextView.class);
    target.apsmLifePayNumRight = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_life_pay_num_right, "field 'apsmLifePayNumRight'", TextView.class);
    target.apsm_life_pay_name_rl = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_life_pay_name_rl, "field 'apsm_life_pay_name_rl'", RelativeLayout.class);
    target.apsmLifePayNameTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_life_pay_name_tv, "field 'apsmLifePayNameTv'", TextView.class);
    target.apsmLifePayAddressLeft = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_life_pay_address_left, "field 'apsmLifePayAddressLeft'", TextView.class);
    target.apsm_life_pay_address_rl = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_life_pay_address_rl, "field 'apsm_life_pay_address_rl'", RelativeLayout.class);
    target.apsmLifePayAddressRight = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_life_pay_address_right, "field 'apsmLifePayAddressRight'", TextView.class);
    target.apsmLifePayNowMoneyTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_life_pay_now_money_tv, "field 'apsmLifePayNowMoneyTv'", TextView.class);
    target.apsmLifePayNowMoneyRl = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_life_pay_now_money_rl, "field 'apsmLifePayNowMoneyRl'", RelativeLayout.class);
    target.apsm_life_pay_money_rl = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_life_pay_money_rl, "field 'apsm_life_pay_money_rl'", RelativeLayout.class);
    target.apsmLifePayMoneyTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_life_pay_money_tv, "field 'apsmLifePayMoneyTv'", TextView.class);
    // The submit view is bound the same way as the back row, and its clicks go to the same
    // onViewClicked.
    view = Utils.findRequiredView(source, AppResources.Id.apsm_life_pay_click_submit_tv, "field 'apsmLifePayClickSubmitTv' and method 'onViewClicked'");
    target.apsmLifePayClickSubmitTv = Utils.castView(view, AppResources.Id.apsm_life_pay_click_submit_tv, "field 'apsmLifePayClickSubmitTv'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The help row is the third and last clickable view; unlike the RelativeLayout rows, it is
    // cast to LinearLayout.
    view = Utils.findRequiredView(source, AppResources.Id.apsm_life_pay_help_ll, "field 'apsmLifePayHelpLl' and method 'onViewClicked'");
    target.apsmLifePayHelpLl = Utils.castView(view, AppResources.Id.apsm_life_pay_help_ll, "field 'apsmLifePayHelpLl'", LinearLayout.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.apsm_life_pay_title = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_life_pay_title, "field 'apsm_life_pay_title'", RelativeLayout.class);
    target.apsm_life_pay_tips_rl = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_life_pay_tips_rl, "field 'apsm_life_pay_tips_rl'", RelativeLayout.class);
    target.apsm_life_pay_tips_tv = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_life_pay_tips_tv, "field 'apsm_life_pay_tips_tv'", TextView.class);
    target.apsm_life_pay_help_bg = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_life_pay_help_bg, "field 'apsm_life_pay_help_bg'", RelativeLayout.class);
  }

  /**
   * Clearing target before touching the fields makes a second call throw IllegalStateException
   * instead of working on stale state.
   */
  @Override
  @CallSuper
  public void unbind() {
    ApsmLifePayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references into its view tree.
    target.saveMoneyBackRl = null;
    target.saveMoneyTitleTxt = null;
    target.apsmLifePayTypeHeader = null;
    target.apsmLifePayTypeName = null;
    target.apsmLifePayInputEv = null;
    target.apsm_life_pay_company_rl = null;
    target.apsmLifePayCompanyTv = null;
    target.apsm_life_pay_num_rl = null;
    target.apsmLifePayNumLeft = null;
    target.apsmLifePayNumRight = null;
    target.apsm_life_pay_name_rl = null;
    target.apsmLifePayNameTv = null;
    target.apsmLifePayAddressLeft = null;
    target.apsm_life_pay_address_rl = null;
    target.apsmLifePayAddressRight = null;
    target.apsmLifePayNowMoneyTv = null;
    target.apsmLifePayNowMoneyRl = null;
    target.apsm_life_pay_money_rl = null;
    target.apsmLifePayMoneyTv = null;
    target.apsmLifePayClickSubmitTv = null;
    target.apsmLifePayHelpLl = null;
    target.apsm_life_pay_title = null;
    target.apsm_life_pay_tips_rl = null;
    target.apsm_life_pay_tips_tv = null;
    target.apsm_life_pay_help_bg = null;

    // Listeners are removed through the kept views, not the activity fields, because those fields
    // are already null at this point.
    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
