/*
 * Finds the invite-rebate screen's views and stores them in the activity's fields. It also routes
 * six clickable views to the activity's single onViewClicked handler, and unbind reverses all of
 * this. Views are looked up under a root: either the activity window's decor view or one passed
 * in. The six clickable views are also kept here, so unbind can detach their listeners after the
 * activity's fields are cleared. unbind works once; a second call throws.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class PromoterInviteRebateActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private PromoterInviteRebateActivity target;

  /**
   * This field and the five like it below hold the views that got click listeners, so unbind can
   * remove those listeners without reading the activity's fields, which it has already nulled.
   */
  private View backLlView;

  private View tvRightView;

  private View sendInviteView;

  private View faceToFaceInviteView;

  private View inviteToPersonView;

  private View inviteToSouDrillView;

  @UiThread
  public PromoterInviteRebateActivity_ViewBinding(PromoterInviteRebateActivity target) {
    // Searches from the window's decor view, so this must run after the activity's content view is
    // set. Otherwise every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromoterInviteRebateActivity_ViewBinding(final PromoterInviteRebateActivity target,
      View source) {
    this.target = target;

    View view;
    // Finding and casting are separate steps because the untyped view is needed again for the
    // listener. Both steps fail with an exception naming the field if the id is absent or the view
    // is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    backLlView = view;
    // The debouncing listener drops a click that follows too quickly after another, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same method with the clicked view, so onViewClicked must tell
        // them apart by v.getId().
        target.onViewClicked(v);
      }
    });
    // The title and the two count text views are only looked up, with no listener, so no view
    // field is kept for them.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.promoterSendInviteImageBtn, "field 'promoterSendInviteImageBtn' and method 'onViewClicked'");
    target.promoterSendInviteImageBtn = Utils.castView(view, R.id.promoterSendInviteImageBtn, "field 'promoterSendInviteImageBtn'", ImageView.class);
    sendInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.promoterToFaceToFaceInviteImageBtn, "field 'promoterToFaceToFaceInviteImageBtn' and method 'onViewClicked'");
    target.promoterToFaceToFaceInviteImageBtn = Utils.castView(view, R.id.promoterToFaceToFaceInviteImageBtn, "field 'promoterToFaceToFaceInviteImageBtn'", ImageView.class);
    faceToFaceInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The invite count text is bound between the clickable views, but the order does not matter as
    // long as each lookup finds its id.
    target.promoterInviteToPersonNumTv = Utils.findRequiredViewAsType(source, R.id.promoterInviteToPersonNumTv, "field 'promoterInviteToPersonNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.promoterInviteToPersonLlBtn, "field 'promoterInviteToPersonLlBtn' and method 'onViewClicked'");
    target.promoterInviteToPersonLlBtn = Utils.castView(view, R.id.promoterInviteToPersonLlBtn, "field 'promoterInviteToPersonLlBtn'", LinearLayout.class);
    inviteToPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.promoterInviteToSouDrillNumTv = Utils.findRequiredViewAsType(source, R.id.promoterInviteToSouDrillNumTv, "field 'promoterInviteToSouDrillNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.promoterInviteToSouDrillLlBtn, "field 'promoterInviteToSouDrillLlBtn' and method 'onViewClicked'");
    target.promoterInviteToSouDrillLlBtn = Utils.castView(view, R.id.promoterInviteToSouDrillLlBtn, "field 'promoterInviteToSouDrillLlBtn'", LinearLayout.class);
    inviteToSouDrillView = view;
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
    // The field is copied and nulled before any other clearing, so a second unbind hits the null
    // check instead of failing on half-cleared state.
    PromoterInviteRebateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.titleTv = null;
    target.tvRight = null;
    target.promoterSendInviteImageBtn = null;
    target.promoterToFaceToFaceInviteImageBtn = null;
    target.promoterInviteToPersonNumTv = null;
    target.promoterInviteToPersonLlBtn = null;
    target.promoterInviteToSouDrillNumTv = null;
    target.promoterInviteToSouDrillLlBtn = null;

    // Listeners are removed through the stored views because the activity's fields were set to
    // null just above.
    backLlView.setOnClickListener(null);
    backLlView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    sendInviteView.setOnClickListener(null);
    sendInviteView = null;
    faceToFaceInviteView.setOnClickListener(null);
    faceToFaceInviteView = null;
    inviteToPersonView.setOnClickListener(null);
    inviteToPersonView = null;
    inviteToSouDrillView.setOnClickListener(null);
    inviteToSouDrillView = null;
  }
}
