/*
 * Connects the user-centre fragment to its inflated layout. The constructor looks up each required
 * child view by id and stores it in the fragment's fields. For sixteen of those views it also
 * installs a debounced click listener that forwards to the fragment's single onViewClicked(View)
 * handler, and it keeps the view in a field here. The expected order is to construct once after
 * the layout exists, then call unbind() exactly once when those views go away. A second unbind()
 * throws. After unbind() every bound fragment field is null and no bound view has a listener.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.fragment;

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
import com.norraren.baseutils.view.MediumBoldTextView;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.view.MyGridView;

/**
 * Keeps the fragment as the binding target, plus one reference per clickable view; the target also
 * serves as the "still bound" marker that unbind() checks.
 */
public class NewUserCenterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() reads it, fails if it is already null, and
   * clears it before it touches the fragment's fields.
   */
  private NewUserCenterFragment target;

  /**
   * Each of these sixteen fields holds the same View instance that was stored in the fragment and
   * given a listener. Keeping it here lets unbind() detach the listener after the fragment's own
   * field is nulled; unbind() dereferences all of them without a null check.
   */
  private View headerCircleImageClickView;
  private View typeImageClickView;
  private View privilegeImageClickView;
  private View serviceImageClickView;
  private View settingImageClickView;
  private View buyCardMoneyLlClickView;
  private View myWalletMoneyLlClickView;
  private View myFansInviteImageClickView;
  private View myFansBuyImageClickView;
  private View allRedBagRlClickView;
  private View allSouDrillRlClickView;
  private View fansRlClickView;
  private View fansLlClickView;
  private View contributionLlClickView;
  private View userCenterFansItemLlClickView;
  private View shopkeeperItemLlClickView;

  /**
   * Must run on the main thread, with source being the inflated root that contains every
   * referenced id. Lookups run one after another, and the first missing or wrongly typed view
   * throws an IllegalStateException whose message includes the description string, so a layout
   * edit that drops or retypes an id fails here at bind time.
   */
  @UiThread
  public NewUserCenterFragment_ViewBinding(final NewUserCenterFragment target, View source) {
    this.target = target;

    // Reused holder for clickable views between lookup, cast and listener setup, so the fragment
    // field, the field here and the listener registration all share one instance.
    View view;
    // Display-only views use findRequiredViewAsType, which does lookup and type check in one call;
    // no listener or local copy is kept, so unbind() only has to null the fragment field.
    target.appSaveAndStoreTopImageViewBg = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreTopImageViewBg, "field 'appSaveAndStoreTopImageViewBg'", ImageView.class);
    // The description names both the field and onViewClicked, so an error for a missing id says
    // which binding needed it.
    view = Utils.findRequiredView(source, R.id.appSaveAndStoreHeaderCircleImageView, "field 'appSaveAndStoreHeaderCircleImageView' and method 'onViewClicked'");
    // castView checks the already-found view against the declared class rather than looking it up
    // again.
    target.appSaveAndStoreHeaderCircleImageView = Utils.castView(view, R.id.appSaveAndStoreHeaderCircleImageView, "field 'appSaveAndStoreHeaderCircleImageView'", CircleImageView.class);
    headerCircleImageClickView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on a later
    // main-thread message, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the final target parameter, not this.target, so it holds the
        // fragment until unbind() removes the listener; the clicked View is passed through because
        // onViewClicked is the only place that can tell the sixteen sources apart.
        target.onViewClicked(v);
      }
    });
    target.appSaveAndStoreNewNameTv = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreNewNameTv, "field 'appSaveAndStoreNewNameTv'", TextView.class);
    target.appSaveAndStoreCenterNameTv = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreCenterNameTv, "field 'appSaveAndStoreCenterNameTv'", TextView.class);
    // Same lookup, cast, store and listen sequence as the header image; every clickable view below
    // follows this pattern with its own field here.
    view = Utils.findRequiredView(source, R.id.appSaveAndStoreTypeImageView, "field 'appSaveAndStoreTypeImageView' and method 'onViewClicked'");
    target.appSaveAndStoreTypeImageView = Utils.castView(view, R.id.appSaveAndStoreTypeImageView, "field 'appSaveAndStoreTypeImageView'", ImageView.class);
    typeImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.appSaveAndStorePrivilegeImageView, "field 'appSaveAndStorePrivilegeImageView' and method 'onViewClicked'");
    target.appSaveAndStorePrivilegeImageView = Utils.castView(view, R.id.appSaveAndStorePrivilegeImageView, "field 'appSaveAndStorePrivilegeImageView'", ImageView.class);
    privilegeImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.appSaveAndStoreServiceImageView, "field 'appSaveAndStoreServiceImageView' and method 'onViewClicked'");
    target.appSaveAndStoreServiceImageView = Utils.castView(view, R.id.appSaveAndStoreServiceImageView, "field 'appSaveAndStoreServiceImageView'", ImageView.class);
    serviceImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.appSaveAndStoreSettingImageView, "field 'appSaveAndStoreSettingImageView' and method 'onViewClicked'");
    target.appSaveAndStoreSettingImageView = Utils.castView(view, R.id.appSaveAndStoreSettingImageView, "field 'appSaveAndStoreSettingImageView'", ImageView.class);
    settingImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The amount text is bound without a listener; only the layout bound next receives clicks for
    // this row.
    target.appSaveAndStoreBuyCardMoneyTv = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreBuyCardMoneyTv, "field 'appSaveAndStoreBuyCardMoneyTv'", MediumBoldTextView.class);
    view = Utils.findRequiredView(source, R.id.appSaveAndStoreBuyCardMoneyLl, "field 'appSaveAndStoreBuyCardMoneyLl' and method 'onViewClicked'");
    target.appSaveAndStoreBuyCardMoneyLl = Utils.castView(view, R.id.appSaveAndStoreBuyCardMoneyLl, "field 'appSaveAndStoreBuyCardMoneyLl'", LinearLayout.class);
    buyCardMoneyLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same split as the card row: the text is display-only, and the wallet layout that follows
    // carries the listener.
    target.appSaveAndStoreMyWalletMoneyTv = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreMyWalletMoneyTv, "field 'appSaveAndStoreMyWalletMoneyTv'", MediumBoldTextView.class);
    view = Utils.findRequiredView(source, R.id.appSaveAndStoreMyWalletMoneyLl, "field 'appSaveAndStoreMyWalletMoneyLl' and method 'onViewClicked'");
    target.appSaveAndStoreMyWalletMoneyLl = Utils.castView(view, R.id.appSaveAndStoreMyWalletMoneyLl, "field 'appSaveAndStoreMyWalletMoneyLl'", LinearLayout.class);
    myWalletMoneyLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The banner pager is bound by type only; any paging or click behaviour comes from the
    // fragment, not from this binding.
    target.appSaveAndStoreInviteRightBannerViewPager = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreInviteRightBannerViewPager, "field 'appSaveAndStoreInviteRightBannerViewPager'", BannerViewPager.class);
    target.appSaveAndStoreMyFansNumberTv = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreMyFansNumberTv, "field 'appSaveAndStoreMyFansNumberTv'", TextView.class);
    target.appSaveAndStoreMyFansRightImageView = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreMyFansRightImageView, "field 'appSaveAndStoreMyFansRightImageView'", ImageView.class);
    // Invite and buy images each get their own listener, so onViewClicked sees two distinct source
    // views for this section.
    view = Utils.findRequiredView(source, R.id.appSaveAndStoreMyFansInviteImageView, "field 'appSaveAndStoreMyFansInviteImageView' and method 'onViewClicked'");
    target.appSaveAndStoreMyFansInviteImageView = Utils.castView(view, R.id.appSaveAndStoreMyFansInviteImageView, "field 'appSaveAndStoreMyFansInviteImageView'", ImageView.class);
    myFansInviteImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.appSaveAndStoreMyFansBuyImageView, "field 'appSaveAndStoreMyFansBuyImageView' and method 'onViewClicked'");
    target.appSaveAndStoreMyFansBuyImageView = Utils.castView(view, R.id.appSaveAndStoreMyFansBuyImageView, "field 'appSaveAndStoreMyFansBuyImageView'", ImageView.class);
    myFansBuyImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The enclosing fans layout is bound without a listener, unlike the two images inside the
    // section.
    target.appSaveAndStoreMyFansLl = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreMyFansLl, "field 'appSaveAndStoreMyFansLl'", LinearLayout.class);
    target.appSaveAndStoreEssentialImageView = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreEssentialImageView, "field 'appSaveAndStoreEssentialImageView'", ImageView.class);
    // Bound as a plain View with no type check, so any View subclass in the layout satisfies this
    // field.
    target.appSaveAndStoreEssentialLineView = Utils.findRequiredView(source, R.id.appSaveAndStoreEssentialLineView, "field 'appSaveAndStoreEssentialLineView'");
    target.appSaveAndStoreBottomGridView = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreBottomGridView, "field 'appSaveAndStoreBottomGridView'", MyGridView.class);
    target.appFragmentNewUserCenterToolLl = Utils.findRequiredViewAsType(source, R.id.appFragmentNewUserCenterToolLl, "field 'appFragmentNewUserCenterToolLl'", LinearLayout.class);
    target.appSaveAndStoreRedBagImageView = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreRedBagImageView, "field 'appSaveAndStoreRedBagImageView'", ImageView.class);
    target.appSaveAndStoreRedBagRightImageView = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreRedBagRightImageView, "field 'appSaveAndStoreRedBagRightImageView'", ImageView.class);
    // Plain View binding like the line above it; nothing is clicked here.
    target.appSaveAndStoreRedBagLineView = Utils.findRequiredView(source, R.id.appSaveAndStoreRedBagLineView, "field 'appSaveAndStoreRedBagLineView'");
    // The row layout, not its images, receives the click; the two image fields before it are
    // display-only.
    view = Utils.findRequiredView(source, R.id.appSaveAndStoreAllRedBaRl, "field 'appSaveAndStoreAllRedBaRl' and method 'onViewClicked'");
    target.appSaveAndStoreAllRedBaRl = Utils.castView(view, R.id.appSaveAndStoreAllRedBaRl, "field 'appSaveAndStoreAllRedBaRl'", RelativeLayout.class);
    allRedBagRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.appSaveAndStoreSouDrilImageView = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreSouDrilImageView, "field 'appSaveAndStoreSouDrilImageView'", ImageView.class);
    target.appSaveAndStoreSouDrilRightImageView = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreSouDrilRightImageView, "field 'appSaveAndStoreSouDrilRightImageView'", ImageView.class);
    // Same pattern as the red-bag row: images are display-only and the row layout is clickable.
    view = Utils.findRequiredView(source, R.id.appSaveAndStoreAllSouDrillRl, "field 'appSaveAndStoreAllSouDrillRl' and method 'onViewClicked'");
    target.appSaveAndStoreAllSouDrillRl = Utils.castView(view, R.id.appSaveAndStoreAllSouDrillRl, "field 'appSaveAndStoreAllSouDrillRl'", RelativeLayout.class);
    allSouDrillRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.appFragmentNewUserCenterImageView = Utils.findRequiredViewAsType(source, R.id.appFragmentNewUserCenterImageView, "field 'appFragmentNewUserCenterImageView'", ImageView.class);
    target.appFragmentNewUserCenterRightImageView = Utils.findRequiredViewAsType(source, R.id.appFragmentNewUserCenterRightImageView, "field 'appFragmentNewUserCenterRightImageView'", ImageView.class);
    // Its click view is stored in fansRlClickView, and unbind() detaches the listener through that
    // field.
    view = Utils.findRequiredView(source, R.id.appFragmentNewUserCenterRl, "field 'appFragmentNewUserCenterRl' and method 'onViewClicked'");
    target.appFragmentNewUserCenterRl = Utils.castView(view, R.id.appFragmentNewUserCenterRl, "field 'appFragmentNewUserCenterRl'", RelativeLayout.class);
    fansRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The scroll view and the suspended message and setting views are bound without listeners; any
    // scroll or visibility handling belongs to the fragment.
    target.appSaveAndStoreScrollView = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreScrollView, "field 'appSaveAndStoreScrollView'", ScrollView.class);
    target.appSaveAndStoreMessageSuspendImageView = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreMessageSuspendImageView, "field 'appSaveAndStoreMessageSuspendImageView'", ImageView.class);
    target.appSaveAndStoreMessageNumberSuspendTv = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreMessageNumberSuspendTv, "field 'appSaveAndStoreMessageNumberSuspendTv'", TextView.class);
    target.appSaveAndStoreSettingSuspendImageView = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreSettingSuspendImageView, "field 'appSaveAndStoreSettingSuspendImageView'", ImageView.class);
    target.appSaveAndStoreMessageSuspendConstraintLayout = Utils.findRequiredViewAsType(source, R.id.appSaveAndStoreMessageSuspendConstraintLayout, "field 'appSaveAndStoreMessageSuspendConstraintLayout'", ConstraintLayout.class);
    // castView requires a RelativeLayout for this id; if the layout declares another type, binding
    // fails with an IllegalStateException.
    view = Utils.findRequiredView(source, R.id.appFragmentNewUserCenterFansLl, "field 'appFragmentNewUserCenterFansLl' and method 'onViewClicked'");
    target.appFragmentNewUserCenterFansLl = Utils.castView(view, R.id.appFragmentNewUserCenterFansLl, "field 'appFragmentNewUserCenterFansLl'", RelativeLayout.class);
    fansLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a plain View without a type check, like the other divider-style fields.
    target.appContributionView = Utils.findRequiredView(source, R.id.appContributionView, "field 'appContributionView'");
    // The contribution layout is the clickable element of this group; the view before it and the
    // text after it are display-only.
    view = Utils.findRequiredView(source, R.id.appContributionLl, "field 'appContributionLl' and method 'onViewClicked'");
    target.appContributionLl = Utils.castView(view, R.id.appContributionLl, "field 'appContributionLl'", LinearLayout.class);
    contributionLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.appContributionTv = Utils.findRequiredViewAsType(source, R.id.appContributionTv, "field 'appContributionTv'", MediumBoldTextView.class);
    target.appShopkeeperLl = Utils.findRequiredViewAsType(source, R.id.appShopkeeperLl, "field 'appShopkeeperLl'", LinearLayout.class);
    // Both item layouts get listeners, while their image and text children bound at the end of the
    // constructor do not.
    view = Utils.findRequiredView(source, R.id.appUserCenterFansItemLl, "field 'appUserCenterFansItemLl' and method 'onViewClicked'");
    target.appUserCenterFansItemLl = Utils.castView(view, R.id.appUserCenterFansItemLl, "field 'appUserCenterFansItemLl'", LinearLayout.class);
    userCenterFansItemLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.appShopkeeperItemLl, "field 'appShopkeeperItemLl' and method 'onViewClicked'");
    target.appShopkeeperItemLl = Utils.castView(view, R.id.appShopkeeperItemLl, "field 'appShopkeeperItemLl'", LinearLayout.class);
    shopkeeperItemLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last six bindings are display-only children of the two item layouts, so unbind() only
    // nulls them.
    target.appShopkeeperImageView = Utils.findRequiredViewAsType(source, R.id.appShopkeeperImageView, "field 'appShopkeeperImageView'", ImageView.class);
    target.appShopkeeperTopTv = Utils.findRequiredViewAsType(source, R.id.appShopkeeperTopTv, "field 'appShopkeeperTopTv'", MediumBoldTextView.class);
    target.appShopkeeperBottomTv = Utils.findRequiredViewAsType(source, R.id.appShopkeeperBottomTv, "field 'appShopkeeperBottomTv'", TextView.class);
    target.appUserCenterFansImageView = Utils.findRequiredViewAsType(source, R.id.appUserCenterFansImageView, "field 'appUserCenterFansImageView'", ImageView.class);
    target.appUserCenterFansTopTv = Utils.findRequiredViewAsType(source, R.id.appUserCenterFansTopTv, "field 'appUserCenterFansTopTv'", MediumBoldTextView.class);
    target.appUserCenterFansBottomTv = Utils.findRequiredViewAsType(source, R.id.appUserCenterFansBottomTv, "field 'appUserCenterFansBottomTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUserCenterFragment target = this.target;
    // A second call finds the target already null and throws instead of silently doing nothing,
    // which exposes double unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding counts as released even if a later step throws.
    this.target = null;

    // Nulling every bound field drops the fragment's references to the old view tree, so the views
    // can be freed while the fragment lives on; fragment code that reads these fields after this
    // point gets null.
    target.appSaveAndStoreTopImageViewBg = null;
    target.appSaveAndStoreHeaderCircleImageView = null;
    target.appSaveAndStoreNewNameTv = null;
    target.appSaveAndStoreCenterNameTv = null;
    target.appSaveAndStoreTypeImageView = null;
    target.appSaveAndStorePrivilegeImageView = null;
    target.appSaveAndStoreServiceImageView = null;
    target.appSaveAndStoreSettingImageView = null;
    target.appSaveAndStoreBuyCardMoneyTv = null;
    target.appSaveAndStoreBuyCardMoneyLl = null;
    target.appSaveAndStoreMyWalletMoneyTv = null;
    target.appSaveAndStoreMyWalletMoneyLl = null;
    target.appSaveAndStoreInviteRightBannerViewPager = null;
    target.appSaveAndStoreMyFansNumberTv = null;
    target.appSaveAndStoreMyFansRightImageView = null;
    target.appSaveAndStoreMyFansInviteImageView = null;
    target.appSaveAndStoreMyFansBuyImageView = null;
    target.appSaveAndStoreMyFansLl = null;
    target.appSaveAndStoreEssentialImageView = null;
    target.appSaveAndStoreEssentialLineView = null;
    target.appSaveAndStoreBottomGridView = null;
    target.appFragmentNewUserCenterToolLl = null;
    target.appSaveAndStoreRedBagImageView = null;
    target.appSaveAndStoreRedBagRightImageView = null;
    target.appSaveAndStoreRedBagLineView = null;
    target.appSaveAndStoreAllRedBaRl = null;
    target.appSaveAndStoreSouDrilImageView = null;
    target.appSaveAndStoreSouDrilRightImageView = null;
    target.appSaveAndStoreAllSouDrillRl = null;
    target.appFragmentNewUserCenterImageView = null;
    target.appFragmentNewUserCenterRightImageView = null;
    target.appFragmentNewUserCenterRl = null;
    target.appSaveAndStoreScrollView = null;
    target.appSaveAndStoreMessageSuspendImageView = null;
    target.appSaveAndStoreMessageNumberSuspendTv = null;
    target.appSaveAndStoreSettingSuspendImageView = null;
    target.appSaveAndStoreMessageSuspendConstraintLayout = null;
    target.appFragmentNewUserCenterFansLl = null;
    target.appContributionView = null;
    target.appContributionLl = null;
    target.appContributionTv = null;
    target.appShopkeeperLl = null;
    target.appUserCenterFansItemLl = null;
    target.appShopkeeperItemLl = null;
    target.appShopkeeperImageView = null;
    target.appShopkeeperTopTv = null;
    target.appShopkeeperBottomTv = null;
    target.appUserCenterFansImageView = null;
    target.appUserCenterFansTopTv = null;
    target.appUserCenterFansBottomTv = null;

    // Listeners are removed through the fields held here because the fragment's fields were just
    // nulled; otherwise each view would keep its listener and, through it, the captured fragment.
    headerCircleImageClickView.setOnClickListener(null);
    // Nulling this field after detaching releases the binding's own reference to the view.
    headerCircleImageClickView = null;
    typeImageClickView.setOnClickListener(null);
    typeImageClickView = null;
    privilegeImageClickView.setOnClickListener(null);
    privilegeImageClickView = null;
    serviceImageClickView.setOnClickListener(null);
    serviceImageClickView = null;
    settingImageClickView.setOnClickListener(null);
    settingImageClickView = null;
    buyCardMoneyLlClickView.setOnClickListener(null);
    buyCardMoneyLlClickView = null;
    myWalletMoneyLlClickView.setOnClickListener(null);
    myWalletMoneyLlClickView = null;
    myFansInviteImageClickView.setOnClickListener(null);
    myFansInviteImageClickView = null;
    myFansBuyImageClickView.setOnClickListener(null);
    myFansBuyImageClickView = null;
    allRedBagRlClickView.setOnClickListener(null);
    allRedBagRlClickView = null;
    allSouDrillRlClickView.setOnClickListener(null);
    allSouDrillRlClickView = null;
    fansRlClickView.setOnClickListener(null);
    fansRlClickView = null;
    fansLlClickView.setOnClickListener(null);
    fansLlClickView = null;
    contributionLlClickView.setOnClickListener(null);
    contributionLlClickView = null;
    userCenterFansItemLlClickView.setOnClickListener(null);
    userCenterFansItemLlClickView = null;
    shopkeeperItemLlClickView.setOnClickListener(null);
    shopkeeperItemLlClickView = null;
  }
}
