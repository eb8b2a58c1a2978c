/*
 * Finds the promoter page's views inside the inflated root passed to the constructor and stores
 * each one in a field of the fragment. It also puts a debounced click listener on each of the 14
 * clickable entries and keeps those entries in clickViews. Every listener forwards to the same
 * target.onViewClicked, so that method must tell entries apart by the clicked view's id. The
 * constructor runs once per inflated view. unbind may then run exactly once: it nulls every field
 * it set and detaches every listener, and a second call throws.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.view.MyScrollView;

/**
 * Binds the promoter page's views and sends clicks on its entries (cards, fans, team, earnings, the
 * business school, today's goods, the counsellor and the upgrade buttons) to onViewClicked. unbind
 * undoes all of this.
 */
public class NewHomePromotersFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields this binding fills. unbind sets it to null, and that null is how a
   * second unbind call is detected.
   */
  private NewHomePromotersFragment target;

  /**
   * Each clickable entry has one slot, and slot numbers do not follow layout order. Indices 0 to
   * 13 are each filled exactly once in the constructor, so unbind can call setOnClickListener on
   * every slot without a null check. Adding or removing a clickable entry means resizing this
   * array and keeping the indices distinct.
   */
  private final View[] clickViews = new View[14];

  /**
   * Must run on the UI thread with source already inflated. Each Utils.findRequired call throws
   * IllegalStateException, naming the quoted field, when the id is absent. The castView and AsType
   * calls throw the same way when the view has a different class, so the layout must contain every
   * id used here, with the declared types.
   */
  @UiThread
  public NewHomePromotersFragment_ViewBinding(final NewHomePromotersFragment target, View source) {
    this.target = target;

    // Reused scratch holder for each clickable entry: it keeps the raw view so the view can go
    // into clickViews and get its listener after the typed field is set.
    View view;
    target.newMakeMoneyFresh = Utils.findRequiredViewAsType(source, R.id.new_make_money_fresh, "field 'newMakeMoneyFresh'", SwipeRefreshLayout.class);
    target.newMakeMoneyOnscrollview = Utils.findRequiredViewAsType(source, R.id.new_make_money_onscrollview, "field 'newMakeMoneyOnscrollview'", MyScrollView.class);
    // Clickable entries are found and cast in two steps, unlike plain fields. The description
    // names both the field and onViewClicked, so a missing id reports which click handler depends
    // on it.
    view = Utils.findRequiredView(source, R.id.new_home_promoters_tip_btn, "field 'newHomePromotersTipBtn' and method 'onViewClicked'");
    target.newHomePromotersTipBtn = Utils.castView(view, R.id.new_home_promoters_tip_btn, "field 'newHomePromotersTipBtn'", ImageView.class);
    clickViews[10] = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its pending
    // reset. That flag is shared by all such listeners, so two quick taps on different entries
    // reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view passed on is the clicked entry itself, and its id is what onViewClicked can
        // switch on.
        target.onViewClicked(p0);
      }
    });
    target.newHomePromotersTipTv = Utils.findRequiredViewAsType(source, R.id.new_home_promoters_tip_tv, "field 'newHomePromotersTipTv'", TextView.class);
    target.newHomePromotersTipRl = Utils.findRequiredViewAsType(source, R.id.new_home_promoters_tip_rl, "field 'newHomePromotersTipRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.promoter_up_fans_rl, "field 'promoterUpFansRl' and method 'onViewClicked'");
    target.promoterUpFansRl = Utils.castView(view, R.id.promoter_up_fans_rl, "field 'promoterUpFansRl'", RelativeLayout.class);
    clickViews[12] = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.promoter_invite_fans_rl, "field 'promoterInviteFansRl' and method 'onViewClicked'");
    target.promoterInviteFansRl = Utils.castView(view, R.id.promoter_invite_fans_rl, "field 'promoterInviteFansRl'", RelativeLayout.class);
    clickViews[13] = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The upgrade container is bound only as a field; its button on the next lines is the
    // clickable part.
    target.promoters_upgrade_rl = Utils.findRequiredViewAsType(source, R.id.promoters_upgrade_rl, "field 'promoters_upgrade_rl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.promoters_upgrade_btn, "field 'promoters_upgrade_btn' and method 'onViewClicked'");
    target.promoters_upgrade_btn = Utils.castView(view, R.id.promoters_upgrade_btn, "field 'promoters_upgrade_btn'", ImageView.class);
    clickViews[11] = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title text and title row are plain fields with no listener.
    target.homePromotersTitleTv = Utils.findRequiredViewAsType(source, R.id.home_promoters_title_tv, "field 'homePromotersTitleTv'", TextView.class);
    target.homePromotersTitleRl = Utils.findRequiredViewAsType(source, R.id.home_promoters_title_rl, "field 'homePromotersTitleRl'", RelativeLayout.class);
    target.homePromotersMycardTv = Utils.findRequiredViewAsType(source, R.id.home_promoters_mycard_tv, "field 'homePromotersMycardTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_promoters_mycard_ll, "field 'home_promoters_mycard_ll' and method 'onViewClicked'");
    target.home_promoters_mycard_ll = Utils.castView(view, R.id.home_promoters_mycard_ll, "field 'home_promoters_mycard_ll'", LinearLayout.class);
    clickViews[1] = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homePromotersMyfansTv = Utils.findRequiredViewAsType(source, R.id.home_promoters_myfans_tv, "field 'homePromotersMyfansTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_promoters_myfans_ll, "field 'home_promoters_myfans_ll' and method 'onViewClicked'");
    target.home_promoters_myfans_ll = Utils.castView(view, R.id.home_promoters_myfans_ll, "field 'home_promoters_myfans_ll'", LinearLayout.class);
    clickViews[2] = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homePromotersMyteamTv = Utils.findRequiredViewAsType(source, R.id.home_promoters_myteam_tv, "field 'homePromotersMyteamTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_promoters_myteam_ll, "field 'home_promoters_myteam_ll' and method 'onViewClicked'");
    target.home_promoters_myteam_ll = Utils.castView(view, R.id.home_promoters_myteam_ll, "field 'home_promoters_myteam_ll'", LinearLayout.class);
    clickViews[3] = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.promotersMonthPrepareSumTv = Utils.findRequiredViewAsType(source, R.id.promoters_month_prepare_sum_tv, "field 'promotersMonthPrepareSumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.promoters_month_prepare_sum_ll, "field 'promotersMonthPrepareSumLl' and method 'onViewClicked'");
    target.promotersMonthPrepareSumLl = Utils.castView(view, R.id.promoters_month_prepare_sum_ll, "field 'promotersMonthPrepareSumLl'", LinearLayout.class);
    clickViews[7] = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.promoters_month_profit_sum_tv = Utils.findRequiredViewAsType(source, R.id.promoters_month_profit_sum_tv, "field 'promoters_month_profit_sum_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.promoters_month_profit_sum_ll, "field 'promoters_month_profit_sum_ll' and method 'onViewClicked'");
    target.promoters_month_profit_sum_ll = Utils.castView(view, R.id.promoters_month_profit_sum_ll, "field 'promoters_month_profit_sum_ll'", LinearLayout.class);
    clickViews[9] = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.promotersMonthPrepareRewardTv = Utils.findRequiredViewAsType(source, R.id.promoters_month_prepare_reward_tv, "field 'promotersMonthPrepareRewardTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.promoters_month_prepare_reward_ll, "field 'promotersMonthPrepareRewardLl' and method 'onViewClicked'");
    target.promotersMonthPrepareRewardLl = Utils.castView(view, R.id.promoters_month_prepare_reward_ll, "field 'promotersMonthPrepareRewardLl'", LinearLayout.class);
    clickViews[8] = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The reward divider and the prepared-sum marker are bound as bare Views, so only generic View
    // calls such as visibility apply to them.
    target.promoters_month_prepare_reward_line = Utils.findRequiredViewAsType(source, R.id.promoters_month_prepare_reward_line, "field 'promoters_month_prepare_reward_line'", View.class);
    target.promotersMonthPrepareSumPoint = Utils.findRequiredViewAsType(source, R.id.promoters_month_prepare_sum_point, "field 'promotersMonthPrepareSumPoint'", View.class);
    // Both RecyclerViews are only located here; no adapter or layout manager is attached in this
    // binding.
    target.promotersBusinessRv = Utils.findRequiredViewAsType(source, R.id.promoters_business_rv, "field 'promotersBusinessRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.home_promoters_business_more_ll, "field 'homePromotersBusinessMoreLl' and method 'onViewClicked'");
    target.homePromotersBusinessMoreLl = Utils.castView(view, R.id.home_promoters_business_more_ll, "field 'homePromotersBusinessMoreLl'", LinearLayout.class);
    clickViews[0] = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.promotersTodayRv = Utils.findRequiredViewAsType(source, R.id.promoters_today_rv, "field 'promotersTodayRv'", RecyclerView.class);
    // The look-all text and the more row at the next entry both forward to onViewClicked but sit
    // in different slots, 5 and 4, and carry different ids.
    view = Utils.findRequiredView(source, R.id.promoters_today_look_all_btn, "field 'promoters_today_look_all_btn' and method 'onViewClicked'");
    target.promoters_today_look_all_btn = Utils.castView(view, R.id.promoters_today_look_all_btn, "field 'promoters_today_look_all_btn'", TextView.class);
    clickViews[5] = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_promoters_today_more_ll, "field 'homePromotersTodayMoreLl' and method 'onViewClicked'");
    target.homePromotersTodayMoreLl = Utils.castView(view, R.id.home_promoters_today_more_ll, "field 'homePromotersTodayMoreLl'", LinearLayout.class);
    clickViews[4] = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.promoters_coach_wx_invite_iv, "field 'promoters_coach_wx_invite_iv' and method 'onViewClicked'");
    target.promoters_coach_wx_invite_iv = Utils.castView(view, R.id.promoters_coach_wx_invite_iv, "field 'promoters_coach_wx_invite_iv'", ImageView.class);
    clickViews[6] = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The counsellor's picture, slogan and container are fields only; the invite image at slot 6
    // is the sole clickable part of that block.
    target.promoters_coach_wx_picture = Utils.findRequiredViewAsType(source, R.id.promoters_coach_wx_picture, "field 'promoters_coach_wx_picture'", ImageView.class);
    target.promoters_coach_wx_slogan = Utils.findRequiredViewAsType(source, R.id.promoters_coach_wx_slogan, "field 'promoters_coach_wx_slogan'", TextView.class);
    target.promoters_coach_wx_ll = Utils.findRequiredViewAsType(source, R.id.promoters_coach_wx_ll, "field 'promoters_coach_wx_ll'", LinearLayout.class);
  }

  /**
   * Subclasses overriding this must call super, or the fields and listeners below stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the fragment reachable for the nulling below after this.target has been
    // cleared.
    NewHomePromotersFragment target = this.target;
    // A second unbind, or one after the target was cleared, fails here instead of touching null
    // references.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so even if a line below threw, a repeated call would still be
    // refused.
    this.target = null;

    // Every field the constructor set is nulled, so the fragment no longer references views from
    // the old layout. Code reading these fields after unbind gets null.
    target.newMakeMoneyFresh = null;
    target.newMakeMoneyOnscrollview = null;
    target.newHomePromotersTipBtn = null;
    target.newHomePromotersTipTv = null;
    target.newHomePromotersTipRl = null;
    target.promoterUpFansRl = null;
    target.promoterInviteFansRl = null;
    target.promoters_upgrade_rl = null;
    target.promoters_upgrade_btn = null;
    target.homePromotersTitleTv = null;
    target.homePromotersTitleRl = null;
    target.homePromotersMycardTv = null;
    target.home_promoters_mycard_ll = null;
    target.homePromotersMyfansTv = null;
    target.home_promoters_myfans_ll = null;
    target.homePromotersMyteamTv = null;
    target.home_promoters_myteam_ll = null;
    target.promotersMonthPrepareSumTv = null;
    target.promotersMonthPrepareSumLl = null;
    target.promoters_month_profit_sum_tv = null;
    target.promoters_month_profit_sum_ll = null;
    target.promotersMonthPrepareRewardTv = null;
    target.promotersMonthPrepareRewardLl = null;
    target.promoters_month_prepare_reward_line = null;
    target.promotersMonthPrepareSumPoint = null;
    target.promotersBusinessRv = null;
    target.homePromotersBusinessMoreLl = null;
    target.promotersTodayRv = null;
    target.promoters_today_look_all_btn = null;
    target.homePromotersTodayMoreLl = null;
    target.promoters_coach_wx_invite_iv = null;
    target.promoters_coach_wx_picture = null;
    target.promoters_coach_wx_slogan = null;
    target.promoters_coach_wx_ll = null;

    // Each anonymous listener holds the fragment, so removing it lets clicked views stop
    // referencing the target. Emptying each slot drops the binding's own references too.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
