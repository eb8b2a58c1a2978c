/*
 * Binds the views of a SaveMoneyAndSouStoreUserFragment layout to that fragment's fields, using
 * ButterKnife's Utils helpers, and sends clicks on fourteen of those views to the fragment's
 * single onViewClicked method. The constructor finds each view by id under source and casts it to
 * the field's type. For each clickable view it also keeps the view in a private field here and
 * sets a debouncing listener on it. unbind undoes all of this: it nulls all 38 target fields, then
 * removes each listener and drops each stored view. Bind once with a fully inflated source, and
 * unbind at most once after that.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.mine.utils.BannerViewPager;
import com.norraren.baseutils.view.CircleImageView;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.view.MyGridView;

public class SaveMoneyAndSouStoreUserFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled. unbind sets it to null and then treats null as the sign
   * that the bindings are already cleared.
   */
  private SaveMoneyAndSouStoreUserFragment target;

  /**
   * Each of these fields keeps a view that received a click listener, so unbind can remove the
   * listener later. The matching target field cannot be used for that, because unbind nulls it
   * first.
   */
  private View headerCircleImageViewClick;
  private View authenticationStatusTvClick;
  private View messageImageViewClick;
  private View settingImageViewClick;
  private View equityHintTvClick;
  private View equityBtnTvClick;
  private View saveCardPriceLimitTvClick;
  private View saveCardPriceLimitRecordTvClick;
  private View redBagKitingTvClick;
  private View redBagKitingRecordTvClick;
  private View allRedBagRlClick;
  private View allSouDrillRlClick;
  private View messageSuspendImageViewClick;
  private View settingSuspendImageViewClick;

  /**
   * Runs on the UI thread because it reads views and sets listeners. Every lookup is required: if
   * an id is missing under source, Utils throws IllegalStateException, and its message is built
   * from the description string (for example "field 'appSaveAndStoreNameTv'"). One missing view
   * stops the whole binding, and any fields assigned before it stay set.
   */
  @UiThread
  public SaveMoneyAndSouStoreUserFragment_ViewBinding(final SaveMoneyAndSouStoreUserFragment target,
      View source) {
    this.target = target;

    // A reused scratch variable. Each clickable view is looked up once as a plain View, then cast
    // into the target field and also kept for the listener, so no second lookup is needed.
    View view;
    // This step only checks that the view exists; the type check happens on the next line.
    view = Utils.findRequiredView(source, R.id.appSaveAndStoreHeaderCircleImageView, "field 'appSaveAndStoreHeaderCircleImageView' and method 'onViewClicked'");
    // castView throws IllegalStateException if the view found is not a CircleImageView, and the
    // message names the field.
    target.appSaveAndStoreHeaderCircleImageView = Utils.castView(view, R.id.appSaveAndStoreHeaderCircleImageView, "field 'appSaveAndStoreHeaderCircleImageView'", CircleImageView.class);
    headerCircleImageViewClick = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls onViewClicked only once. Every listener passes the
    // tapped view p0, so onViewClicked has to tell the sources apart itself, for example by
    // p0.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one call. No reference is kept here, because for these views unbind only has to null the
    // target field.
    target.appSaveAndStoreNameTv = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreNameTv, "field 'appSaveAndStoreNameTv'", TextView.class);
    // Same find, cast, store and listen steps as for the header image. Both the description string
    // and the stored field must stay paired with this id.
    view = Utils.findRequiredView(source, R.id.appSaveAndStoreAuthenticationStatusTv, "field 'appSaveAndStoreAuthenticationStatusTv' and method 'onViewClicked'");
    target.appSaveAndStoreAuthenticationStatusTv = Utils.castView(view, R.id.appSaveAndStoreAuthenticationStatusTv, "field 'appSaveAndStoreAuthenticationStatusTv'", TextView.class);
    authenticationStatusTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.appSaveAndStoreTypeImageView = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreTypeImageView, "field 'appSaveAndStoreTypeImageView'", ImageView.class);
    // Both the message icon here and its floating copy further down go to the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.appSaveAndStoreMessageImageView, "field 'appSaveAndStoreMessageImageView' and method 'onViewClicked'");
    target.appSaveAndStoreMessageImageView = Utils.castView(view, R.id.appSaveAndStoreMessageImageView, "field 'appSaveAndStoreMessageImageView'", ImageView.class);
    messageImageViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The count view is only bound here; filling in its text is left to the fragment.
    target.appSaveAndStoreMessageNumberTv = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreMessageNumberTv, "field 'appSaveAndStoreMessageNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.appSaveAndStoreSettingImageView, "field 'appSaveAndStoreSettingImageView' and method 'onViewClicked'");
    target.appSaveAndStoreSettingImageView = Utils.castView(view, R.id.appSaveAndStoreSettingImageView, "field 'appSaveAndStoreSettingImageView'", ImageView.class);
    settingImageViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The hint text is clickable too, and it reaches onViewClicked just as the button below does.
    view = Utils.findRequiredView(source, R.id.appSaveAndStoreEquityHintTv, "field 'appSaveAndStoreEquityHintTv' and method 'onViewClicked'");
    target.appSaveAndStoreEquityHintTv = Utils.castView(view, R.id.appSaveAndStoreEquityHintTv, "field 'appSaveAndStoreEquityHintTv'", TextView.class);
    equityHintTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.appSaveAndStoreEquityBtnTv, "field 'appSaveAndStoreEquityBtnTv' and method 'onViewClicked'");
    target.appSaveAndStoreEquityBtnTv = Utils.castView(view, R.id.appSaveAndStoreEquityBtnTv, "field 'appSaveAndStoreEquityBtnTv'", TextView.class);
    equityBtnTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Two display-only price views are bound between two clickable ones. The order of binding has
    // no effect beyond which missing id gets reported first.
    target.appSaveAndStoreSaveCardPriceHintTv = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreSaveCardPriceHintTv, "field 'appSaveAndStoreSaveCardPriceHintTv'", TextView.class);
    target.appSaveAndStoreSaveCardPriceTv = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreSaveCardPriceTv, "field 'appSaveAndStoreSaveCardPriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.appSaveAndStoreSaveCardPriceLimitTv, "field 'appSaveAndStoreSaveCardPriceLimitTv' and method 'onViewClicked'");
    target.appSaveAndStoreSaveCardPriceLimitTv = Utils.castView(view, R.id.appSaveAndStoreSaveCardPriceLimitTv, "field 'appSaveAndStoreSaveCardPriceLimitTv'", TextView.class);
    saveCardPriceLimitTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.appSaveAndStoreSaveCardPriceLimitRecordTv, "field 'appSaveAndStoreSaveCardPriceLimitRecordTv' and method 'onViewClicked'");
    target.appSaveAndStoreSaveCardPriceLimitRecordTv = Utils.castView(view, R.id.appSaveAndStoreSaveCardPriceLimitRecordTv, "field 'appSaveAndStoreSaveCardPriceLimitRecordTv'", TextView.class);
    saveCardPriceLimitRecordTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.appSaveAndStoreRedBagHintTv = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreRedBagHintTv, "field 'appSaveAndStoreRedBagHintTv'", TextView.class);
    target.appSaveAndStoreRedBagPriceHintTv = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreRedBagPriceHintTv, "field 'appSaveAndStoreRedBagPriceHintTv'", TextView.class);
    target.appSaveAndStoreRedBagPriceTv = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreRedBagPriceTv, "field 'appSaveAndStoreRedBagPriceTv'", TextView.class);
    // The red-bag withdraw text and its record text each get their own stored view and listener,
    // so unbind can remove both separately.
    view = Utils.findRequiredView(source, R.id.appSaveAndStoreRedBagKitingTv, "field 'appSaveAndStoreRedBagKitingTv' and method 'onViewClicked'");
    target.appSaveAndStoreRedBagKitingTv = Utils.castView(view, R.id.appSaveAndStoreRedBagKitingTv, "field 'appSaveAndStoreRedBagKitingTv'", TextView.class);
    redBagKitingTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.appSaveAndStoreRedBagKitingRecordTv, "field 'appSaveAndStoreRedBagKitingRecordTv' and method 'onViewClicked'");
    target.appSaveAndStoreRedBagKitingRecordTv = Utils.castView(view, R.id.appSaveAndStoreRedBagKitingRecordTv, "field 'appSaveAndStoreRedBagKitingRecordTv'", TextView.class);
    redBagKitingRecordTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.appSaveAndStoreRedEntranceShowLl = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreRedEntranceShowLl, "field 'appSaveAndStoreRedEntranceShowLl'", LinearLayout.class);
    // This field is cast to BannerViewPager, not ImageView, so the layout element with this id
    // must be a BannerViewPager, otherwise castView throws.
    target.appSaveAndStoreInviteRightImageView = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreInviteRightImageView, "field 'appSaveAndStoreInviteRightImageView'", BannerViewPager.class);
    target.appSaveAndStoreRedBagImageView = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreRedBagImageView, "field 'appSaveAndStoreRedBagImageView'", ImageView.class);
    target.appSaveAndStoreRedBagRightImageView = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreRedBagRightImageView, "field 'appSaveAndStoreRedBagRightImageView'", ImageView.class);
    // Bound with findRequiredView and no cast, so any View type under this id is accepted.
    target.appSaveAndStoreRedBagLineView = Utils.findRequiredView(source, R.id.appSaveAndStoreRedBagLineView, "field 'appSaveAndStoreRedBagLineView'");
    // The stored view goes into allRedBagRlClick even though the id and field are spelled
    // AllRedBaRl. The names in unbind must match the ones used here.
    view = Utils.findRequiredView(source, R.id.appSaveAndStoreAllRedBaRl, "field 'appSaveAndStoreAllRedBaRl' and method 'onViewClicked'");
    target.appSaveAndStoreAllRedBaRl = Utils.castView(view, R.id.appSaveAndStoreAllRedBaRl, "field 'appSaveAndStoreAllRedBaRl'", RelativeLayout.class);
    allRedBagRlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.appSaveAndStoreSouDrilImageView = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreSouDrilImageView, "field 'appSaveAndStoreSouDrilImageView'", ImageView.class);
    target.appSaveAndStoreSouDrilRightImageView = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreSouDrilRightImageView, "field 'appSaveAndStoreSouDrilRightImageView'", ImageView.class);
    // A whole RelativeLayout row is clickable, so a tap anywhere inside it reaches onViewClicked
    // as this layout, unless a clickable child takes the tap first.
    view = Utils.findRequiredView(source, R.id.appSaveAndStoreAllSouDrillRl, "field 'appSaveAndStoreAllSouDrillRl' and method 'onViewClicked'");
    target.appSaveAndStoreAllSouDrillRl = Utils.castView(view, R.id.appSaveAndStoreAllSouDrillRl, "field 'appSaveAndStoreAllSouDrillRl'", RelativeLayout.class);
    allSouDrillRlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.appSaveAndStoreEssentialImageView = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreEssentialImageView, "field 'appSaveAndStoreEssentialImageView'", ImageView.class);
    target.appSaveAndStoreEssentialLineView = Utils.findRequiredView(source, R.id.appSaveAndStoreEssentialLineView, "field 'appSaveAndStoreEssentialLineView'");
    // The scroll view is bound so the fragment can act on scrolling. How it pairs with the
    // floating message and setting icons below is up to the fragment.
    target.appSaveAndStoreScrollView = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreScrollView, "field 'appSaveAndStoreScrollView'", ScrollView.class);
    // The floating message and setting icons get their own listeners separate from the header
    // ones; both sets need removing in unbind.
    view = Utils.findRequiredView(source, R.id.appSaveAndStoreMessageSuspendImageView, "field 'appSaveAndStoreMessageSuspendImageView' and method 'onViewClicked'");
    target.appSaveAndStoreMessageSuspendImageView = Utils.castView(view, R.id.appSaveAndStoreMessageSuspendImageView, "field 'appSaveAndStoreMessageSuspendImageView'", ImageView.class);
    messageSuspendImageViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.appSaveAndStoreMessageNumberSuspendTv = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreMessageNumberSuspendTv, "field 'appSaveAndStoreMessageNumberSuspendTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.appSaveAndStoreSettingSuspendImageView, "field 'appSaveAndStoreSettingSuspendImageView' and method 'onViewClicked'");
    target.appSaveAndStoreSettingSuspendImageView = Utils.castView(view, R.id.appSaveAndStoreSettingSuspendImageView, "field 'appSaveAndStoreSettingSuspendImageView'", ImageView.class);
    settingSuspendImageViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Although the name ends in Tv, this is cast to ImageView, and the layout element has to match
    // that type.
    target.appSaveAndStoreTopBottomBtnTv = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreTopBottomBtnTv, "field 'appSaveAndStoreTopBottomBtnTv'", ImageView.class);
    target.appSaveAndStoreUpdateUserStatusHintImageView = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreUpdateUserStatusHintImageView, "field 'appSaveAndStoreUpdateUserStatusHintImageView'", ImageView.class);
    target.appSaveAndStoreAlreadyRZImageView = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreAlreadyRZImageView, "field 'appSaveAndStoreAlreadyRZImageView'", ImageView.class);
    target.appSaveAndStoreMessageSuspendConstraintLayout = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreMessageSuspendConstraintLayout, "field 'appSaveAndStoreMessageSuspendConstraintLayout'", ConstraintLayout.class);
    // This is the last binding; once it returns, every field of the target that this class handles
    // has been set.
    target.appSaveAndStoreBottomGridView = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreBottomGridView, "field 'appSaveAndStoreBottomGridView'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveMoneyAndSouStoreUserFragment target = this.target;
    // A second call throws instead of doing nothing, because target is already null from the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment is read into a local first, so the code below can still clear its fields after
    // this reference is dropped.
    this.target = null;

    // Nulling these fields lets go of the fragment's references to the old views. Any fragment
    // code that uses them after unbind gets a NullPointerException, so it must check for null or
    // rebind first.
    target.appSaveAndStoreHeaderCircleImageView = null;
    target.appSaveAndStoreNameTv = null;
    target.appSaveAndStoreAuthenticationStatusTv = null;
    target.appSaveAndStoreTypeImageView = null;
    target.appSaveAndStoreMessageImageView = null;
    target.appSaveAndStoreMessageNumberTv = null;
    target.appSaveAndStoreSettingImageView = null;
    target.appSaveAndStoreEquityHintTv = null;
    target.appSaveAndStoreEquityBtnTv = null;
    target.appSaveAndStoreSaveCardPriceHintTv = null;
    target.appSaveAndStoreSaveCardPriceTv = null;
    target.appSaveAndStoreSaveCardPriceLimitTv = null;
    target.appSaveAndStoreSaveCardPriceLimitRecordTv = null;
    target.appSaveAndStoreRedBagHintTv = null;
    target.appSaveAndStoreRedBagPriceHintTv = null;
    target.appSaveAndStoreRedBagPriceTv = null;
    target.appSaveAndStoreRedBagKitingTv = null;
    target.appSaveAndStoreRedBagKitingRecordTv = null;
    target.appSaveAndStoreRedEntranceShowLl = null;
    target.appSaveAndStoreInviteRightImageView = null;
    target.appSaveAndStoreRedBagImageView = null;
    target.appSaveAndStoreRedBagRightImageView = null;
    target.appSaveAndStoreRedBagLineView = null;
    target.appSaveAndStoreAllRedBaRl = null;
    target.appSaveAndStoreSouDrilImageView = null;
    target.appSaveAndStoreSouDrilRightImageView = null;
    target.appSaveAndStoreAllSouDrillRl = null;
    target.appSaveAndStoreEssentialImageView = null;
    target.appSaveAndStoreEssentialLineView = null;
    target.appSaveAndStoreScrollView = null;
    target.appSaveAndStoreMessageSuspendImageView = null;
    target.appSaveAndStoreMessageNumberSuspendTv = null;
    target.appSaveAndStoreSettingSuspendImageView = null;
    target.appSaveAndStoreTopBottomBtnTv = null;
    target.appSaveAndStoreUpdateUserStatusHintImageView = null;
    target.appSaveAndStoreAlreadyRZImageView = null;
    target.appSaveAndStoreMessageSuspendConstraintLayout = null;
    target.appSaveAndStoreBottomGridView = null;

    // Setting the listener to null removes the anonymous listener, which holds target, so the view
    // no longer refers to the fragment. The stored view is then cleared as well. This only works
    // if the constructor ran to the end, since otherwise some of these fields are null.
    headerCircleImageViewClick.setOnClickListener(null);
    headerCircleImageViewClick = null;
    authenticationStatusTvClick.setOnClickListener(null);
    authenticationStatusTvClick = null;
    messageImageViewClick.setOnClickListener(null);
    messageImageViewClick = null;
    settingImageViewClick.setOnClickListener(null);
    settingImageViewClick = null;
    equityHintTvClick.setOnClickListener(null);
    equityHintTvClick = null;
    equityBtnTvClick.setOnClickListener(null);
    equityBtnTvClick = null;
    saveCardPriceLimitTvClick.setOnClickListener(null);
    saveCardPriceLimitTvClick = null;
    saveCardPriceLimitRecordTvClick.setOnClickListener(null);
    saveCardPriceLimitRecordTvClick = null;
    redBagKitingTvClick.setOnClickListener(null);
    redBagKitingTvClick = null;
    redBagKitingRecordTvClick.setOnClickListener(null);
    redBagKitingRecordTvClick = null;
    allRedBagRlClick.setOnClickListener(null);
    allRedBagRlClick = null;
    allSouDrillRlClick.setOnClickListener(null);
    allSouDrillRlClick = null;
    messageSuspendImageViewClick.setOnClickListener(null);
    messageSuspendImageViewClick = null;
    settingSuspendImageViewClick.setOnClickListener(null);
    settingSuspendImageViewClick = null;
  }
}
