/*
 * Binds the paged list screen's five views into the activity's fields and attaches no click
 * listeners; the activity registers its own back listener in initListeners. unbind nulls the five
 * fields and can run once, after which a second call throws.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.view.XListView;

public class PromoterTheRewardSubsidiaryActivity_ViewBinding implements Unbinder {
  private PromoterTheRewardSubsidiaryActivity target;

  @UiThread
  public PromoterTheRewardSubsidiaryActivity_ViewBinding(PromoterTheRewardSubsidiaryActivity target) {
    // Uses the decor view as the search root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromoterTheRewardSubsidiaryActivity_ViewBinding(PromoterTheRewardSubsidiaryActivity target,
      View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field if its id is absent or the
    // view has the wrong type.
    target.backLl = Utils.findRequiredViewAsType(source, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.promoterTheRewardSubsidiaryXListView = Utils.findRequiredViewAsType(source, R.id.promoterTheRewardSubsidiaryXListView, "field 'promoterTheRewardSubsidiaryXListView'", XListView.class);
    target.noInvitedToRecordLl = Utils.findRequiredViewAsType(source, R.id.noInvitedToRecordLl, "field 'noInvitedToRecordLl'", LinearLayout.class);
    target.noRecordTv = Utils.findRequiredViewAsType(source, R.id.noRecordTv, "field 'noRecordTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoterTheRewardSubsidiaryActivity target = this.target;
    // The target is nulled before the fields are cleared, so a repeated call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.titleTv = null;
    target.promoterTheRewardSubsidiaryXListView = null;
    target.noInvitedToRecordLl = null;
    target.noRecordTv = null;
  }
}
