/*
 * Connects SmNewMemberCenterActivity's view fields to the widgets of its inflated layout and
 * routes clicks on four of them to the activity's single onViewClicked method; unbind undoes both.
 * The constructor looks up each widget by resource id under a source view, checks its class, and
 * writes it straight into the activity's field. The four clickable widgets are also kept in this
 * object's own fields so that unbind can detach their listeners. Binding must happen after the
 * layout exists under the source view, and unbind may run only once, after which the activity's
 * bound fields are all null.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.AppResources;

public class SmNewMemberCenterActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it becomes null once unbind has run, and that null is how a second
   * unbind call is detected.
   */
  private SmNewMemberCenterActivity target;

  /**
   * This and the next three View fields exist only so unbind can reach the clickable widgets and
   * clear their listeners; the activity's own fields are nulled separately.
   */
  private View prerogativeLookView;

  private View buyMemberView;

  private View backView;

  private View privilegesRightTitleView;

  @UiThread
  public SmNewMemberCenterActivity_ViewBinding(SmNewMemberCenterActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set; otherwise the first required lookup throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmNewMemberCenterActivity_ViewBinding(final SmNewMemberCenterActivity target,
      View source) {
    // Each required lookup below throws IllegalStateException, naming the field from its quoted
    // text, when the id is absent under source or the view is not of the given class. A layout
    // change that drops or retypes a widget therefore fails here at bind time rather than later as
    // a null field.
    this.target = target;

    // Reused for each clickable widget: it is found untyped first, so one reference can be cast
    // into the activity's field and also receive the click listener.
    View view;
    target.apsmNewMemberCenterHeaderImageViewBg = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNewMemberCenterHeaderImageViewBg, "field 'apsmNewMemberCenterHeaderImageViewBg'", ImageView.class);
    target.apsmNewMemberPrerogativeHintImageView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNewMemberPrerogativeHintImageView, "field 'apsmNewMemberPrerogativeHintImageView'", ImageView.class);
    target.apsmNewMemberPrerogativeHintNameTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNewMemberPrerogativeHintNameTv, "field 'apsmNewMemberPrerogativeHintNameTv'", TextView.class);
    target.apsmNewMemberPrerogativeHintTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNewMemberPrerogativeHintTv, "field 'apsmNewMemberPrerogativeHintTv'", TextView.class);
    view = Utils.findRequiredView(source, AppResources.Id.apsmNewMemberPrerogativeLookTv, "field 'apsmNewMemberPrerogativeLookTv' and method 'onViewClicked'");
    target.apsmNewMemberPrerogativeLookTv = Utils.castView(view, AppResources.Id.apsmNewMemberPrerogativeLookTv, "field 'apsmNewMemberPrerogativeLookTv'", TextView.class);
    prerogativeLookView = view;
    // DebouncingOnClickListener drops a click that arrives before its re-enable step has run on
    // the main thread, so a fast double tap reaches onViewClicked once. All four clickable widgets
    // share that one handler, so the activity has to tell them apart from the View it receives,
    // for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.apsmNewMemberPrerogativePriceTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNewMemberPrerogativePriceTv, "field 'apsmNewMemberPrerogativePriceTv'", TextView.class);
    // Same pattern as the widget above: found untyped, cast into the activity, kept for unbind,
    // and wired to the shared handler.
    view = Utils.findRequiredView(source, AppResources.Id.apsmNewBuyMemberTv, "field 'apsmNewBuyMemberTv' and method 'onViewClicked'");
    target.apsmNewBuyMemberTv = Utils.castView(view, AppResources.Id.apsmNewBuyMemberTv, "field 'apsmNewBuyMemberTv'", TextView.class);
    buyMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.apsmNewBuyMemberLl = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNewBuyMemberLl, "field 'apsmNewBuyMemberLl'", LinearLayout.class);
    target.apsmNewMemberCenterGKSEDHintCl = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNewMemberCenterGKSEDHintCl, "field 'apsmNewMemberCenterGKSEDHintCl'", ConstraintLayout.class);
    target.apsmNewMemberPrerogativeImageView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNewMemberPrerogativeImageView, "field 'apsmNewMemberPrerogativeImageView'", ImageView.class);
    target.apsmNewMemberCenterGKSEDImageView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNewMemberCenterGKSEDImageView, "field 'apsmNewMemberCenterGKSEDImageView'", ImageView.class);
    target.apsmMemberCenterFXFLImageView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmMemberCenterFXFLImageView, "field 'apsmMemberCenterFXFLImageView'", ImageView.class);
    target.apsmMemberCenterHYZQImageView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmMemberCenterHYZQImageView, "field 'apsmMemberCenterHYZQImageView'", ImageView.class);
    target.apsmNewMemberCenterGKSEDCl = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNewMemberCenterGKSEDCl, "field 'apsmNewMemberCenterGKSEDCl'", ConstraintLayout.class);
    target.apsmNewMemberCenterTGYHintTopImageView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNewMemberCenterTGYHintTopImageView, "field 'apsmNewMemberCenterTGYHintTopImageView'", ImageView.class);
    // The type check here is RecyclerView, so the widget under this id in the layout must be a
    // RecyclerView or a subclass of it.
    target.apsmNewMemberCenterTGYHintTopMyViewPager = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNewMemberCenterTGYHintTopMyViewPager, "field 'apsmNewMemberCenterTGYHintTopMyViewPager'", RecyclerView.class);
    target.apsmNewMemberCenterTGYHintTopNameTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNewMemberCenterTGYHintTopNameTv, "field 'apsmNewMemberCenterTGYHintTopNameTv'", TextView.class);
    target.apsmNewMemberCenterTGYHintTopTypeImageView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNewMemberCenterTGYHintTopTypeImageView, "field 'apsmNewMemberCenterTGYHintTopTypeImageView'", ImageView.class);
    target.apsmNewMemberCenterTGYPriceTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNewMemberCenterTGYPriceTv, "field 'apsmNewMemberCenterTGYPriceTv'", TextView.class);
    target.apsmNewMemberCenterTGYHintTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNewMemberCenterTGYHintTv, "field 'apsmNewMemberCenterTGYHintTv'", TextView.class);
    target.apsmNewMemberPrerogativePriceHintTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNewMemberPrerogativePriceHintTv, "field 'apsmNewMemberPrerogativePriceHintTv'", TextView.class);
    target.apsmMemberCenterTGYListRl = Utils.findRequiredViewAsType(source, AppResources.Id.apsmMemberCenterTGYListRl, "field 'apsmMemberCenterTGYListRl'", RelativeLayout.class);
    target.apsmNewMemberCenterBottomCharacterImageView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNewMemberCenterBottomCharacterImageView, "field 'apsmNewMemberCenterBottomCharacterImageView'", ImageView.class);
    view = Utils.findRequiredView(source, AppResources.Id.apsmNewMemberCenterBackImageView, "field 'apsmNewMemberCenterBackImageView' and method 'onViewClicked'");
    // The back widget is checked as a RelativeLayout, not an ImageView, so the layout must keep a
    // RelativeLayout or subclass under this id.
    target.apsmNewMemberCenterBackImageView = Utils.castView(view, AppResources.Id.apsmNewMemberCenterBackImageView, "field 'apsmNewMemberCenterBackImageView'", RelativeLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.apsmNewForMembershipPrivilegesTitleTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNewForMembershipPrivilegesTitleTv, "field 'apsmNewForMembershipPrivilegesTitleTv'", TextView.class);
    // Fourth and last clickable widget; its listener is cleared through privilegesRightTitleView
    // in unbind.
    view = Utils.findRequiredView(source, AppResources.Id.apsmNewForMembershipPrivilegesRightTitleTv, "field 'apsmNewForMembershipPrivilegesRightTitleTv' and method 'onViewClicked'");
    target.apsmNewForMembershipPrivilegesRightTitleTv = Utils.castView(view, AppResources.Id.apsmNewForMembershipPrivilegesRightTitleTv, "field 'apsmNewForMembershipPrivilegesRightTitleTv'", TextView.class);
    privilegesRightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // If any earlier required lookup has thrown, the constructor never reaches this line, and no
    // listener after the failing lookup is attached.
    target.apsmNewMemberPopupWindowRlBg = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNewMemberPopupWindowRlBg, "field 'apsmNewMemberPopupWindowRlBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared before any other step, so a repeated
    // call throws instead of running the clearing twice; @CallSuper obliges any overriding
    // subclass to call this method.
    SmNewMemberCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds no widget references, and any of its code that
    // touches them after unbinding sees null.
    target.apsmNewMemberCenterHeaderImageViewBg = null;
    target.apsmNewMemberPrerogativeHintImageView = null;
    target.apsmNewMemberPrerogativeHintNameTv = null;
    target.apsmNewMemberPrerogativeHintTv = null;
    target.apsmNewMemberPrerogativeLookTv = null;
    target.apsmNewMemberPrerogativePriceTv = null;
    target.apsmNewBuyMemberTv = null;
    target.apsmNewBuyMemberLl = null;
    target.apsmNewMemberCenterGKSEDHintCl = null;
    target.apsmNewMemberPrerogativeImageView = null;
    target.apsmNewMemberCenterGKSEDImageView = null;
    target.apsmMemberCenterFXFLImageView = null;
    target.apsmMemberCenterHYZQImageView = null;
    target.apsmNewMemberCenterGKSEDCl = null;
    target.apsmNewMemberCenterTGYHintTopImageView = null;
    target.apsmNewMemberCenterTGYHintTopMyViewPager = null;
    target.apsmNewMemberCenterTGYHintTopNameTv = null;
    target.apsmNewMemberCenterTGYHintTopTypeImageView = null;
    target.apsmNewMemberCenterTGYPriceTv = null;
    target.apsmNewMemberCenterTGYHintTv = null;
    target.apsmNewMemberPrerogativePriceHintTv = null;
    target.apsmMemberCenterTGYListRl = null;
    target.apsmNewMemberCenterBottomCharacterImageView = null;
    target.apsmNewMemberCenterBackImageView = null;
    target.apsmNewForMembershipPrivilegesTitleTv = null;
    target.apsmNewForMembershipPrivilegesRightTitleTv = null;
    target.apsmNewMemberPopupWindowRlBg = null;

    // Each anonymous listener holds the activity, so a widget that outlives it would otherwise
    // keep it reachable; the listener is removed first and the stored reference dropped next.
    prerogativeLookView.setOnClickListener(null);
    prerogativeLookView = null;
    buyMemberView.setOnClickListener(null);
    buyMemberView = null;
    backView.setOnClickListener(null);
    backView = null;
    privilegesRightTitleView.setOnClickListener(null);
    privilegesRightTitleView = null;
  }
}
