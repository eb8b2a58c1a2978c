/*
 * Wires the views of SmNotSufficientFundsActivity's layout into that activity's fields and sends
 * taps on five of them to its onViewClicked method, using ButterKnife's runtime helpers. The
 * constructor finds each view by its AppResources id under a root view, casts it to the field's
 * widget type and stores it on the target. Clickable views are also kept in fields of this class.
 * unbind undoes this: it nulls the target's view fields and then detaches the stored listeners. It
 * may run only once per binding, and it needs the same view tree the constructor bound.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

/**
 * Description：余额不足支付 ViewBinding
 */
public class SmNotSufficientFundsActivity_ViewBinding implements Unbinder {

    /**
     * Activity whose fields are filled in. The constructor sets it and unbind clears it, and
     * unbind uses the null value to detect a second call.
     */
    private SmNotSufficientFundsActivity target;

    /**
     * Clickable views kept only so unbind can remove their click listeners after the target's own
     * fields have been nulled.
     */
    private View backView;
    private View topThreeBtnView;
    private View topFourBtnView;
    private View topFiveBtnView;
    private View topFiveBtnDrawView;

    /**
     * Form for an activity. It uses the window's decor view as the search root, so every id is
     * looked up across the whole window's view tree, and the content view must already be set.
     */
    @UiThread
    public SmNotSufficientFundsActivity_ViewBinding(SmNotSufficientFundsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Runs on the UI thread because it touches views and sets listeners. Any missing id or
     * mismatched widget type throws at once, so the layout XML and the field types must stay in
     * step.
     */
    @UiThread
    public SmNotSufficientFundsActivity_ViewBinding(final SmNotSufficientFundsActivity target, View source) {
        this.target = target;


        View view;
        // findRequiredView throws with the quoted description if the id is absent from the tree.
        // The description names both the field and the click method that depend on the view.
        view = Utils.findRequiredView(source, AppResources.Id.apsTitleBackLl, "field 'apsTitleBackLl' and method 'onViewClicked'");
        // castView checks that the found view really is a LinearLayout before it is assigned to
        // the activity's field.
        target.apsTitleBackLl = Utils.castView(view, AppResources.Id.apsTitleBackLl, "field 'apsTitleBackLl'", LinearLayout.class);
        // Any view that gets a listener must also be saved in a field of this class, or unbind
        // cannot detach that listener later.
        backView = view;
        // DebouncingOnClickListener drops a click that arrives right after another one has been
        // handled, so a quick double tap reaches onViewClicked once. The tapped view is passed
        // along, so a single handler serves all five clickable views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one call, for views that need
        // only a field and no listener.
        target.apsTitleTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsTitleTv, "field 'apsTitleTv'", TextView.class);

        target.apsmSmNotSufficientFundsPopupWindowRlBg = Utils.findRequiredViewAsType(source, AppResources.Id.apsmSmNotSufficientFundsPopupWindowRlBg, "field 'apsmSmNotSufficientFundsPopupWindowRlBg'", RelativeLayout.class);


        target.apsmNotSufficientFundsTopOneImageView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNotSufficientFundsTopOneImageView, "field 'apsmNotSufficientFundsTopOneImageView'", ImageView.class);
        target.apsmNotSufficientFundsTopOneHintTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNotSufficientFundsTopOneHintTv, "field 'apsmNotSufficientFundsTopOneHintTv'", TextView.class);
        target.apsmNotSufficientFundsTopOneTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNotSufficientFundsTopOneTv, "field 'apsmNotSufficientFundsTopOneTv'", TextView.class);

        target.apsmNotSufficientFundsTopFourBottomToBottomTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNotSufficientFundsTopFourBottomToBottomTv, "field 'apsmNotSufficientFundsTopFourBottomToBottomTv'", TextView.class);

        target.apsmNotSufficientFundsTopThreeTopLeftTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNotSufficientFundsTopThreeTopLeftTv, "field 'apsmNotSufficientFundsTopThreeTopLeftTv'", TextView.class);
        target.apsmNotSufficientFundsTopThreeTopRightTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNotSufficientFundsTopThreeTopRightTv, "field 'apsmNotSufficientFundsTopThreeTopRightTv'", TextView.class);
        target.apsmNotSufficientFundsTopThreeBottomTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNotSufficientFundsTopThreeBottomTv, "field 'apsmNotSufficientFundsTopThreeBottomTv'", TextView.class);
        // Same pattern as the back button: the view is stored on the target and also kept in
        // topThreeBtnView so that its listener can be removed.
        view = Utils.findRequiredView(source, AppResources.Id.apsmNotSufficientFundsTopThreeBtnTv, "field 'apsmNotSufficientFundsTopThreeBtnTv' and method 'onViewClicked'");
        target.apsmNotSufficientFundsTopThreeBtnTv = Utils.castView(view, AppResources.Id.apsmNotSufficientFundsTopThreeBtnTv, "field 'apsmNotSufficientFundsTopThreeBtnTv'", TextView.class);
        topThreeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The lookups do not depend on each other, since each one searches the same source root.
        // Their order here only affects which missing id is reported first.
        target.apsmNotSufficientFundsTopFourTopLeftTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNotSufficientFundsTopFourTopLeftTv, "field 'apsmNotSufficientFundsTopFourTopLeftTv'", TextView.class);
        target.apsmNotSufficientFundsTopFourTopRightTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNotSufficientFundsTopFourTopRightTv, "field 'apsmNotSufficientFundsTopFourTopRightTv'", TextView.class);
        target.apsmNotSufficientFundsTopFourBottomTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNotSufficientFundsTopFourBottomTv, "field 'apsmNotSufficientFundsTopFourBottomTv'", TextView.class);
        view = Utils.findRequiredView(source, AppResources.Id.apsmNotSufficientFundsTopFourBtnTv, "field 'apsmNotSufficientFundsTopFourBtnTv' and method 'onViewClicked'");
        target.apsmNotSufficientFundsTopFourBtnTv = Utils.castView(view, AppResources.Id.apsmNotSufficientFundsTopFourBtnTv, "field 'apsmNotSufficientFundsTopFourBtnTv'", TextView.class);
        topFourBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.apsmNotSufficientFundsTopFiveTopLeftTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNotSufficientFundsTopFiveTopLeftTv, "field 'apsmNotSufficientFundsTopFiveTopLeftTv'", TextView.class);
        target.apsmNotSufficientFundsTopFiveTopRightTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNotSufficientFundsTopFiveTopRightTv, "field 'apsmNotSufficientFundsTopFiveTopRightTv'", TextView.class);
        target.apsmNotSufficientFundsTopFiveBottomTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNotSufficientFundsTopFiveBottomTv, "field 'apsmNotSufficientFundsTopFiveBottomTv'", TextView.class);
        // Same pattern for the fifth-row button; its listener is removed in unbind through
        // topFiveBtnView.
        view = Utils.findRequiredView(source, AppResources.Id.apsmNotSufficientFundsTopFiveBtnTv, "field 'apsmNotSufficientFundsTopFiveBtnTv' and method 'onViewClicked'");
        target.apsmNotSufficientFundsTopFiveBtnTv = Utils.castView(view, AppResources.Id.apsmNotSufficientFundsTopFiveBtnTv, "field 'apsmNotSufficientFundsTopFiveBtnTv'", TextView.class);
        topFiveBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.apsmNotSufficientFundsCenterCt = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNotSufficientFundsCenterCt, "field 'apsmNotSufficientFundsCenterCt'", LinearLayout.class);

        target.apsmNotSufficientFundsTopFourImageView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNotSufficientFundsTopFourImageView, "field 'apsmNotSufficientFundsTopFourImageView'", ImageView.class);
        target.apsmNotSufficientFundsBottomHintTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNotSufficientFundsBottomHintTv, "field 'apsmNotSufficientFundsBottomHintTv'", TextView.class);
        target.apsmNotSufficientFundsBottomHintTwoTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNotSufficientFundsBottomHintTwoTv, "field 'apsmNotSufficientFundsBottomHintTwoTv'", TextView.class);
        target.apsmNotSufficientFundsBottomHintLl = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNotSufficientFundsBottomHintLl, "field 'apsmNotSufficientFundsBottomHintLl'", LinearLayout.class);

        //顶部Rl
        target.apsmNotSufficlientFundsTopRl = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNotSufficlientFundsTopRl, "field 'apsmNotSufficlientFundsTopRl'", RelativeLayout.class);
        //中心Rl
        target.apsmNotSufficlientFundsCenterRl = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNotSufficlientFundsCenterRl, "field 'apsmNotSufficlientFundsCenterRl'", RelativeLayout.class);
        //底部Rl
        target.apsmNotSufficlientFundsBottomRl = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNotSufficlientFundsBottomRl, "field 'apsmNotSufficlientFundsBottomRl'", RelativeLayout.class);
        //绘制
        target.apsmNotSufficlientFundsBottomDrawRl = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNotSufficlientFundsBottomDrawRl, "field 'apsmNotSufficlientFundsBottomDrawRl'", RelativeLayout.class);
        // This button has its own field, topFiveBtnDrawView, and its own listener, even though it
        // calls the same target handler as the other buttons.
        view = Utils.findRequiredView(source, AppResources.Id.apsmNotSufficientFundsTopFiveBtnDrawTv, "field 'apsmNotSufficientFundsTopFiveBtnDrawTv' and method 'onViewClicked'");
        target.apsmNotSufficientFundsTopFiveBtnDrawTv = Utils.castView(view, AppResources.Id.apsmNotSufficientFundsTopFiveBtnDrawTv, "field 'apsmNotSufficientFundsTopFiveBtnDrawTv'", TextView.class);
        topFiveBtnDrawView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.apsmNotSufficientFundsTopFiveBottomDrawTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNotSufficientFundsTopFiveBottomDrawTv, "field 'apsmNotSufficientFundsTopFiveBottomDrawTv'", TextView.class);
        target.apsmNotSufficientFundsTopFiveTopLeftDrawTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNotSufficientFundsTopFiveTopLeftDrawTv, "field 'apsmNotSufficientFundsTopFiveTopLeftDrawTv'", TextView.class);
        target.apsmNotSufficientFundsTopFiveTopRightDrawTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNotSufficientFundsTopFiveTopRightDrawTv, "field 'apsmNotSufficientFundsTopFiveTopRightDrawTv'", TextView.class);

        // Only the RecyclerView reference is bound here; this class sets no adapter or layout
        // manager on it.
        target.apsmNotSufficientFundsTopTwoRecyclerView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmNotSufficientFundsTopTwoRecyclerView, "field 'apsmNotSufficientFundsTopTwoRecyclerView'", RecyclerView.class);


    }

    @Override
    @CallSuper
    public void unbind() {
        SmNotSufficientFundsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before any field is touched, so a repeated call fails at the check
        // above.
        this.target = null;

        // Nulling the activity's fields removes its references into the view tree once unbind has
        // run.
        target.apsTitleBackLl = null;
        target.apsTitleTv = null;

        target.apsmSmNotSufficientFundsPopupWindowRlBg = null;

        target.apsmNotSufficientFundsTopOneImageView = null;
        target.apsmNotSufficientFundsTopOneHintTv = null;
        target.apsmNotSufficientFundsTopOneTv = null;

        target.apsmNotSufficientFundsTopFourBottomToBottomTv = null;

        target.apsmNotSufficientFundsTopThreeTopLeftTv = null;
        target.apsmNotSufficientFundsTopThreeTopRightTv = null;
        target.apsmNotSufficientFundsTopThreeBottomTv = null;
        target.apsmNotSufficientFundsTopThreeBtnTv = null;

        target.apsmNotSufficientFundsTopFourTopLeftTv = null;
        target.apsmNotSufficientFundsTopFourTopRightTv = null;
        target.apsmNotSufficientFundsTopFourBottomTv = null;
        target.apsmNotSufficientFundsTopFourBtnTv = null;

        target.apsmNotSufficientFundsTopFiveTopLeftTv = null;
        target.apsmNotSufficientFundsTopFiveTopRightTv = null;
        target.apsmNotSufficientFundsTopFiveBottomTv = null;
        target.apsmNotSufficientFundsTopFiveBtnTv = null;


        target.apsmNotSufficientFundsCenterCt = null;

        target.apsmNotSufficientFundsTopFourImageView = null;
        target.apsmNotSufficientFundsBottomHintTv = null;
        target.apsmNotSufficientFundsBottomHintTwoTv = null;
        target.apsmNotSufficientFundsBottomHintLl = null;

        target.apsmNotSufficlientFundsTopRl = null;
        target.apsmNotSufficlientFundsCenterRl = null;
        target.apsmNotSufficlientFundsBottomRl = null;

        target.apsmNotSufficlientFundsBottomDrawRl = null;

        target.apsmNotSufficientFundsTopFiveBtnDrawTv = null;
        target.apsmNotSufficientFundsTopFiveBottomDrawTv = null;
        target.apsmNotSufficientFundsTopFiveTopLeftDrawTv = null;
        target.apsmNotSufficientFundsTopFiveTopRightDrawTv = null;

        // Every field that the constructor assigned on the target is set back to null by this
        // point.
        target.apsmNotSufficientFundsTopTwoRecyclerView = null;


        // Each anonymous listener captured the target activity. Clearing the listeners means the
        // views no longer keep that activity reachable.
        backView.setOnClickListener(null);
        backView = null;
        topThreeBtnView.setOnClickListener(null);
        topThreeBtnView = null;
        topFourBtnView.setOnClickListener(null);
        topFourBtnView = null;
        topFiveBtnView.setOnClickListener(null);
        topFiveBtnView = null;
        // The fifth and last stored clickable view is released here, which matches the five
        // listeners the constructor attached.
        topFiveBtnDrawView.setOnClickListener(null);
        topFiveBtnDrawView = null;

    }
}
