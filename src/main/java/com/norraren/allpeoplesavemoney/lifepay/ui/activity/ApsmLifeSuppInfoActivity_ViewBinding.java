/*
 * Binds the supplementary-info activity's title bar, header, name, list and submit button to its
 * fields, Butter Knife style, and routes clicks on the back row and the submit button to its
 * onViewClicked. Those two clickable views are kept, so that unbind can detach their listeners
 * after nulling the seven fields; a second unbind call throws.
 */
package com.norraren.allpeoplesavemoney.lifepay.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.baseutils.view.CircleImageView;

public class ApsmLifeSuppInfoActivity_ViewBinding implements Unbinder {
  private ApsmLifeSuppInfoActivity target;

  private View backView;

  private View submitView;

  /**
   * Searches from the window's decor view, so the activity's content must already be set for the
   * required lookups to succeed.
   */
  @UiThread
  public ApsmLifeSuppInfoActivity_ViewBinding(ApsmLifeSuppInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup throws if its id is missing or has another type, so layout changes surface here
   * at bind time.
   */
  @UiThread
  public ApsmLifeSuppInfoActivity_ViewBinding(final ApsmLifeSuppInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, AppResources.Id.save_money_back_rl, "field 'saveMoneyBackRl' and method 'onViewClicked'");
    target.saveMoneyBackRl = Utils.castView(view, AppResources.Id.save_money_back_rl, "field 'saveMoneyBackRl'", RelativeLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.life_pay_supp_info_title = Utils.findRequiredViewAsType(source, AppResources.Id.life_pay_supp_info_title, "field 'life_pay_supp_info_title'", RelativeLayout.class);
    target.saveMoneyTitleTxt = Utils.findRequiredViewAsType(source, AppResources.Id.save_money_title_txt, "field 'saveMoneyTitleTxt'", TextView.class);
    target.lifePaySuppInfoHeader = Utils.findRequiredViewAsType(source, AppResources.Id.life_pay_supp_info_header, "field 'lifePaySuppInfoHeader'", CircleImageView.class);
    target.lifePaySuppInfoName = Utils.findRequiredViewAsType(source, AppResources.Id.life_pay_supp_info_name, "field 'lifePaySuppInfoName'", TextView.class);
    // The activity later toggles this button's clickability and background through
    // updateSubmitButton; the listener set here stays attached until unbind.
    view = Utils.findRequiredView(source, AppResources.Id.life_pay_supp_info_btn, "field 'life_pay_supp_info_btn' and method 'onViewClicked'");
    target.life_pay_supp_info_btn = Utils.castView(view, AppResources.Id.life_pay_supp_info_btn, "field 'life_pay_supp_info_btn'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lifePaySuppInfoRv = Utils.findRequiredViewAsType(source, AppResources.Id.life_pay_supp_info_rv, "field 'lifePaySuppInfoRv'", RecyclerView.class);
  }

  /**
   * Clearing target first makes a repeat call throw; the listeners are then removed through the
   * kept views, because the activity fields are already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ApsmLifeSuppInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveMoneyBackRl = null;
    target.life_pay_supp_info_title = null;
    target.saveMoneyTitleTxt = null;
    target.lifePaySuppInfoHeader = null;
    target.lifePaySuppInfoName = null;
    target.life_pay_supp_info_btn = null;
    target.lifePaySuppInfoRv = null;

    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
