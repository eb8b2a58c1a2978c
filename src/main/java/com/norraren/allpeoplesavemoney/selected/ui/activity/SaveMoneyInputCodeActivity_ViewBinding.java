/*
 * ButterKnife view binding for SaveMoneyInputCodeActivity. The constructor looks up each bound
 * view in the source tree and casts it into the activity's field. It gives the three clickable
 * views a DebouncingOnClickListener that forwards to onViewClicked. unbind reverses this by
 * nulling the fields and removing the listeners, and it may run only once. The three clickable
 * views are kept in their own fields so unbind can still detach their listeners after the
 * activity's fields are cleared.
 */
package com.norraren.allpeoplesavemoney.selected.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.AppResources;

public class SaveMoneyInputCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here means the bindings are already cleared.
   */
  private SaveMoneyInputCodeActivity target;

  private View backRlView;

  private View houTvView;

  private View turnTvView;

  @UiThread
  public SaveMoneyInputCodeActivity_ViewBinding(SaveMoneyInputCodeActivity target) {
    // Activity constructor: searches the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaveMoneyInputCodeActivity_ViewBinding(final SaveMoneyInputCodeActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is absent, so a layout missing any
    // of these views fails when binding is built rather than on first use.
    view = Utils.findRequiredView(source, AppResources.Id.save_money_back_rl, "field 'saveMoneyBackRl' and method 'onViewClicked'");
    target.saveMoneyBackRl = Utils.castView(view, AppResources.Id.save_money_back_rl, "field 'saveMoneyBackRl'", RelativeLayout.class);
    backRlView = view;
    // The debouncing listener drops a click that comes right after another one, so a quick double
    // tap on submit gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handlers use findRequiredViewAsType, which finds and casts in one step
    // and keeps no separate View reference.
    target.apsm_input_code_title = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_input_code_title, "field 'apsm_input_code_title'", RelativeLayout.class);
    target.saveMoneyTitleTxt = Utils.findRequiredViewAsType(source, AppResources.Id.save_money_title_txt, "field 'saveMoneyTitleTxt'", TextView.class);
    view = Utils.findRequiredView(source, AppResources.Id.apsm_input_code_hou_tv, "field 'apsmInputCodeHouTv' and method 'onViewClicked'");
    target.apsmInputCodeHouTv = Utils.castView(view, AppResources.Id.apsm_input_code_hou_tv, "field 'apsmInputCodeHouTv'", TextView.class);
    houTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, AppResources.Id.apsm_input_code_turn_tv, "field 'apsmInputCodeTurnTv' and method 'onViewClicked'");
    target.apsmInputCodeTurnTv = Utils.castView(view, AppResources.Id.apsm_input_code_turn_tv, "field 'apsmInputCodeTurnTv'", TextView.class);
    turnTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.apsmInputCodeEv = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_input_code_ev, "field 'apsmInputCodeEv'", EditText.class);
    target.apsmInputCodeRl = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_input_code_rl, "field 'apsmInputCodeRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveMoneyInputCodeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveMoneyBackRl = null;
    target.apsm_input_code_title = null;
    target.saveMoneyTitleTxt = null;
    target.apsmInputCodeHouTv = null;
    target.apsmInputCodeTurnTv = null;
    target.apsmInputCodeEv = null;
    target.apsmInputCodeRl = null;

    // Removing each listener releases the anonymous object that holds the activity, and the view
    // fields are cleared after it.
    backRlView.setOnClickListener(null);
    backRlView = null;
    houTvView.setOnClickListener(null);
    houTvView = null;
    turnTvView.setOnClickListener(null);
    turnTvView = null;
  }
}
