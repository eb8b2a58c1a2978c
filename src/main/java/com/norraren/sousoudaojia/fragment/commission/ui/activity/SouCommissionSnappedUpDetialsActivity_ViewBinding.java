/*
 * Looks up each view of the commission goods detail screen by resource id inside a root view and
 * stores it in the activity's fields. It also keeps its own references to the four clickable
 * views. All binding happens in the constructor. unbind() nulls the activity's fields and then
 * detaches the listeners through those references, so the activity must not use the bound fields
 * after unbinding.
 */
package com.norraren.sousoudaojia.fragment.commission.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

/**
 * Binds the commission goods detail's views and sends clicks on the share icon, the back button and
 * the two bottom buttons to target.onViewClicked. unbind() undoes this and may run only once.
 */
public class SouCommissionSnappedUpDetialsActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind() sets it to null, and that null is how a repeated unbind()
     * is detected.
     */
    private SouCommissionSnappedUpDetialsActivity target;

    /**
     * These are private copies of the four clickable views. unbind() nulls the activity's fields
     * first and still needs these copies to remove the listeners.
     */
    private View rightImageView;
    private View titleBackView;
    private View firstButtonView;
    private View secondButtonView;

    @UiThread
    public SouCommissionSnappedUpDetialsActivity_ViewBinding(SouCommissionSnappedUpDetialsActivity target) {
        // Binds against the window's decor view, so the activity's layout must already be set.
        // Otherwise the first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SouCommissionSnappedUpDetialsActivity_ViewBinding(final SouCommissionSnappedUpDetialsActivity target, View source) {
        this.target = target;

        View view;
        // One listener instance serves all four clickable views, and onViewClicked tells them
        // apart by the view passed in. The debouncing base class filters rapid repeated clicks.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        };
        // findRequiredView throws IllegalStateException, quoting the description string, when the
        // id is absent from source. castView throws when the view found is not a LinearLayout.
        view = Utils.findRequiredView(source, R.id.apsmTitleBackLl, "field 'apsmTitleBackLl' and method 'onViewClicked'");
        target.apsmTitleBackLl = Utils.castView(view, R.id.apsmTitleBackLl, "field 'apsmTitleBackLl'", LinearLayout.class);
        titleBackView = view;
        view.setOnClickListener(click);
        // Views without a click handler are found and cast in one step by findRequiredViewAsType,
        // which fails the same way on a missing id or a wrong type.
        target.apsmTitleTv = Utils.findRequiredViewAsType(source, R.id.apsmTitleTv, "field 'apsmTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.apsmRightImageView, "field 'apsmRightImageView' and method 'onViewClicked'");
        target.apsmRightImageView = Utils.castView(view, R.id.apsmRightImageView, "field 'apsmRightImageView'", ImageView.class);
        rightImageView = view;
        view.setOnClickListener(click);
        target.apsmTitleLinear = Utils.findRequiredViewAsType(source, R.id.apsmTitleLinear, "field 'apsmTitleLinear'", LinearLayout.class);
        target.appSpellItSnappedUpDetialsBottomLl = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpDetialsBottomLl, "field 'appSpellItSnappedUpDetialsBottomLl'", LinearLayout.class);
        target.appSpellItSnappedUpDetialsRecyclerView = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpDetialsRecyclerView, "field 'appSpellItSnappedUpDetialsRecyclerView'", RecyclerView.class);
        target.appSpellItSnappedUpDetialsBottomBtnHintTv = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpDetialsBottomBtnHintTv, "field 'appSpellItSnappedUpDetialsBottomBtnHintTv'", TextView.class);
        target.appSpellItSnappedUpDetialsBottomLeftBtnHomeTv = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpDetialsBottomLeftBtnHomeTv, "field 'appSpellItSnappedUpDetialsBottomLeftBtnHomeTv'", TextView.class);
        target.appSpellItSnappedUpDetialsBottomLeftBtnHintTv = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpDetialsBottomLeftBtnHintTv, "field 'appSpellItSnappedUpDetialsBottomLeftBtnHintTv'", TextView.class);
        target.appSpellItSnappedUpDetialsBottomBtnTv = Utils.findRequiredViewAsType(source, R.id.appSpellItSnappedUpDetialsBottomBtnTv, "field 'appSpellItSnappedUpDetialsBottomBtnTv'", TextView.class);
        // The two bottom button containers are the last clickable views. Their fields are cleared
        // and their listeners removed in unbind(), in the same way as the title bar's.
        view = Utils.findRequiredView(source, R.id.appSpellItSnappedUpDetialsBottomFirstBtnLl, "field 'appSpellItSnappedUpDetialsBottomFirstBtnLl' and method 'onViewClicked'");
        target.appSpellItSnappedUpDetialsBottomFirstBtnLl = Utils.castView(view, R.id.appSpellItSnappedUpDetialsBottomFirstBtnLl, "field 'appSpellItSnappedUpDetialsBottomFirstBtnLl'", LinearLayout.class);
        firstButtonView = view;
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.appSpellItSnappedUpDetialsBottomSecondBtnLl, "field 'appSpellItSnappedUpDetialsBottomSecondBtnLl' and method 'onViewClicked'");
        target.appSpellItSnappedUpDetialsBottomSecondBtnLl = Utils.castView(view, R.id.appSpellItSnappedUpDetialsBottomSecondBtnLl, "field 'appSpellItSnappedUpDetialsBottomSecondBtnLl'", LinearLayout.class);
        secondButtonView = view;
        view.setOnClickListener(click);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local and nulled before any other work, so a later call hits
        // the null check and fails immediately.
        SouCommissionSnappedUpDetialsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.apsmTitleBackLl = null;
        target.apsmTitleTv = null;
        target.apsmRightImageView = null;
        target.apsmTitleLinear = null;
        target.appSpellItSnappedUpDetialsBottomLl = null;
        target.appSpellItSnappedUpDetialsRecyclerView = null;
        target.appSpellItSnappedUpDetialsBottomBtnHintTv = null;
        target.appSpellItSnappedUpDetialsBottomLeftBtnHomeTv = null;
        target.appSpellItSnappedUpDetialsBottomLeftBtnHintTv = null;
        target.appSpellItSnappedUpDetialsBottomBtnTv = null;
        target.appSpellItSnappedUpDetialsBottomFirstBtnLl = null;
        target.appSpellItSnappedUpDetialsBottomSecondBtnLl = null;

        // The anonymous listener captures target, so detaching it from each view drops the views'
        // indirect reference to the activity.
        titleBackView.setOnClickListener(null);
        titleBackView = null;
        rightImageView.setOnClickListener(null);
        rightImageView = null;
        firstButtonView.setOnClickListener(null);
        firstButtonView = null;
        secondButtonView.setOnClickListener(null);
        secondButtonView = null;
    }
}
