/*
 * Connects a fragment's layout to its view fields and click handling, and later disconnects it.
 * The constructor looks up each view by resource id under the given root and casts it to the
 * field's type. It then stores the view on the target. Sixteen clickable views also get a
 * debouncing listener that passes every click to the target's single onViewClicked(View) method.
 * Each clickable view is kept in a private field of this binding, so unbind() can still detach its
 * listener after the target's fields are cleared. The binding is built once, on the UI thread,
 * after the layout exists, and unbind() may run only once.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.fragment.apsmmakemoney;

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

import com.norraren.allpeoplesavemoney.selected.view.MyScrollView;
import com.norraren.sousoudaojia.R;

/**
 * Holds the fragment only between construction and unbind(). A null target means the bindings have
 * already been cleared.
 */
public class NewApsmMakeMoneyFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind(). unbind() checks it for null to detect a
     * second call.
     */
    private NewApsmMakeMoneyFragment target;

    /**
     * The sixteen clickable views, kept apart from the target's fields. unbind() nulls the
     * target's fields first and still needs these references to remove the listeners.
     */
    private View viewHelpTv;
    private View viewWithdrawlsIv;
    private View viewQuestionClick;
    private View viewProfitLl;
    private View viewFansLl;
    private View viewCardLl;
    private View viewProfitDetailLl;
    private View viewFansDetailLl;
    private View viewLookAllOrder;
    private View viewUpFansRl;
    private View viewInviteFansRl;
    private View viewBuyCardRl;
    private View viewWhProfitLl;
    private View viewWhFansLl;
    private View viewWhCardLl;
    private View viewProfitCommissionLl;

    @UiThread
    public NewApsmMakeMoneyFragment_ViewBinding(final NewApsmMakeMoneyFragment target, View source) {
        this.target = target;

        // Scratch reference reused for each clickable view. The view is found as a plain View
        // first, so the same reference can be cast into the target's field, kept in this binding's
        // field and given a listener.
        View view;
        // Views with no click handler use findRequiredViewAsType, which finds the view and casts
        // it in one call.
        target.new_make_money_fresh = Utils.findRequiredViewAsType(source, R.id.new_make_money_fresh, "field 'new_make_money_fresh'", SwipeRefreshLayout.class);
        target.new_make_money_onscrollview = Utils.findRequiredViewAsType(source, R.id.new_make_money_onscrollview, "field 'new_make_money_onscrollview'", MyScrollView.class);
        target.new_make_money_title = Utils.findRequiredViewAsType(source, R.id.new_make_money_title, "field 'new_make_money_title'", RelativeLayout.class);
        // The description names both the field and the method, so an error for a missing view
        // points at everything that depends on it.
        view = Utils.findRequiredView(source, R.id.new_make_money_help_tv, "field 'newMakeMoneyHelpTv' and method 'onViewClicked'");
        target.newMakeMoneyHelpTv = Utils.castView(view, R.id.new_make_money_help_tv, "field 'newMakeMoneyHelpTv'", TextView.class);
        viewHelpTv = view;
        // The listener captures the final constructor parameter target rather than this.target.
        // Clicks therefore do not depend on the binding field, which unbind() clears; unbind()
        // removes the listener itself instead.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Each of the sixteen listeners calls this same method. The fragment receives the
                // clicked view as v and must tell the sources apart from it.
                target.onViewClicked(v);
            }
        });
        target.newMakeMoneyWithdrawlsNumTv = Utils.findRequiredViewAsType(source, R.id.new_make_money_withdrawls_num_tv, "field 'newMakeMoneyWithdrawlsNumTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.new_make_money_withdrawls_iv, "field 'newMakeMoneyWithdrawlsIv' and method 'onViewClicked'");
        target.newMakeMoneyWithdrawlsIv = Utils.castView(view, R.id.new_make_money_withdrawls_iv, "field 'newMakeMoneyWithdrawlsIv'", ImageView.class);
        viewWithdrawlsIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.newMakeMoneyPayingNumTv = Utils.findRequiredViewAsType(source, R.id.new_make_money_paying_num_tv, "field 'newMakeMoneyPayingNumTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.new_make_money_question_click, "field 'newMakeMoneyQuestionClick' and method 'onViewClicked'");
        target.newMakeMoneyQuestionClick = Utils.castView(view, R.id.new_make_money_question_click, "field 'newMakeMoneyQuestionClick'", RelativeLayout.class);
        viewQuestionClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.newMakeMoneyPayedTv = Utils.findRequiredViewAsType(source, R.id.new_make_money_payed_tv, "field 'newMakeMoneyPayedTv'", TextView.class);
        target.newMakeMoneySumTv = Utils.findRequiredViewAsType(source, R.id.new_make_money_sum_tv, "field 'newMakeMoneySumTv'", TextView.class);
        target.newMakeMoneyTipsTv = Utils.findRequiredViewAsType(source, R.id.new_make_money_tips_tv, "field 'newMakeMoneyTipsTv'", TextView.class);
        target.newMakeMoneyProfitTv = Utils.findRequiredViewAsType(source, R.id.new_make_money_profit_tv, "field 'newMakeMoneyProfitTv'", TextView.class);
        // Divider lines are found with findRequiredView and not cast, so the field receives a
        // plain View. The id must still exist in the layout.
        target.newMakeMoneyProfitLine = Utils.findRequiredView(source, R.id.new_make_money_profit_line, "field 'newMakeMoneyProfitLine'");
        view = Utils.findRequiredView(source, R.id.new_make_money_profit_ll, "field 'newMakeMoneyProfitLl' and method 'onViewClicked'");
        target.newMakeMoneyProfitLl = Utils.castView(view, R.id.new_make_money_profit_ll, "field 'newMakeMoneyProfitLl'", LinearLayout.class);
        viewProfitLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.newMakeMoneyFansTv = Utils.findRequiredViewAsType(source, R.id.new_make_money_fans_tv, "field 'newMakeMoneyFansTv'", TextView.class);
        target.newMakeMoneyFansLine = Utils.findRequiredView(source, R.id.new_make_money_fans_line, "field 'newMakeMoneyFansLine'");
        view = Utils.findRequiredView(source, R.id.new_make_money_fans_ll, "field 'newMakeMoneyFansLl' and method 'onViewClicked'");
        target.newMakeMoneyFansLl = Utils.castView(view, R.id.new_make_money_fans_ll, "field 'newMakeMoneyFansLl'", LinearLayout.class);
        viewFansLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.newMakeMoneyCardTv = Utils.findRequiredViewAsType(source, R.id.new_make_money_card_tv, "field 'newMakeMoneyCardTv'", TextView.class);
        target.newMakeMoneyCardLine = Utils.findRequiredView(source, R.id.new_make_money_card_line, "field 'newMakeMoneyCardLine'");
        view = Utils.findRequiredView(source, R.id.new_make_money_card_ll, "field 'newMakeMoneyCardLl' and method 'onViewClicked'");
        target.newMakeMoneyCardLl = Utils.castView(view, R.id.new_make_money_card_ll, "field 'newMakeMoneyCardLl'", LinearLayout.class);
        viewCardLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // No text field is bound for this row; only the clickable container is looked up and
        // wired.
        view = Utils.findRequiredView(source, R.id.new_make_money_profit_detail_ll, "field 'newMakeMoneyProfitDetailLl' and method 'onViewClicked'");
        target.newMakeMoneyProfitDetailLl = Utils.castView(view, R.id.new_make_money_profit_detail_ll, "field 'newMakeMoneyProfitDetailLl'", LinearLayout.class);
        viewProfitDetailLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Unlike its neighbours, this field uses the same snake_case name as its id. The error
        // string follows the field name, so a rename of the field must update this string too.
        view = Utils.findRequiredView(source, R.id.new_make_money_fans_detail_ll, "field 'new_make_money_fans_detail_ll' and method 'onViewClicked'");
        target.new_make_money_fans_detail_ll = Utils.castView(view, R.id.new_make_money_fans_detail_ll, "field 'new_make_money_fans_detail_ll'", LinearLayout.class);
        viewFansDetailLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.newMakeMoneyOrderNum = Utils.findRequiredViewAsType(source, R.id.new_make_money_order_num, "field 'newMakeMoneyOrderNum'", TextView.class);
        target.makeMoneyProfitOrderFee = Utils.findRequiredViewAsType(source, R.id.make_money_profit_order_fee, "field 'makeMoneyProfitOrderFee'", TextView.class);
        target.new_make_money_profit_commission = Utils.findRequiredViewAsType(source, R.id.new_make_money_profit_commission, "field 'new_make_money_profit_commission'", TextView.class);
        // A RecyclerView is only looked up here; its adapter and layout manager are not set by
        // this binding.
        target.makeMoneyProfitOrderList = Utils.findRequiredViewAsType(source, R.id.make_money_profit_order_list, "field 'makeMoneyProfitOrderList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.new_make_money_look_all_order, "field 'newMakeMoneyLookAllOrder' and method 'onViewClicked'");
        target.newMakeMoneyLookAllOrder = Utils.castView(view, R.id.new_make_money_look_all_order, "field 'newMakeMoneyLookAllOrder'", TextView.class);
        viewLookAllOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.newMakeMoneyFansNumTv = Utils.findRequiredViewAsType(source, R.id.new_make_money_fans_num_tv, "field 'newMakeMoneyFansNumTv'", TextView.class);
        target.newMakeMoneyFansNum = Utils.findRequiredViewAsType(source, R.id.new_make_money_fans_num, "field 'newMakeMoneyFansNum'", TextView.class);
        target.makeMoneyProfitFansNew = Utils.findRequiredViewAsType(source, R.id.make_money_profit_fans_new, "field 'makeMoneyProfitFansNew'", TextView.class);
        target.makeMoneyFansMonth = Utils.findRequiredViewAsType(source, R.id.make_money_fans_month, "field 'makeMoneyFansMonth'", TextView.class);
        view = Utils.findRequiredView(source, R.id.new_make_money_up_fans_rl, "field 'newMakeMoneyUpFansRl' and method 'onViewClicked'");
        target.newMakeMoneyUpFansRl = Utils.castView(view, R.id.new_make_money_up_fans_rl, "field 'newMakeMoneyUpFansRl'", RelativeLayout.class);
        viewUpFansRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.new_make_money_invite_fans_rl, "field 'newMakeMoneyInviteFansRl' and method 'onViewClicked'");
        target.newMakeMoneyInviteFansRl = Utils.castView(view, R.id.new_make_money_invite_fans_rl, "field 'newMakeMoneyInviteFansRl'", RelativeLayout.class);
        viewInviteFansRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.newMakeMoneyCardNum = Utils.findRequiredViewAsType(source, R.id.new_make_money_card_num, "field 'newMakeMoneyCardNum'", TextView.class);
        target.makeMoneyProfitCarded = Utils.findRequiredViewAsType(source, R.id.make_money_profit_carded, "field 'makeMoneyProfitCarded'", TextView.class);
        view = Utils.findRequiredView(source, R.id.new_make_money_buy_card_rl, "field 'new_make_money_buy_card_rl' and method 'onViewClicked'");
        target.new_make_money_buy_card_rl = Utils.castView(view, R.id.new_make_money_buy_card_rl, "field 'new_make_money_buy_card_rl'", RelativeLayout.class);
        viewBuyCardRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // A second, wh_-prefixed set of profit, fans and card containers, texts and lines is bound
        // alongside the first set. Both sets are required in the layout, and both sets' containers
        // route clicks to the same onViewClicked.
        target.wh_new_make_money_extra = Utils.findRequiredViewAsType(source, R.id.wh_new_make_money_extra, "field 'wh_new_make_money_extra'", LinearLayout.class);
        target.new_make_money_extra = Utils.findRequiredViewAsType(source, R.id.new_make_money_extra, "field 'new_make_money_extra'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.wh_new_make_money_profit_ll, "field 'wh_new_make_money_profit_ll' and method 'onViewClicked'");
        target.wh_new_make_money_profit_ll = Utils.castView(view, R.id.wh_new_make_money_profit_ll, "field 'wh_new_make_money_profit_ll'", LinearLayout.class);
        viewWhProfitLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wh_new_make_money_fans_ll, "field 'wh_new_make_money_fans_ll' and method 'onViewClicked'");
        target.wh_new_make_money_fans_ll = Utils.castView(view, R.id.wh_new_make_money_fans_ll, "field 'wh_new_make_money_fans_ll'", LinearLayout.class);
        viewWhFansLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wh_new_make_money_card_ll, "field 'wh_new_make_money_card_ll' and method 'onViewClicked'");
        target.wh_new_make_money_card_ll = Utils.castView(view, R.id.wh_new_make_money_card_ll, "field 'wh_new_make_money_card_ll'", LinearLayout.class);
        viewWhCardLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.wh_new_make_money_profit_tv = Utils.findRequiredViewAsType(source, R.id.wh_new_make_money_profit_tv, "field 'wh_new_make_money_profit_tv'", TextView.class);
        target.wh_new_make_money_fans_tv = Utils.findRequiredViewAsType(source, R.id.wh_new_make_money_fans_tv, "field 'wh_new_make_money_fans_tv'", TextView.class);
        target.wh_new_make_money_card_tv = Utils.findRequiredViewAsType(source, R.id.wh_new_make_money_card_tv, "field 'wh_new_make_money_card_tv'", TextView.class);
        target.wh_new_make_money_profit_line = Utils.findRequiredView(source, R.id.wh_new_make_money_profit_line, "field 'wh_new_make_money_profit_line'");
        target.wh_new_make_money_fans_line = Utils.findRequiredView(source, R.id.wh_new_make_money_fans_line, "field 'wh_new_make_money_fans_line'");
        target.wh_new_make_money_card_line = Utils.findRequiredView(source, R.id.wh_new_make_money_card_line, "field 'wh_new_make_money_card_line'");
        // Bound as a plain View like the divider lines, so any view class with this id satisfies
        // the lookup.
        target.gone_view_make_moneys = Utils.findRequiredView(source, R.id.gone_view_make_moneys, "field 'gone_view_make_moneys'");

        // The four include_ title views are cast to fixed classes: one and two to LinearLayout,
        // three and four to RelativeLayout. The root of each must be that class, or the cast
        // throws.
        target.include_new_make_money_title_one = Utils.findRequiredViewAsType(source, R.id.include_new_make_money_title_one, "field 'include_new_make_money_title_one'", LinearLayout.class);
        target.include_new_make_money_title_two = Utils.findRequiredViewAsType(source, R.id.include_new_make_money_title_two, "field 'include_new_make_money_title_two'", LinearLayout.class);
        // The last clickable view bound. Its handler is set after the include_ titles one and two
        // are assigned, which changes nothing, because each lookup is independent.
        view = Utils.findRequiredView(source, R.id.new_make_money_profit_commission_ll, "field 'new_make_money_profit_commission_ll' and method 'onViewClicked'");
        target.new_make_money_profit_commission_ll = Utils.castView(view, R.id.new_make_money_profit_commission_ll, "field 'new_make_money_profit_commission_ll'", LinearLayout.class);
        viewProfitCommissionLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.include_new_make_money_title_three = Utils.findRequiredViewAsType(source, R.id.include_new_make_money_title_three, "field 'include_new_make_money_title_three'", RelativeLayout.class);
        target.include_new_make_money_title_four = Utils.findRequiredViewAsType(source, R.id.include_new_make_money_title_four, "field 'include_new_make_money_title_four'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the field into a local before clearing it, so the rest of the method keeps working
        // on the fragment while the binding already counts as cleared.
        NewApsmMakeMoneyFragment target = this.target;
        // A second call finds target null and fails fast with IllegalStateException instead of
        // nulling fields and removing listeners again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This list must mirror the constructor's assignments. A field bound there but not nulled
        // here would keep its view referenced from the fragment after unbind().
        target.new_make_money_fresh = null;
        target.new_make_money_onscrollview = null;
        target.new_make_money_title = null;
        target.newMakeMoneyHelpTv = null;
        target.newMakeMoneyWithdrawlsNumTv = null;
        target.newMakeMoneyWithdrawlsIv = null;
        target.newMakeMoneyPayingNumTv = null;
        target.newMakeMoneyQuestionClick = null;
        target.newMakeMoneyPayedTv = null;
        target.newMakeMoneySumTv = null;
        target.newMakeMoneyTipsTv = null;
        target.newMakeMoneyProfitTv = null;
        target.newMakeMoneyProfitLine = null;
        target.newMakeMoneyProfitLl = null;
        target.newMakeMoneyFansTv = null;
        target.newMakeMoneyFansLine = null;
        target.newMakeMoneyFansLl = null;
        target.newMakeMoneyCardTv = null;
        target.newMakeMoneyCardLine = null;
        target.newMakeMoneyCardLl = null;
        target.newMakeMoneyProfitDetailLl = null;
        target.new_make_money_fans_detail_ll = null;
        target.newMakeMoneyOrderNum = null;
        target.makeMoneyProfitOrderFee = null;
        target.new_make_money_profit_commission = null;
        target.makeMoneyProfitOrderList = null;
        target.newMakeMoneyLookAllOrder = null;
        target.newMakeMoneyFansNumTv = null;
        target.newMakeMoneyFansNum = null;
        target.makeMoneyProfitFansNew = null;
        target.makeMoneyFansMonth = null;
        target.newMakeMoneyUpFansRl = null;
        target.newMakeMoneyInviteFansRl = null;
        target.newMakeMoneyCardNum = null;
        target.makeMoneyProfitCarded = null;
        target.new_make_money_buy_card_rl = null;
        target.wh_new_make_money_extra = null;
        target.new_make_money_extra = null;
        target.wh_new_make_money_profit_ll = null;
        target.wh_new_make_money_fans_ll = null;
        target.wh_new_make_money_card_ll = null;
        target.wh_new_make_money_profit_tv = null;
        target.wh_new_make_money_fans_tv = null;
        target.wh_new_make_money_card_tv = null;
        target.wh_new_make_money_profit_line = null;
        target.wh_new_make_money_fans_line = null;
        target.wh_new_make_money_card_line = null;
        target.gone_view_make_moneys = null;
        target.include_new_make_money_title_one = null;
        target.include_new_make_money_title_two = null;
        target.new_make_money_profit_commission_ll = null;
        target.include_new_make_money_title_three = null;
        target.include_new_make_money_title_four = null;

        // Listeners are removed through this binding's own references, because the target's fields
        // are already null. Each anonymous listener holds the fragment, so removing it stops a
        // view that outlives the fragment from keeping the fragment reachable.
        viewHelpTv.setOnClickListener(null);
        viewHelpTv = null;
        viewWithdrawlsIv.setOnClickListener(null);
        viewWithdrawlsIv = null;
        viewQuestionClick.setOnClickListener(null);
        viewQuestionClick = null;
        viewProfitLl.setOnClickListener(null);
        viewProfitLl = null;
        viewFansLl.setOnClickListener(null);
        viewFansLl = null;
        viewCardLl.setOnClickListener(null);
        viewCardLl = null;
        viewProfitDetailLl.setOnClickListener(null);
        viewProfitDetailLl = null;
        viewFansDetailLl.setOnClickListener(null);
        viewFansDetailLl = null;
        viewLookAllOrder.setOnClickListener(null);
        viewLookAllOrder = null;
        viewUpFansRl.setOnClickListener(null);
        viewUpFansRl = null;
        viewInviteFansRl.setOnClickListener(null);
        viewInviteFansRl = null;
        viewBuyCardRl.setOnClickListener(null);
        viewBuyCardRl = null;
        viewWhProfitLl.setOnClickListener(null);
        viewWhProfitLl = null;
        viewWhFansLl.setOnClickListener(null);
        viewWhFansLl = null;
        viewWhCardLl.setOnClickListener(null);
        viewWhCardLl = null;
        // Setting a listener to null is enough to detach it. The reference is then dropped so the
        // binding no longer points at the view.
        viewProfitCommissionLl.setOnClickListener(null);
        viewProfitCommissionLl = null;
    }
}
