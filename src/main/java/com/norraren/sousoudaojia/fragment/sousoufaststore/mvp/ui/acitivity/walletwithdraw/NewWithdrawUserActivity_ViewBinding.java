/*
 * Connects NewWithdrawUserActivity's fields to views found by id and sends clicks on seven of
 * those views to the activity's single onClick. The two-argument constructor does every lookup at
 * once and keeps each clickable view in view1 to view7, so that unbind can later detach their
 * listeners. unbind clears every bound field and listener; after that the binding is spent, and a
 * second call throws.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class NewWithdrawUserActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; setting it to null there is what marks the bindings as cleared.
     */
    private NewWithdrawUserActivity target;

    /**
     * view1 to view7 hold, in binding order, the back, record-list, withdraw-all, submit,
     * agreement-text, agreement-link and agreement-image views.
     */
    private View view1;

    private View view2;

    private View view3;

    private View view4;

    private View view5;

    private View view6;

    private View view7;

    @UiThread
    public NewWithdrawUserActivity_ViewBinding(NewWithdrawUserActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set before this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewWithdrawUserActivity_ViewBinding(final NewWithdrawUserActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with an exception whose message includes the quoted description
        // if the id is missing or the view has the wrong type.
        target.new_withdrew_user_main = Utils.findRequiredViewAsType(source, R.id.new_withdrew_user_main, "field 'new_withdrew_user_main'", ConstraintLayout.class);
        // Clickable views are found first as plain Views, so the same view can be cast into its
        // field and also given a listener; the description names both the field and the method.
        view = Utils.findRequiredView(source, R.id.new_withdrew_user_black, "field 'newWithdrewUserBlack' and method 'onClick'");
        target.newWithdrewUserBlack = Utils.castView(view, R.id.new_withdrew_user_black, "field 'newWithdrewUserBlack'", ImageView.class);
        view1 = view;
        // The debouncing listener lets a rapid double tap reach onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All seven listeners forward to the same onClick, which then branches on the view
                // id.
                target.onClick(v);
            }
        });
        // Views with no click handling are simply found and cast into their fields.
        target.apsmMyconmmissionTitle = Utils.findRequiredViewAsType(source, R.id.apsm_myconmmission_title, "field 'apsmMyconmmissionTitle'", TextView.class);
        target.apsmMyconmmissionHeadportrait = Utils.findRequiredViewAsType(source, R.id.apsm_myconmmission_headportrait, "field 'apsmMyconmmissionHeadportrait'", ImageView.class);
        target.apsmMyconmmissionNametext = Utils.findRequiredViewAsType(source, R.id.apsm_myconmmission_nametext, "field 'apsmMyconmmissionNametext'", TextView.class);
        view = Utils.findRequiredView(source, R.id.apsm_myconmmission_looklist, "field 'apsmMyconmmissionLooklist' and method 'onClick'");
        target.apsmMyconmmissionLooklist = Utils.castView(view, R.id.apsm_myconmmission_looklist, "field 'apsmMyconmmissionLooklist'", TextView.class);
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.apsmMyconmmissionLooklistImage = Utils.findRequiredViewAsType(source, R.id.apsm_myconmmission_looklist_image, "field 'apsmMyconmmissionLooklistImage'", ImageView.class);
        target.apsmMyconmmissionZhifubaoEditetext = Utils.findRequiredViewAsType(source, R.id.apsm_myconmmission_zhifubao_editetext, "field 'apsmMyconmmissionZhifubaoEditetext'", EditText.class);
        target.apsmMyconmmissionMoneyEditetext = Utils.findRequiredViewAsType(source, R.id.apsm_myconmmission_money_editetext, "field 'apsmMyconmmissionMoneyEditetext'", EditText.class);
        target.apsmMyconmmissionAllmoneyText = Utils.findRequiredViewAsType(source, R.id.apsm_myconmmission_allmoney_text, "field 'apsmMyconmmissionAllmoneyText'", TextView.class);
        target.apsm_myconmmission_allmoney_exceedhint = Utils.findRequiredViewAsType(source, R.id.apsm_myconmmission_allmoney_exceedhint, "field 'apsm_myconmmission_allmoney_exceedhint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.apsm_myconmmission_allmoney_button, "field 'apsmMyconmmissionAllmoneyButton' and method 'onClick'");
        target.apsmMyconmmissionAllmoneyButton = Utils.castView(view, R.id.apsm_myconmmission_allmoney_button, "field 'apsmMyconmmissionAllmoneyButton'", TextView.class);
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The submit button is bound like the other clickable views, and its enabled state is then
        // managed by the activity's updateSubmitButton.
        view = Utils.findRequiredView(source, R.id.apsm_myconmmission_money_button, "field 'apsmMyconmmissionMoneyButton' and method 'onClick'");
        target.apsmMyconmmissionMoneyButton = Utils.castView(view, R.id.apsm_myconmmission_money_button, "field 'apsmMyconmmissionMoneyButton'", TextView.class);
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.apsmMyconmmissionAttentionConetxt = Utils.findRequiredViewAsType(source, R.id.apsm_myconmmission_attention_conetxt, "field 'apsmMyconmmissionAttentionConetxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.apsm_myconmmission_clicktextview, "field 'apsm_myconmmission_clicktextview' and method 'onClick'");
        target.apsm_myconmmission_clicktextview = Utils.castView(view, R.id.apsm_myconmmission_clicktextview, "field 'apsm_myconmmission_clicktextview'", TextView.class);
        view5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.apsm_myconmmission_clickweb, "field 'apsm_myconmmission_clickweb' and method 'onClick'");
        target.apsm_myconmmission_clickweb = Utils.castView(view, R.id.apsm_myconmmission_clickweb, "field 'apsm_myconmmission_clickweb'", TextView.class);
        view6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The agreement image is bound last; the activity reads its selected state as one of the
        // submit conditions.
        view = Utils.findRequiredView(source, R.id.apsm_myconmmission_clickimage, "field 'apsm_myconmmission_clickimage' and method 'onClick'");
        target.apsm_myconmmission_clickimage = Utils.castView(view, R.id.apsm_myconmmission_clickimage, "field 'apsm_myconmmission_clickimage'", ImageView.class);
        view7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewWithdrawUserActivity target = this.target;
        // A second unbind throws IllegalStateException instead of clearing anything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so that a later call hits the check above.
        this.target = null;

        // Setting the fields to null drops the activity's references to the views once the binding
        // is released.
        target.new_withdrew_user_main = null;
        target.newWithdrewUserBlack = null;
        target.apsmMyconmmissionTitle = null;
        target.apsmMyconmmissionHeadportrait = null;
        target.apsmMyconmmissionNametext = null;
        target.apsmMyconmmissionLooklist = null;
        target.apsmMyconmmissionLooklistImage = null;
        target.apsmMyconmmissionZhifubaoEditetext = null;
        target.apsmMyconmmissionMoneyEditetext = null;
        target.apsmMyconmmissionAllmoneyText = null;
        target.apsm_myconmmission_allmoney_exceedhint = null;
        target.apsmMyconmmissionAllmoneyButton = null;
        target.apsmMyconmmissionMoneyButton = null;
        target.apsmMyconmmissionAttentionConetxt = null;
        target.apsm_myconmmission_clicktextview = null;
        target.apsm_myconmmission_clickweb = null;
        target.apsm_myconmmission_clickimage = null;

        // Removing each listener drops that view's reference to the activity, then the saved view
        // itself is cleared.
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
        view6.setOnClickListener(null);
        view6 = null;
        view7.setOnClickListener(null);
        view7 = null;
    }
}
