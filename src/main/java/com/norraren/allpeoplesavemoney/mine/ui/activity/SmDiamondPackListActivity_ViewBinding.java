/*
 * Binds the six annotated view fields of SmDiamondPackListActivity by finding each id in a root
 * view and casting it to the field's type. unbind nulls the same fields and can run only once per
 * binding.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.sousoudaojia.fragment.newsoulive.view.PullLoadMoreRecyclerView;

public class SmDiamondPackListActivity_ViewBinding implements Unbinder {
  private SmDiamondPackListActivity target;

  @UiThread
  public SmDiamondPackListActivity_ViewBinding(SmDiamondPackListActivity target) {
    // Without an explicit root, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmDiamondPackListActivity_ViewBinding(SmDiamondPackListActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the exception thrown when a view with this id is missing or
    // has another type.
    target.saveMoneyBackRl = Utils.findRequiredViewAsType(source, AppResources.Id.save_money_back_rl, "field 'saveMoneyBackRl'", RelativeLayout.class);
    target.apsm_diamond_title = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_diamond_title, "field 'apsm_diamond_title'", RelativeLayout.class);
    target.apsm_diamond_pack_list_bg = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_diamond_pack_list_bg, "field 'apsm_diamond_pack_list_bg'", RelativeLayout.class);
    target.saveMoneyTitleTxt = Utils.findRequiredViewAsType(source, AppResources.Id.save_money_title_txt, "field 'saveMoneyTitleTxt'", TextView.class);
    target.smPackListTips = Utils.findRequiredViewAsType(source, AppResources.Id.sm_pack_list_tips, "field 'smPackListTips'", TextView.class);
    target.smPackListRv = Utils.findRequiredViewAsType(source, AppResources.Id.sm_pack_list_rv, "field 'smPackListRv'", PullLoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmDiamondPackListActivity target = this.target;
    // Unbinding a second time throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.saveMoneyBackRl = null;
    target.apsm_diamond_title = null;
    target.apsm_diamond_pack_list_bg = null;
    target.saveMoneyTitleTxt = null;
    target.smPackListTips = null;
    target.smPackListRv = null;
  }
}
