/*
 * Binds the views of the membership privileges screen into fields of
 * SmForMembershipPrivilegesActivity using ButterKnife's helpers, and sends clicks on five of those
 * views to the activity's onViewClicked method. The constructor finds each view by id under a root
 * view, casts it to the field's type and assigns it to the activity. The five clickable views are
 * also stored in this object's own fields. unbind may run only once after construction: it clears
 * the activity's view fields, then detaches the five click listeners, and after that this binding
 * can no longer be used.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.AppResources;

public class SmForMembershipPrivilegesActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, and that is how a second
     * unbind call is detected.
     */
    private SmForMembershipPrivilegesActivity target;

    /**
     * Clickable views are kept here, apart from the activity's fields, so unbind can still remove
     * their listeners after those fields are cleared.
     */
    private View viewBack;
    private View viewPayPrice;
    private View viewPlatinumMember;
    private View viewDiamondMember;
    private View viewTgyTwoMore;

    /**
     * Binds against the window's decor view, so every id is searched across the activity's whole
     * view tree. Call this after the content view is set, or the required lookups fail.
     */
    @UiThread
    public SmForMembershipPrivilegesActivity_ViewBinding(SmForMembershipPrivilegesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws if the id is missing under source or the view has the wrong
     * type. The quoted description names the field in the error message, so a layout change that
     * drops or retypes a view fails here instead of leaving a null field to fail later.
     */
    @UiThread
    public SmForMembershipPrivilegesActivity_ViewBinding(final SmForMembershipPrivilegesActivity target, View source) {
        this.target = target;

        // A reusable local for views that need both a field assignment and a click listener.
        View view;
        view = Utils.findRequiredView(source, AppResources.Id.apsmForMembershipPrivilegesBackImageView, "field 'apsmForMembershipPrivilegesBackImageView' and method 'onViewClicked'");
        target.apsmForMembershipPrivilegesBackImageView = Utils.castView(view, AppResources.Id.apsmForMembershipPrivilegesBackImageView, "field 'apsmForMembershipPrivilegesBackImageView'", ImageView.class);
        viewBack = view;
        // DebouncingOnClickListener ignores repeated clicks until it re-enables itself on the main
        // thread, so a fast double tap reaches onViewClicked once. The listener captures target,
        // which is why unbind must detach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All five clickable views share this one handler, so the activity has to tell
                // them apart by the clicked view, for example by its id.
                target.onViewClicked(clickedView);
            }
        });
        // Views with no click handling are found and cast in a single call instead of the two-step
        // lookup used for clickable views.
        target.apsmPlatinumMemberEquityImageView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmPlatinumMemberEquityImageView, "field 'apsmPlatinumMemberEquityImageView'", ImageView.class);
        view = Utils.findRequiredView(source, AppResources.Id.apsmOpenPlatinumMemberEquityPayPriceTv, "field 'apsmOpenPlatinumMemberEquityPayPriceTv' and method 'onViewClicked'");
        target.apsmOpenPlatinumMemberEquityPayPriceTv = Utils.castView(view, AppResources.Id.apsmOpenPlatinumMemberEquityPayPriceTv, "field 'apsmOpenPlatinumMemberEquityPayPriceTv'", TextView.class);
        viewPayPrice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.apsmForMembershipPrivilegesTitleTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmForMembershipPrivilegesTitleTv, "field 'apsmForMembershipPrivilegesTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, AppResources.Id.apsmPlatinumMemberTv, "field 'apsmPlatinumMemberTv' and method 'onViewClicked'");
        target.apsmPlatinumMemberTv = Utils.castView(view, AppResources.Id.apsmPlatinumMemberTv, "field 'apsmPlatinumMemberTv'", TextView.class);
        viewPlatinumMember = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, AppResources.Id.apsmDiamondMemberTv, "field 'apsmDiamondMemberTv' and method 'onViewClicked'");
        target.apsmDiamondMemberTv = Utils.castView(view, AppResources.Id.apsmDiamondMemberTv, "field 'apsmDiamondMemberTv'", TextView.class);
        viewDiamondMember = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.apsmMemberNameTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmMemberNameTv, "field 'apsmMemberNameTv'", TextView.class);
        target.apsmLoseEfficacyPirceTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmLoseEfficacyPirceTv, "field 'apsmLoseEfficacyPirceTv'", TextView.class);
        target.aposmPlatinumMemberPriceTv = Utils.findRequiredViewAsType(source, AppResources.Id.aposmPlatinumMemberPriceTv, "field 'aposmPlatinumMemberPriceTv'", TextView.class);
        target.apsmMemberHintTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmMemberHintTv, "field 'apsmMemberHintTv'", TextView.class);
        target.apsmMemberBgRl = Utils.findRequiredViewAsType(source, AppResources.Id.apsmMemberBgRl, "field 'apsmMemberBgRl'", RelativeLayout.class);
        target.apsmForMemberShipPrivilegesPopupWindowRlBg = Utils.findRequiredViewAsType(source, AppResources.Id.apsmForMemberShipPrivilegesPopupWindowRlBg, "field 'apsmForMemberShipPrivilegesPopupWindowRlBg'", RelativeLayout.class);
        target.apsmPlatinumMemberEquityGeneralDoubleShowCl = Utils.findRequiredViewAsType(source, AppResources.Id.apsmPlatinumMemberEquityGeneralDoubleShowCl, "field 'apsmPlatinumMemberEquityGeneralDoubleShowCl'", ConstraintLayout.class);
        target.apsmPlatinumMemberEquityTGYDoubleShowCl = Utils.findRequiredViewAsType(source, AppResources.Id.apsmPlatinumMemberEquityTGYDoubleShowCl, "field 'apsmPlatinumMemberEquityTGYDoubleShowCl'", ConstraintLayout.class);
        target.apsmPlatinumMemberEquityGeneralNoDoubleShowCl = Utils.findRequiredViewAsType(source, AppResources.Id.apsmPlatinumMemberEquityGeneralNoDoubleShowCl, "field 'apsmPlatinumMemberEquityGeneralNoDoubleShowCl'", ConstraintLayout.class);
        target.apsmPlatinumMemberEquityTGYDoubleShowItemCl = Utils.findRequiredViewAsType(source, AppResources.Id.apsmPlatinumMemberEquityTGYDoubleShowItemCl, "field 'apsmPlatinumMemberEquityTGYDoubleShowItemCl'", ConstraintLayout.class);
        target.apsmPlatinumMemberEquityTGYNoDoubleShowItemCl = Utils.findRequiredViewAsType(source, AppResources.Id.apsmPlatinumMemberEquityTGYNoDoubleShowItemCl, "field 'apsmPlatinumMemberEquityTGYNoDoubleShowItemCl'", ConstraintLayout.class);
        target.apsmOpenPlatinumMemberEquityTGYTwoRecyclerView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmOpenPlatinumMemberEquityTGYTwoRecyclerView, "field 'apsmOpenPlatinumMemberEquityTGYTwoRecyclerView'", RecyclerView.class);
        // The last of the five clickable views. The lookups after it fill plain fields only.
        view = Utils.findRequiredView(source, AppResources.Id.apsmOpenPlatinumMemberEquityTGYTwoMoreImageView, "field 'apsmOpenPlatinumMemberEquityTGYTwoMoreImageView' and method 'onViewClicked'");
        target.apsmOpenPlatinumMemberEquityTGYTwoMoreImageView = Utils.castView(view, AppResources.Id.apsmOpenPlatinumMemberEquityTGYTwoMoreImageView, "field 'apsmOpenPlatinumMemberEquityTGYTwoMoreImageView'", ImageView.class);
        viewTgyTwoMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.apsmPlatinumMemberEquityFourImageView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmPlatinumMemberEquityFourImageView, "field 'apsmPlatinumMemberEquityFourImageView'", ImageView.class);
        target.apsmPlatinumMemberEquityFiveImageView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmPlatinumMemberEquityFiveImageView, "field 'apsmPlatinumMemberEquityFiveImageView'", ImageView.class);
        target.apsmPlatinumMemberEquitySixImageView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmPlatinumMemberEquitySixImageView, "field 'apsmPlatinumMemberEquitySixImageView'", ImageView.class);
        target.apsmPlatinumMemberEquityThreeCl = Utils.findRequiredViewAsType(source, AppResources.Id.apsmPlatinumMemberEquityThreeCl, "field 'apsmPlatinumMemberEquityThreeCl'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SmForMembershipPrivilegesActivity target = this.target;
        // The first call nulls this.target just below, so a repeated unbind throws here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every activity field assigned in the constructor, so the activity no longer holds
        // references to its views after unbind.
        target.apsmForMembershipPrivilegesBackImageView = null;
        target.apsmPlatinumMemberEquityImageView = null;
        target.apsmOpenPlatinumMemberEquityPayPriceTv = null;
        target.apsmForMembershipPrivilegesTitleTv = null;
        target.apsmPlatinumMemberTv = null;
        target.apsmDiamondMemberTv = null;
        target.apsmMemberNameTv = null;
        target.apsmLoseEfficacyPirceTv = null;
        target.aposmPlatinumMemberPriceTv = null;
        target.apsmMemberHintTv = null;
        target.apsmMemberBgRl = null;
        target.apsmForMemberShipPrivilegesPopupWindowRlBg = null;
        target.apsmPlatinumMemberEquityGeneralDoubleShowCl = null;
        target.apsmPlatinumMemberEquityTGYDoubleShowCl = null;
        target.apsmPlatinumMemberEquityGeneralNoDoubleShowCl = null;
        target.apsmPlatinumMemberEquityTGYDoubleShowItemCl = null;
        target.apsmPlatinumMemberEquityTGYNoDoubleShowItemCl = null;
        target.apsmOpenPlatinumMemberEquityTGYTwoRecyclerView = null;
        target.apsmOpenPlatinumMemberEquityTGYTwoMoreImageView = null;
        target.apsmPlatinumMemberEquityFourImageView = null;
        target.apsmPlatinumMemberEquityFiveImageView = null;
        target.apsmPlatinumMemberEquitySixImageView = null;
        target.apsmPlatinumMemberEquityThreeCl = null;

        // Removing each listener breaks the reference from the view to the activity that the
        // anonymous listener holds. The stored view is then dropped too. Each of these fields must
        // be non-null here, which holds only if the constructor completed.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewPayPrice.setOnClickListener(null);
        viewPayPrice = null;
        viewPlatinumMember.setOnClickListener(null);
        viewPlatinumMember = null;
        viewDiamondMember.setOnClickListener(null);
        viewDiamondMember = null;
        viewTgyTwoMore.setOnClickListener(null);
        viewTgyTwoMore = null;
    }
}
