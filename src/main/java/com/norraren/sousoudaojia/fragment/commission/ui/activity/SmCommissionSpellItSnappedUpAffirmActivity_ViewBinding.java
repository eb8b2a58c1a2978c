/*
 * Looks up the widgets of a SmCommissionSpellItSnappedUpAffirmActivity layout by resource id and
 * stores each one in a field of the activity. It also sends taps on ten of these views to the
 * activity's single onViewClicked(View) handler. All binding happens in the constructor, so the
 * activity's fields are usable once an instance exists. The instance keeps the activity and the
 * ten clickable views as its state. unbind() reverses the work: it nulls the activity's fields,
 * detaches every click listener and drops its own references, and only the first call succeeds.
 */
package com.norraren.sousoudaojia.fragment.commission.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

/**
 * As an Unbinder, an instance can be held and released through that interface alone. Its own view
 * fields exist so that unbind() can still reach the views whose listeners it must remove.
 */
public class SmCommissionSpellItSnappedUpAffirmActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is non-null from construction until the first unbind(), which sets it
     * to null and treats that null as its "already cleared" marker.
     */
    private SmCommissionSpellItSnappedUpAffirmActivity target;

    /**
     * Each of these ten fields holds a clickable view whose listener unbind() must remove. They
     * are kept here rather than read back from the activity because unbind() clears the activity's
     * fields first, and one of these views has no activity field at all.
     */
    private View backView;
    private View cutTakeView;
    private View addPostAddressView;
    private View haveAddressView;
    private View cutPostView;
    private View subtractGoodsNumberView;
    private View addGoodsNumberView;
    private View payView;
    private View notSinceTheMentionHaveAddressView;
    private View notSinceTheMentionAddPostAddressView;

    @UiThread
    public SmCommissionSpellItSnappedUpAffirmActivity_ViewBinding(SmCommissionSpellItSnappedUpAffirmActivity target) {
        // Searches from the window's decor view, so every id below is looked up across the whole
        // window. The activity's content must already be set; otherwise findRequiredView throws on
        // the first id it cannot find.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against any root view passed in. Lookups run in order, and a missing id or wrong type
     * throws IllegalStateException partway through. Activity fields assigned before that point
     * stay set, and the later click-view fields here stay null.
     */
    @UiThread
    public SmCommissionSpellItSnappedUpAffirmActivity_ViewBinding(final SmCommissionSpellItSnappedUpAffirmActivity target, View source) {
        // Stored before any lookup, so unbind() has the activity to clear.
        this.target = target;

        // Reused for each view that needs both a field and a listener. The one found instance is
        // cast into the activity field, remembered here and given a listener, all from a single
        // lookup.
        View view;
        // The description string is used only in the exception message when the id is absent. It
        // names both the field and the click method that depend on this view.
        view = Utils.findRequiredView(source, R.id.appSpellItSnappedUpAffirmBackImageView, "field 'appSpellItSnappedUpAffirmBackImageView' and method 'onViewClicked'");
        // castView checks the found view against ImageView and throws IllegalStateException with a
        // descriptive message on a mismatch, instead of letting a ClassCastException surface
        // later.
        target.appSpellItSnappedUpAffirmBackImageView = Utils.castView(view, R.id.appSpellItSnappedUpAffirmBackImageView, "field 'appSpellItSnappedUpAffirmBackImageView'", ImageView.class);
        backView = view;
        // A debouncing listener ignores a tap that arrives before the main thread has re-enabled
        // clicks after the previous one, so a quick double tap on back reaches onViewClicked once.
        // The enabled flag is shared by every DebouncingOnClickListener, so a tap here also blocks
        // a tap on any other bound view within that same window. The anonymous class captures the
        // final target, which is why unbind() removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this class forwards to this one method with the tapped view.
                // The activity must therefore tell the ten sources apart by v.getId().
                target.onViewClicked(v);
            }
        });
        // findRequiredViewAsType does the lookup and the type check in one call. It is used for
        // views that need a field but no listener.
        target.appSpellItSnappedUpAffirmTopTitleRl = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopTitleRl, "field 'appSpellItSnappedUpAffirmTopTitleRl'", RelativeLayout.class);
        target.appSpellItSnappedUpAffirmTopPostBgImageView = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopPostBgImageView, "field 'appSpellItSnappedUpAffirmTopPostBgImageView'", ImageView.class);
        // Same pattern as the back view: find, cast into a LinearLayout field, remember for
        // unbind(), then attach a forwarding listener.
        view = Utils.findRequiredView(source, R.id.appSpellItSnappedUpAffirmTopCutTakeLl, "field 'appSpellItSnappedUpAffirmTopCutTakeLl' and method 'onViewClicked'");
        target.appSpellItSnappedUpAffirmTopCutTakeLl = Utils.castView(view, R.id.appSpellItSnappedUpAffirmTopCutTakeLl, "field 'appSpellItSnappedUpAffirmTopCutTakeLl'", LinearLayout.class);
        cutTakeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.appSpellItSnappedUpAffirmTopPostTopLl = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopPostTopLl, "field 'appSpellItSnappedUpAffirmTopPostTopLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.appSpellItSnappedUpAffirmTopAddPostAddressLl, "field 'appSpellItSnappedUpAffirmTopAddPostAddressLl' and method 'onViewClicked'");
        target.appSpellItSnappedUpAffirmTopAddPostAddressLl = Utils.castView(view, R.id.appSpellItSnappedUpAffirmTopAddPostAddressLl, "field 'appSpellItSnappedUpAffirmTopAddPostAddressLl'", LinearLayout.class);
        addPostAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The plain and "Not"-suffixed groups are two separate sets of image, name, mobile,
        // address and right-image widgets with distinct ids. Both sets are bound unconditionally,
        // so the layout must contain all ten.
        target.appSpellItSnappedUpAffirmTopAddPostHaveAddressImageView = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressImageView, "field 'appSpellItSnappedUpAffirmTopAddPostHaveAddressImageView'", ImageView.class);
        target.appSpellItSnappedUpAffirmTopAddPostHaveAddressNameTv = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressNameTv, "field 'appSpellItSnappedUpAffirmTopAddPostHaveAddressNameTv'", TextView.class);
        target.appSpellItSnappedUpAffirmTopAddPostHaveAddressMobileTv = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressMobileTv, "field 'appSpellItSnappedUpAffirmTopAddPostHaveAddressMobileTv'", TextView.class);
        target.appSpellItSnappedUpAffirmTopPostAddressTv = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopPostAddressTv, "field 'appSpellItSnappedUpAffirmTopPostAddressTv'", TextView.class);
        target.appSpellItSnappedUpAffirmTopAddPostHaveAddressRightImageView = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressRightImageView, "field 'appSpellItSnappedUpAffirmTopAddPostHaveAddressRightImageView'", ImageView.class);
        target.appSpellItSnappedUpAffirmTopAddPostHaveAddressImageViewNot = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressImageViewNot, "field 'appSpellItSnappedUpAffirmTopAddPostHaveAddressImageViewNot'", ImageView.class);
        target.appSpellItSnappedUpAffirmTopAddPostHaveAddressNameTvNot = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressNameTvNot, "field 'appSpellItSnappedUpAffirmTopAddPostHaveAddressNameTvNot'", TextView.class);
        target.appSpellItSnappedUpAffirmTopAddPostHaveAddressMobileTvNot = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressMobileTvNot, "field 'appSpellItSnappedUpAffirmTopAddPostHaveAddressMobileTvNot'", TextView.class);
        target.appSpellItSnappedUpAffirmTopPostAddressTvNot = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopPostAddressTvNot, "field 'appSpellItSnappedUpAffirmTopPostAddressTvNot'", TextView.class);
        target.appSpellItSnappedUpAffirmTopAddPostHaveAddressRightImageViewNot = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressRightImageViewNot, "field 'appSpellItSnappedUpAffirmTopAddPostHaveAddressRightImageViewNot'", ImageView.class);
        // This tappable container is cast to RelativeLayout, unlike the LinearLayout containers
        // above. Changing its type in the layout means changing the class passed here and the
        // activity field's type together.
        view = Utils.findRequiredView(source, R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressLl, "field 'appSpellItSnappedUpAffirmTopAddPostHaveAddressLl' and method 'onViewClicked'");
        target.appSpellItSnappedUpAffirmTopAddPostHaveAddressLl = Utils.castView(view, R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressLl, "field 'appSpellItSnappedUpAffirmTopAddPostHaveAddressLl'", RelativeLayout.class);
        haveAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.appSpellItSnappedUpAffirmTopPostConstraintLayout = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopPostConstraintLayout, "field 'appSpellItSnappedUpAffirmTopPostConstraintLayout'", ConstraintLayout.class);
        target.appSpellItSnappedUpAffirmTopTakeBgImageView = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopTakeBgImageView, "field 'appSpellItSnappedUpAffirmTopTakeBgImageView'", ImageView.class);
        // Another LinearLayout tap target that goes to the shared handler. Its view is kept in
        // cutPostView for detaching later.
        view = Utils.findRequiredView(source, R.id.appSpellItSnappedUpAffirmTopCutPostLl, "field 'appSpellItSnappedUpAffirmTopCutPostLl' and method 'onViewClicked'");
        target.appSpellItSnappedUpAffirmTopCutPostLl = Utils.castView(view, R.id.appSpellItSnappedUpAffirmTopCutPostLl, "field 'appSpellItSnappedUpAffirmTopCutPostLl'", LinearLayout.class);
        cutPostView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.appSpellItSnappedUpAffirmTopTakeHintImageView = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopTakeHintImageView, "field 'appSpellItSnappedUpAffirmTopTakeHintImageView'", ImageView.class);
        target.appSpellItSnappedUpAffirmTopTakeConstraintLayout = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopTakeConstraintLayout, "field 'appSpellItSnappedUpAffirmTopTakeConstraintLayout'", ConstraintLayout.class);
        target.appSpellItSnappedUpAffirmTopRl = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopRl, "field 'appSpellItSnappedUpAffirmTopRl'", RelativeLayout.class);
        target.appSpellItSnappedUpAffirmGoodsImageView = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmGoodsImageView, "field 'appSpellItSnappedUpAffirmGoodsImageView'", ImageView.class);
        target.appSpellItSnappedUpAffirmGoodsNameTv = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmGoodsNameTv, "field 'appSpellItSnappedUpAffirmGoodsNameTv'", TextView.class);
        target.appSpellItSnappedUpAffirmTopGoodsPriceTv = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopGoodsPriceTv, "field 'appSpellItSnappedUpAffirmTopGoodsPriceTv'", TextView.class);
        target.appSpellItSnappedUpAffirmGoodsNumberTv = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmGoodsNumberTv, "field 'appSpellItSnappedUpAffirmGoodsNumberTv'", TextView.class);
        // The subtract and add buttons on either side of the quantity both go to onViewClicked.
        // Any change to the quantity happens there, not in this binding.
        view = Utils.findRequiredView(source, R.id.appSpellItSnappedUpAffirmSubtractGoodsNumberImageView, "field 'appSpellItSnappedUpAffirmSubtractGoodsNumberImageView' and method 'onViewClicked'");
        target.appSpellItSnappedUpAffirmSubtractGoodsNumberImageView = Utils.castView(view, R.id.appSpellItSnappedUpAffirmSubtractGoodsNumberImageView, "field 'appSpellItSnappedUpAffirmSubtractGoodsNumberImageView'", ImageView.class);
        subtractGoodsNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The type check accepts any TextView subclass, so an EditText with this id in the layout
        // also passes and is stored as a TextView.
        target.appSpellItSnappedUpAffirmEditGoodsNumberTv = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmEditGoodsNumberTv, "field 'appSpellItSnappedUpAffirmEditGoodsNumberTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.appSpellItSnappedUpAffirmAddGoodsNumberImageView, "field 'appSpellItSnappedUpAffirmAddGoodsNumberImageView' and method 'onViewClicked'");
        target.appSpellItSnappedUpAffirmAddGoodsNumberImageView = Utils.castView(view, R.id.appSpellItSnappedUpAffirmAddGoodsNumberImageView, "field 'appSpellItSnappedUpAffirmAddGoodsNumberImageView'", ImageView.class);
        addGoodsNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The price, freight, aggregate and the "Fan" widgets below are display-only here. They
        // get fields but no listeners.
        target.appSpellItSnappedUpAffirmBottomGoodsPriceTv = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmBottomGoodsPriceTv, "field 'appSpellItSnappedUpAffirmBottomGoodsPriceTv'", TextView.class);
        target.appSpellItSnappedUpAffirmFreightTv = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmFreightTv, "field 'appSpellItSnappedUpAffirmFreightTv'", TextView.class);
        target.appSpellItSnappedUpAffirmAggregateTv = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmAggregateTv, "field 'appSpellItSnappedUpAffirmAggregateTv'", TextView.class);
        target.appSpellItSnappedUpAffirmFanImageView = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmFanImageView, "field 'appSpellItSnappedUpAffirmFanImageView'", ImageView.class);
        target.appSpellItSnappedUpAffirmFanHintTv = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmFanHintTv, "field 'appSpellItSnappedUpAffirmFanHintTv'", TextView.class);
        target.appSpellItSnappedUpAffirmFanPriceTv = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmFanPriceTv, "field 'appSpellItSnappedUpAffirmFanPriceTv'", TextView.class);
        target.appSpellItSnappedUpAffirmFanRl = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmFanRl, "field 'appSpellItSnappedUpAffirmFanRl'", RelativeLayout.class);
        target.appSpellItSnappedUpAffirmBottomPriceTv = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmBottomPriceTv, "field 'appSpellItSnappedUpAffirmBottomPriceTv'", TextView.class);
        // The pay TextView is both stored and made clickable. Its debounced listener limits rapid
        // repeat taps to one call per window.
        view = Utils.findRequiredView(source, R.id.appSpellItSnappedUpAffirmBottomPayTv, "field 'appSpellItSnappedUpAffirmBottomPayTv' and method 'onViewClicked'");
        target.appSpellItSnappedUpAffirmBottomPayTv = Utils.castView(view, R.id.appSpellItSnappedUpAffirmBottomPayTv, "field 'appSpellItSnappedUpAffirmBottomPayTv'", TextView.class);
        payView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.appSpellItSnappedUpAffirmBottomRl = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmBottomRl, "field 'appSpellItSnappedUpAffirmBottomRl'", RelativeLayout.class);
        target.appSpellItSnappedUpAffirmGoodsNumberRl = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmGoodsNumberRl, "field 'appSpellItSnappedUpAffirmGoodsNumberRl'", RelativeLayout.class);
        // This RelativeLayout is clickable, while the NoAddress sibling bound right after it only
        // gets a field.
        view = Utils.findRequiredView(source, R.id.appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionHaveAddressLl, "field 'appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionHaveAddressLl' and method 'onViewClicked'");
        target.appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionHaveAddressLl = Utils.castView(view, R.id.appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionHaveAddressLl, "field 'appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionHaveAddressLl'", RelativeLayout.class);
        notSinceTheMentionHaveAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionNoAddressLl = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionNoAddressLl, "field 'appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionNoAddressLl'", RelativeLayout.class);
        target.appSpellItSnappedUpAffirmTopTakeNotSinceTheMentionConstraintLayout = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpAffirmTopTakeNotSinceTheMentionConstraintLayout, "field 'appSpellItSnappedUpAffirmTopTakeNotSinceTheMentionConstraintLayout'", ConstraintLayout.class);
        // Bound with findRequiredView and no cast, so the activity field can be declared as plain
        // View.
        target.appSpellItSnappedUpAffirmGoodsNumberBottomView = Utils.findRequiredView(source, R.id.appSpellItSnappedUpAffirmGoodsNumberBottomView, "field 'appSpellItSnappedUpAffirmGoodsNumberBottomView'");
        // The description names only the method because this view is needed for its click alone
        // and is never stored on the activity. notSinceTheMentionAddPostAddressView is the only
        // reference this class keeps to it.
        view = Utils.findRequiredView(source, R.id.appSpellItSnappedUpAffirmTopNotSinceTheMentionAddPostAddressLl, "method 'onViewClicked'");
        notSinceTheMentionAddPostAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be nulled at once while the rest of the method still
        // reaches the activity.
        SmCommissionSpellItSnappedUpAffirmActivity target = this.target;
        // For example, the first unbind() sees a non-null target and proceeds. A second call finds
        // null and throws IllegalStateException("Bindings already cleared.") before touching any
        // view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments, activity code that reads one of these fields gets null, so such
        // code must not run after unbind().
        target.appSpellItSnappedUpAffirmBackImageView = null;
        target.appSpellItSnappedUpAffirmTopTitleRl = null;
        target.appSpellItSnappedUpAffirmTopPostBgImageView = null;
        target.appSpellItSnappedUpAffirmTopCutTakeLl = null;
        target.appSpellItSnappedUpAffirmTopPostTopLl = null;
        target.appSpellItSnappedUpAffirmTopAddPostAddressLl = null;
        target.appSpellItSnappedUpAffirmTopAddPostHaveAddressImageView = null;
        target.appSpellItSnappedUpAffirmTopAddPostHaveAddressNameTv = null;
        target.appSpellItSnappedUpAffirmTopAddPostHaveAddressMobileTv = null;
        target.appSpellItSnappedUpAffirmTopPostAddressTv = null;
        target.appSpellItSnappedUpAffirmTopAddPostHaveAddressRightImageView = null;
        target.appSpellItSnappedUpAffirmTopAddPostHaveAddressImageViewNot = null;
        target.appSpellItSnappedUpAffirmTopAddPostHaveAddressNameTvNot = null;
        target.appSpellItSnappedUpAffirmTopAddPostHaveAddressMobileTvNot = null;
        target.appSpellItSnappedUpAffirmTopPostAddressTvNot = null;
        target.appSpellItSnappedUpAffirmTopAddPostHaveAddressRightImageViewNot = null;
        target.appSpellItSnappedUpAffirmTopAddPostHaveAddressLl = null;
        target.appSpellItSnappedUpAffirmTopPostConstraintLayout = null;
        target.appSpellItSnappedUpAffirmTopTakeBgImageView = null;
        target.appSpellItSnappedUpAffirmTopCutPostLl = null;
        target.appSpellItSnappedUpAffirmTopTakeHintImageView = null;
        target.appSpellItSnappedUpAffirmTopTakeConstraintLayout = null;
        target.appSpellItSnappedUpAffirmTopRl = null;
        target.appSpellItSnappedUpAffirmGoodsImageView = null;
        target.appSpellItSnappedUpAffirmGoodsNameTv = null;
        target.appSpellItSnappedUpAffirmTopGoodsPriceTv = null;
        target.appSpellItSnappedUpAffirmGoodsNumberTv = null;
        target.appSpellItSnappedUpAffirmSubtractGoodsNumberImageView = null;
        target.appSpellItSnappedUpAffirmEditGoodsNumberTv = null;
        target.appSpellItSnappedUpAffirmAddGoodsNumberImageView = null;
        target.appSpellItSnappedUpAffirmBottomGoodsPriceTv = null;
        target.appSpellItSnappedUpAffirmFreightTv = null;
        target.appSpellItSnappedUpAffirmAggregateTv = null;
        target.appSpellItSnappedUpAffirmFanImageView = null;
        target.appSpellItSnappedUpAffirmFanHintTv = null;
        target.appSpellItSnappedUpAffirmFanPriceTv = null;
        target.appSpellItSnappedUpAffirmFanRl = null;
        target.appSpellItSnappedUpAffirmBottomPriceTv = null;
        target.appSpellItSnappedUpAffirmBottomPayTv = null;
        target.appSpellItSnappedUpAffirmBottomRl = null;
        target.appSpellItSnappedUpAffirmGoodsNumberRl = null;
        target.appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionHaveAddressLl = null;
        target.appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionNoAddressLl = null;
        target.appSpellItSnappedUpAffirmTopTakeNotSinceTheMentionConstraintLayout = null;
        target.appSpellItSnappedUpAffirmGoodsNumberBottomView = null;

        // Removing each listener drops the anonymous object that captured the activity, so the
        // views no longer hold a reference to it. On an instance whose constructor finished, each
        // of these fields is non-null here.
        backView.setOnClickListener(null);
        backView = null;
        cutTakeView.setOnClickListener(null);
        cutTakeView = null;
        addPostAddressView.setOnClickListener(null);
        addPostAddressView = null;
        haveAddressView.setOnClickListener(null);
        haveAddressView = null;
        cutPostView.setOnClickListener(null);
        cutPostView = null;
        subtractGoodsNumberView.setOnClickListener(null);
        subtractGoodsNumberView = null;
        addGoodsNumberView.setOnClickListener(null);
        addGoodsNumberView = null;
        payView.setOnClickListener(null);
        payView = null;
        notSinceTheMentionHaveAddressView.setOnClickListener(null);
        notSinceTheMentionHaveAddressView = null;
        // This view has no activity field, so this is the only place its listener is removed.
        notSinceTheMentionAddPostAddressView.setOnClickListener(null);
        notSinceTheMentionAddPostAddressView = null;
    }
}
