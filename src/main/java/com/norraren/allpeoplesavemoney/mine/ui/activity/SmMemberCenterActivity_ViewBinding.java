/*
 * Wires the member center screen. The constructor finds 34 views under a root view, stores them in
 * SmMemberCenterActivity's fields, and attaches a click listener to seven of them. All seven
 * listeners forward the clicked View to the same onViewClicked(View), so the activity tells the
 * sources apart only from that argument. Lookups are required: a missing id, or a view whose class
 * does not match the declared type, makes the constructor throw with the field named in the
 * message. Seven private View fields keep the clickable views so unbind can remove their listeners
 * after it has nulled the activity's fields.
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
import android.widget.ScrollView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.baseutils.view.CircleImageView;

/**
 * Binds this screen's views and click handlers to SmMemberCenterActivity, and releases them in unbind.
 */
public class SmMemberCenterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as released.
   */
  private SmMemberCenterActivity target;

  /**
   * This and the six View fields below hold the views given click listeners, one per clickable id;
   * unbind needs them because it clears the activity's own fields first.
   */
  private View viewApsmMemberCenterBackImageView;

  private View viewApsmMemberCenterFillInAddressBtnTv;

  private View viewApsmMemberCenterBuyCardTv;

  private View viewApsmBuyMemberSuspensionTv;

  private View viewApsmMemberCenterTGYZSLBFillInAddressBtnTv;

  private View viewApsmBuyMemberTv;

  private View viewApsmMemberCenterTGYZSLBMoreImageView;

  /**
   * Searches the whole window from its decor view, so the activity's content view must be set
   * before this constructor runs.
   */
  @UiThread
  public SmMemberCenterActivity_ViewBinding(SmMemberCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmMemberCenterActivity_ViewBinding(final SmMemberCenterActivity target, View source) {
    this.target = target;

    // view is reused for each clickable id: found once, cast into the activity's field, kept in
    // the matching private field and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.apsmMemberCenterBackImageView, "field 'apsmMemberCenterBackImageView' and method 'onViewClicked'");
    // The element with this id must be a RelativeLayout or a subclass, since the field is cast to
    // RelativeLayout whatever its name.
    target.apsmMemberCenterBackImageView = Utils.castView(view, R.id.apsmMemberCenterBackImageView, "field 'apsmMemberCenterBackImageView'", RelativeLayout.class);
    viewApsmMemberCenterBackImageView = view;
    // Each listener captures target, so until unbind removes it the view keeps the activity
    // reachable; DebouncingOnClickListener also drops a click that comes before it has re-enabled
    // after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0, the clicked view, is what lets the shared onViewClicked handle all seven
        // clickable views.
        target.onViewClicked(p0);
      }
    });
    // Plain lookups like this one get no listener and no private copy; only the activity's field
    // refers to the view.
    target.apsmMemberCenterHeaderImageView = Utils.findRequiredViewAsType(source, R.id.apsmMemberCenterHeaderImageView, "field 'apsmMemberCenterHeaderImageView'", CircleImageView.class);
    target.apsmMemberCenterNameTv = Utils.findRequiredViewAsType(source, R.id.apsmMemberCenterNameTv, "field 'apsmMemberCenterNameTv'", TextView.class);
    target.apsmMemberCenterTimeTv = Utils.findRequiredViewAsType(source, R.id.apsmMemberCenterTimeTv, "field 'apsmMemberCenterTimeTv'", TextView.class);
    target.apsmMemberCenterTypeImageView = Utils.findRequiredViewAsType(source, R.id.apsmMemberCenterTypeImageView, "field 'apsmMemberCenterTypeImageView'", ImageView.class);
    target.apsmMemberPrerogativeImageView = Utils.findRequiredViewAsType(source, R.id.apsmMemberPrerogativeImageView, "field 'apsmMemberPrerogativeImageView'", ImageView.class);
    // Second clickable view; its handler is the same onViewClicked as the back view's.
    view = Utils.findRequiredView(source, R.id.apsmMemberCenterFillInAddressBtnTv, "field 'apsmMemberCenterFillInAddressBtnTv' and method 'onViewClicked'");
    target.apsmMemberCenterFillInAddressBtnTv = Utils.castView(view, R.id.apsmMemberCenterFillInAddressBtnTv, "field 'apsmMemberCenterFillInAddressBtnTv'", TextView.class);
    viewApsmMemberCenterFillInAddressBtnTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Lookup order does not matter here, since each call searches source on its own; this list
    // sits between two clickable views only by position in the code.
    target.apsmMemberCenterBuyCardRecyclerView = Utils.findRequiredViewAsType(source, R.id.apsmMemberCenterBuyCardRecyclerView, "field 'apsmMemberCenterBuyCardRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.apsmMemberCenterBuyCardTv, "field 'apsmMemberCenterBuyCardTv' and method 'onViewClicked'");
    target.apsmMemberCenterBuyCardTv = Utils.castView(view, R.id.apsmMemberCenterBuyCardTv, "field 'apsmMemberCenterBuyCardTv'", TextView.class);
    viewApsmMemberCenterBuyCardTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a RecyclerView despite the name, so the layout element must be a RecyclerView; the
    // same holds for apsmMemberCenterRegularHintTopViewPager below.
    target.apsmMemberCenterTGYHintTopMyViewPager = Utils.findRequiredViewAsType(source, R.id.apsmMemberCenterTGYHintTopMyViewPager, "field 'apsmMemberCenterTGYHintTopMyViewPager'", RecyclerView.class);
    target.apsmMemberCenterTGYHintTopNameTv = Utils.findRequiredViewAsType(source, R.id.apsmMemberCenterTGYHintTopNameTv, "field 'apsmMemberCenterTGYHintTopNameTv'", TextView.class);
    target.apsmMemberCenterTGYPriceTv = Utils.findRequiredViewAsType(source, R.id.apsmMemberCenterTGYPriceTv, "field 'apsmMemberCenterTGYPriceTv'", TextView.class);
    target.apsmForMembershipPrivilegesTitleTv = Utils.findRequiredViewAsType(source, R.id.apsmForMembershipPrivilegesTitleTv, "field 'apsmForMembershipPrivilegesTitleTv'", TextView.class);
    // Clickable like the back view; the layout field apsmBuyMemberSuspensionLl just below is bound
    // without a listener.
    view = Utils.findRequiredView(source, R.id.apsmBuyMemberSuspensionTv, "field 'apsmBuyMemberSuspensionTv' and method 'onViewClicked'");
    target.apsmBuyMemberSuspensionTv = Utils.castView(view, R.id.apsmBuyMemberSuspensionTv, "field 'apsmBuyMemberSuspensionTv'", TextView.class);
    viewApsmBuyMemberSuspensionTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.apsmBuyMemberSuspensionLl = Utils.findRequiredViewAsType(source, R.id.apsmBuyMemberSuspensionLl, "field 'apsmBuyMemberSuspensionLl'", LinearLayout.class);
    target.apsmMemberCenmterScrollView = Utils.findRequiredViewAsType(source, R.id.apsmMemberCenmterScrollView, "field 'apsmMemberCenmterScrollView'", ScrollView.class);
    target.apsmMemberCenterTGYZSLBRecyclerView = Utils.findRequiredViewAsType(source, R.id.apsmMemberCenterTGYZSLBRecyclerView, "field 'apsmMemberCenterTGYZSLBRecyclerView'", RecyclerView.class);
    // The address button of the TGYZSLB block has its own id and listener, apart from
    // apsmMemberCenterFillInAddressBtnTv, though both reach the same handler.
    view = Utils.findRequiredView(source, R.id.apsmMemberCenterTGYZSLBFillInAddressBtnTv, "field 'apsmMemberCenterTGYZSLBFillInAddressBtnTv' and method 'onViewClicked'");
    target.apsmMemberCenterTGYZSLBFillInAddressBtnTv = Utils.castView(view, R.id.apsmMemberCenterTGYZSLBFillInAddressBtnTv, "field 'apsmMemberCenterTGYZSLBFillInAddressBtnTv'", TextView.class);
    viewApsmMemberCenterTGYZSLBFillInAddressBtnTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.apsmMemberCenterPopupWindowRlBg = Utils.findRequiredViewAsType(source, R.id.apsmMemberCenterPopupWindowRlBg, "field 'apsmMemberCenterPopupWindowRlBg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.apsmBuyMemberTv, "field 'apsmBuyMemberTv' and method 'onViewClicked'");
    target.apsmBuyMemberTv = Utils.castView(view, R.id.apsmBuyMemberTv, "field 'apsmBuyMemberTv'", TextView.class);
    viewApsmBuyMemberTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.apsmMemberCenterTGYGiftBagRl = Utils.findRequiredViewAsType(source, R.id.apsmMemberCenterTGYGiftBagRl, "field 'apsmMemberCenterTGYGiftBagRl'", RelativeLayout.class);
    target.apsmMemberCenterTGYHintTopImageView = Utils.findRequiredViewAsType(source, R.id.apsmMemberCenterTGYHintTopImageView, "field 'apsmMemberCenterTGYHintTopImageView'", ImageView.class);
    target.apsmMemberCenterTypeTwoImageView = Utils.findRequiredViewAsType(source, R.id.apsmMemberCenterTypeTwoImageView, "field 'apsmMemberCenterTypeTwoImageView'", ImageView.class);
    target.apsmMemberCenterAddressImageView = Utils.findRequiredViewAsType(source, R.id.apsmMemberCenterAddressImageView, "field 'apsmMemberCenterAddressImageView'", ImageView.class);
    target.apsmMemberCenterTGYHintTopTypeImageView = Utils.findRequiredViewAsType(source, R.id.apsmMemberCenterTGYHintTopTypeImageView, "field 'apsmMemberCenterTGYHintTopTypeImageView'", ImageView.class);
    // Of the two "More" image views, only this one gets a click listener;
    // apsmMemberCenterRegularMoreImageView below is bound as a field only, so this class routes
    // none of its clicks to onViewClicked.
    view = Utils.findRequiredView(source, R.id.apsmMemberCenterTGYZSLBMoreImageView, "field 'apsmMemberCenterTGYZSLBMoreImageView' and method 'onViewClicked'");
    target.apsmMemberCenterTGYZSLBMoreImageView = Utils.castView(view, R.id.apsmMemberCenterTGYZSLBMoreImageView, "field 'apsmMemberCenterTGYZSLBMoreImageView'", ImageView.class);
    viewApsmMemberCenterTGYZSLBMoreImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.apsmMemberCenterTGYHintTv = Utils.findRequiredViewAsType(source, R.id.apsmMemberCenterTGYHintTv, "field 'apsmMemberCenterTGYHintTv'", TextView.class);
    // ConstraintLayout is the support constraint class, as imported, so both ShowCl ids must use
    // that class in the layout.
    target.apsmMemberCenterTGYShowCl = Utils.findRequiredViewAsType(source, R.id.apsmMemberCenterTGYShowCl, "field 'apsmMemberCenterTGYShowCl'", ConstraintLayout.class);
    target.apsmMemberCenterRegularShowCl = Utils.findRequiredViewAsType(source, R.id.apsmMemberCenterRegularShowCl, "field 'apsmMemberCenterRegularShowCl'", ConstraintLayout.class);
    target.apsmMemberCenterRegularMoreImageView = Utils.findRequiredViewAsType(source, R.id.apsmMemberCenterRegularMoreImageView, "field 'apsmMemberCenterRegularMoreImageView'", ImageView.class);
    target.apsmMemberCenterRegularRecyclerView = Utils.findRequiredViewAsType(source, R.id.apsmMemberCenterRegularRecyclerView, "field 'apsmMemberCenterRegularRecyclerView'", RecyclerView.class);
    target.apsmMemberCenterRegularHintTopViewPager = Utils.findRequiredViewAsType(source, R.id.apsmMemberCenterRegularHintTopViewPager, "field 'apsmMemberCenterRegularHintTopViewPager'", RecyclerView.class);
    target.apsmMemberCenterRegularHintTopNameTv = Utils.findRequiredViewAsType(source, R.id.apsmMemberCenterRegularHintTopNameTv, "field 'apsmMemberCenterRegularHintTopNameTv'", TextView.class);
    // Last lookup; when the constructor returns normally, no bound field is left null.
    target.apsmMemberCenterRegularPriceTv = Utils.findRequiredViewAsType(source, R.id.apsmMemberCenterRegularPriceTv, "field 'apsmMemberCenterRegularPriceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local first so this.target can be nulled at once; a second unbind then
    // finds null and throws.
    SmMemberCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is nulled here, so the activity stops holding views
    // from a released layout; a field added to the constructor needs a matching line here.
    target.apsmMemberCenterBackImageView = null;
    target.apsmMemberCenterHeaderImageView = null;
    target.apsmMemberCenterNameTv = null;
    target.apsmMemberCenterTimeTv = null;
    target.apsmMemberCenterTypeImageView = null;
    target.apsmMemberPrerogativeImageView = null;
    target.apsmMemberCenterFillInAddressBtnTv = null;
    target.apsmMemberCenterBuyCardRecyclerView = null;
    target.apsmMemberCenterBuyCardTv = null;
    target.apsmMemberCenterTGYHintTopMyViewPager = null;
    target.apsmMemberCenterTGYHintTopNameTv = null;
    target.apsmMemberCenterTGYPriceTv = null;
    target.apsmForMembershipPrivilegesTitleTv = null;
    target.apsmBuyMemberSuspensionTv = null;
    target.apsmBuyMemberSuspensionLl = null;
    target.apsmMemberCenmterScrollView = null;
    target.apsmMemberCenterTGYZSLBRecyclerView = null;
    target.apsmMemberCenterTGYZSLBFillInAddressBtnTv = null;
    target.apsmMemberCenterPopupWindowRlBg = null;
    target.apsmBuyMemberTv = null;
    target.apsmMemberCenterTGYGiftBagRl = null;
    target.apsmMemberCenterTGYHintTopImageView = null;
    target.apsmMemberCenterTypeTwoImageView = null;
    target.apsmMemberCenterAddressImageView = null;
    target.apsmMemberCenterTGYHintTopTypeImageView = null;
    target.apsmMemberCenterTGYZSLBMoreImageView = null;
    target.apsmMemberCenterTGYHintTv = null;
    target.apsmMemberCenterTGYShowCl = null;
    target.apsmMemberCenterRegularShowCl = null;
    target.apsmMemberCenterRegularMoreImageView = null;
    target.apsmMemberCenterRegularRecyclerView = null;
    target.apsmMemberCenterRegularHintTopViewPager = null;
    target.apsmMemberCenterRegularHintTopNameTv = null;
    target.apsmMemberCenterRegularPriceTv = null;

    // Listeners come off only after the fields are cleared; the private View copies make that
    // possible, and removing each listener drops its captured reference to the activity.
    viewApsmMemberCenterBackImageView.setOnClickListener(null);
    viewApsmMemberCenterBackImageView = null;
    viewApsmMemberCenterFillInAddressBtnTv.setOnClickListener(null);
    viewApsmMemberCenterFillInAddressBtnTv = null;
    viewApsmMemberCenterBuyCardTv.setOnClickListener(null);
    viewApsmMemberCenterBuyCardTv = null;
    viewApsmBuyMemberSuspensionTv.setOnClickListener(null);
    viewApsmBuyMemberSuspensionTv = null;
    viewApsmMemberCenterTGYZSLBFillInAddressBtnTv.setOnClickListener(null);
    viewApsmMemberCenterTGYZSLBFillInAddressBtnTv = null;
    viewApsmBuyMemberTv.setOnClickListener(null);
    viewApsmBuyMemberTv = null;
    viewApsmMemberCenterTGYZSLBMoreImageView.setOnClickListener(null);
    viewApsmMemberCenterTGYZSLBMoreImageView = null;
  }
}
