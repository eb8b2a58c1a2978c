/*
 * Binds the views of an ApsmNewApplyForFragment layout into the fragment's fields and routes
 * clicks on four of them to the fragment's onViewClicked. The constructor looks up each view by id
 * in the given root view and casts it to the field's widget type. For each clickable view it also
 * keeps its own reference so the listener can be detached later. unbind reverses this: it nulls
 * every bound field on the fragment, removes the four click listeners and drops its own
 * references. The constructor runs before unbind, and unbind can run only once, because it clears
 * the stored target that marks the binding as live.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

/**
 * ApsmNewApplyForFragment ButterKnife
 *
 */
public class ApsmNewApplyForFragment_ViewBinding implements Unbinder {


    /**
     * Set by the constructor and cleared by unbind; a null value here is how unbind detects a
     * second call.
     */
    private ApsmNewApplyForFragment target;

    /**
     * Kept only so unbind can remove the click listener; the fragment's field for the same view is
     * nulled separately.
     */
    private View buyCardTypeLlView;
    private View referrerInfoRlView;
    private View buyCardSubmitTvView;


    @UiThread
    public ApsmNewApplyForFragment_ViewBinding(final ApsmNewApplyForFragment target, View view) {
        this.target = target;
        // Utils.findRequiredViewAsType fails with an error naming the quoted field when the layout
        // has no view with this id or the view is of another type, so a layout edit that drops or
        // retypes a view surfaces as soon as the fragment is bound.
        target.apsmBuyCardTypeTv = Utils.findRequiredViewAsType(view,
                R.id.apsmBuyCardTypeTv, "field 'apsmBuyCardTypeTv'", TextView.class);

        target.apsmBuyCardTypeHintTv = Utils.findRequiredViewAsType(view,
                R.id.apsmBuyCardTypeHintTv, "field 'apsmBuyCardTypeHintTv'", TextView.class);

        // Clickable views are first fetched as a plain View and then cast for the field, so one
        // reference serves both the typed field and the listener slot.
        View view1 = Utils.findRequiredView(view, R.id.apsmBuyCardTypeLl, "field 'apsmBuyCardTypeLl' and method 'onViewClicked'");
        target.apsmBuyCardTypeLl = Utils.castView(view1, R.id.apsmBuyCardTypeLl, "field 'apsmBuyCardTypeLl'", LinearLayout.class);
        buyCardTypeLlView = view1;
        // The debouncing listener collapses rapid repeated taps into one call. The anonymous class
        // captures the fragment, which is one reason unbind removes it.
        buyCardTypeLlView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four clickable views share onViewClicked, so the fragment must tell them
                // apart by the id of the view passed in.
                target.onViewClicked(v);
            }
        });


        target.apsmBuyCardPriceEditText = Utils.findRequiredViewAsType(view,
                R.id.apsmBuyCardPriceEditText, "field 'apsmBuyCardPriceEditText'", EditText.class);

        target.apsmBuyCardNumberEditText = Utils.findRequiredViewAsType(view,
                R.id.apsmBuyCardNumberEditText, "field 'apsmBuyCardNumberEditText'", EditText.class);

        target.apsmBuyCardPersonEditText = Utils.findRequiredViewAsType(view,
                R.id.apsmBuyCardPersonEditText, "field 'apsmBuyCardPersonEditText'", EditText.class);

        target.apsmBuyCardPhoneNumberEditText = Utils.findRequiredViewAsType(view,
                R.id.apsmBuyCardPhoneNumberEditText, "field 'apsmBuyCardPhoneNumberEditText'", EditText.class);

        target.apsmReferrerInfoTv = Utils.findRequiredViewAsType(view,
                R.id.apsmReferrerInfoTv, "field 'apsmReferrerInfoTv'", TextView.class);


        View view2 = Utils.findRequiredView(view, R.id.apsmReferrerInfoRl, "field 'apsmReferrerInfoRl' and method 'onViewClicked'");
        target.apsmReferrerInfoRl = Utils.castView(view2, R.id.apsmReferrerInfoRl, "field 'apsmReferrerInfoRl'", RelativeLayout.class);
        referrerInfoRlView = view2;
        referrerInfoRlView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.apsmReferrerCityEditText = Utils.findRequiredViewAsType(view,
                R.id.apsmReferrerCityEditText, "field 'apsmReferrerCityEditText'", EditText.class);

        target.apsmReferrerNameEditText = Utils.findRequiredViewAsType(view,
                R.id.apsmReferrerNameEditText, "field 'apsmReferrerNameEditText'", EditText.class);

        target.apsmReferrerPhoneNumberEditText = Utils.findRequiredViewAsType(view,
                R.id.apsmReferrerPhoneNumberEditText, "field 'apsmReferrerPhoneNumberEditText'", EditText.class);

        target.apsmReferrerMoreInfoLl = Utils.findRequiredViewAsType(view,
                R.id.apsmReferrerMoreInfoLl, "field 'apsmReferrerMoreInfoLl'", LinearLayout.class);

        target.apsmBuyCardRemarkEditText = Utils.findRequiredViewAsType(view,
                R.id.apsmBuyCardRemarkEditText, "field 'apsmBuyCardRemarkEditText'", EditText.class);

        View view3 = Utils.findRequiredView(view, R.id.apsmBuyCardSubmitTv, "field 'apsmBuyCardSubmitTv' and method 'onViewClicked'");
        target.apsmBuyCardSubmitTv = Utils.castView(view3, R.id.apsmBuyCardSubmitTv, "field 'apsmBuyCardSubmitTv'", TextView.class);
        buyCardSubmitTvView = view3;
        buyCardSubmitTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.apsmNewAppLyForFragmentBg = Utils.findRequiredViewAsType(view,
                R.id.apsmNewAppLyForFragmentBg, "field 'apsmNewAppLyForFragmentBg'", RelativeLayout.class);

        target.apsmBuyCardTypeRl = Utils.findRequiredViewAsType(view,
                R.id.apsmBuyCardTypeRl, "field 'apsmBuyCardTypeRl'", RelativeLayout.class);

        target.apsmBuyCardSortingTypeRelativeLayout = Utils.findRequiredViewAsType(view,
                R.id.apsmBuyCardSortingTypeRelativeLayout, "field 'apsmBuyCardSortingTypeRelativeLayout'", RelativeLayout.class);


        // Follows the same pattern as the other clickable views; its listener slot is the field
        // declared at the end of the class.
        View view4 = Utils.findRequiredView(view, R.id.apsmBuyCardSortingTypeLinearLayout, "field 'apsmBuyCardSortingTypeLinearLayout' and method 'onViewClicked'");
        target.apsmBuyCardSortingTypeLinearLayout = Utils.castView(view4, R.id.apsmBuyCardSortingTypeLinearLayout, "field 'apsmBuyCardSortingTypeLinearLayout'", LinearLayout.class);
        sortingTypeLinearLayoutView = view4;
        sortingTypeLinearLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.apsmBuyCardSortingTypeTextView = Utils.findRequiredViewAsType(view,
                R.id.apsmBuyCardSortingTypeTextView, "field 'apsmBuyCardSortingTypeTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local lets the stored target be nulled before any field is touched, so a
        // repeat call reports the bindings as cleared.
        ApsmNewApplyForFragment target = this.target;
        if (target == null) {
            // A second unbind fails here instead of clearing an already released fragment.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Each field is nulled so the fragment no longer holds views of a torn-down layout; any
        // fragment code that runs after unbind sees these fields as null.
        target.apsmBuyCardTypeTv = null;
        target.apsmBuyCardTypeHintTv = null;
        target.apsmBuyCardTypeLl = null;
        target.apsmBuyCardPriceEditText = null;
        target.apsmBuyCardNumberEditText = null;
        target.apsmBuyCardPersonEditText = null;
        target.apsmBuyCardPhoneNumberEditText = null;
        target.apsmReferrerInfoTv = null;
        target.apsmReferrerInfoRl = null;
        target.apsmReferrerCityEditText = null;
        target.apsmReferrerNameEditText = null;
        target.apsmReferrerPhoneNumberEditText = null;
        target.apsmReferrerMoreInfoLl = null;
        target.apsmBuyCardRemarkEditText = null;
        target.apsmBuyCardSubmitTv = null;
        target.apsmNewAppLyForFragmentBg = null;
        target.apsmBuyCardTypeRl = null;
        target.apsmBuyCardSortingTypeRelativeLayout = null;
        target.apsmBuyCardSortingTypeLinearLayout = null;
        target.apsmBuyCardSortingTypeTextView = null;

        // Removing the listener drops the anonymous object that captured the fragment, so the
        // views no longer keep it reachable.
        buyCardTypeLlView.setOnClickListener(null);
        buyCardTypeLlView = null;
        referrerInfoRlView.setOnClickListener(null);
        referrerInfoRlView = null;
        buyCardSubmitTvView.setOnClickListener(null);
        buyCardSubmitTvView = null;
        sortingTypeLinearLayoutView.setOnClickListener(null);
        sortingTypeLinearLayoutView = null;
    }



    /**
     * Listener slot for the sorting type view, used the same way as the three slots above.
     */
    private View sortingTypeLinearLayoutView;
}
