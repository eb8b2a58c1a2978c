/*
 * Binds the address-completion screen's widgets to fields of SmCompleteAnAddressActivity and later
 * releases them. One constructor looks views up under the activity's window decor view, the other
 * under any given root. Both look up a fixed set of ids from AppResources and assign each widget
 * to the matching target field. unbind may run once after binding: it drops the stored target,
 * then nulls every bound field.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.AppResources;

public class SmCompleteAnAddressActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private SmCompleteAnAddressActivity target;

  @UiThread
  public SmCompleteAnAddressActivity_ViewBinding(SmCompleteAnAddressActivity target) {
    // Uses the decor view as the search root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmCompleteAnAddressActivity_ViewBinding(SmCompleteAnAddressActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class; the quoted name only feeds that error message.
    target.save_money_back_rl = Utils.findRequiredViewAsType(source, AppResources.Id.save_money_back_rl, "field 'save_money_back_rl'", RelativeLayout.class);
    target.apsm_address_title = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_address_title, "field 'apsm_address_title'", RelativeLayout.class);
    target.save_money_title_txt = Utils.findRequiredViewAsType(source, AppResources.Id.save_money_title_txt, "field 'save_money_title_txt'", TextView.class);
    target.apsmCompletAddressName = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_complet_address_name, "field 'apsmCompletAddressName'", EditText.class);
    target.apsmCompletAddressMobile = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_complet_address_mobile, "field 'apsmCompletAddressMobile'", EditText.class);
    target.apsmCompletAddressAreaTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_complet_address_area_tv, "field 'apsmCompletAddressAreaTv'", TextView.class);
    target.apsmCompletAddressAreaRl = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_complet_address_area_rl, "field 'apsmCompletAddressAreaRl'", RelativeLayout.class);
    target.apsmCompletAddressDoorNum = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_complet_address_door_num, "field 'apsmCompletAddressDoorNum'", EditText.class);
    target.apsmCompletAddressSwitch = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_complet_address_switch, "field 'apsmCompletAddressSwitch'", ImageView.class);
    target.apsm_complet_address_btn = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_complet_address_btn, "field 'apsm_complet_address_btn'", Button.class);
    // Bound as a plain View, so no type check or cast is applied to this one.
    target.set_city_bottom_view = Utils.findRequiredView(source, AppResources.Id.set_city_bottom_view, "field 'set_city_bottom_view'");
    target.apsm_complet_address_door_num_hint_tv = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_complet_address_door_num_hint_tv, "field 'apsm_complet_address_door_num_hint_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmCompleteAnAddressActivity target = this.target;
    // A second call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding view references after unbinding.
    target.save_money_back_rl = null;
    target.apsm_address_title = null;
    target.save_money_title_txt = null;
    target.apsmCompletAddressName = null;
    target.apsmCompletAddressMobile = null;
    target.apsmCompletAddressAreaTv = null;
    target.apsmCompletAddressAreaRl = null;
    target.apsmCompletAddressDoorNum = null;
    target.apsmCompletAddressSwitch = null;
    target.apsm_complet_address_btn = null;
    target.set_city_bottom_view = null;
    target.apsm_complet_address_door_num_hint_tv = null;
  }
}
