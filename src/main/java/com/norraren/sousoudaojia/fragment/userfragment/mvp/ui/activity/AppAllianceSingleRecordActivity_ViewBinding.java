/*
 * Wires AppAllianceSingleRecordActivity's views to its fields and sets its click handling. The
 * constructor looks up every view by id under a root, which is the window's decor view unless one
 * is passed. The three clickable headers share one debounced listener that calls
 * target.onViewClicked. unbind reverses all of it: it nulls every field, detaches the listeners,
 * and refuses a second call.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

/**
 * Binds the one shop's income record views and routes the back button and the two header parts to
 * onViewClicked.
 */
public class AppAllianceSingleRecordActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind. A null here means the bindings were already
     * cleared.
     */
    private AppAllianceSingleRecordActivity target;

    /**
     * Kept so that unbind detaches the listeners from exactly the views that got them.
     */
    private View[] clickViews;

    @UiThread
    public AppAllianceSingleRecordActivity_ViewBinding(AppAllianceSingleRecordActivity target) {
        // With no root given, views are searched in the whole window, so setContentView must have
        // run before this.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppAllianceSingleRecordActivity_ViewBinding(final AppAllianceSingleRecordActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type. The
        // description string is used only in that error message.
        target.saveMoneyBackRl = Utils.findRequiredViewAsType(source, R.id.save_money_back_rl, "field 'saveMoneyBackRl' and method 'onViewClicked'", RelativeLayout.class);
        target.itemAppAllianceTitleTimeClick = Utils.findRequiredViewAsType(source, R.id.item_app_alliance_title_time_click, "field 'itemAppAllianceTitleTimeClick' and method 'onViewClicked'", RelativeLayout.class);
        target.itemAppAllianceTitleRight = Utils.findRequiredViewAsType(source, R.id.item_app_alliance_title_right, "field 'itemAppAllianceTitleRight' and method 'onViewClicked'", RelativeLayout.class);
        // The back button and the two header parts share one listener each. onViewClicked tells
        // them apart by view id.
        clickViews = new View[] {target.saveMoneyBackRl, target.itemAppAllianceTitleTimeClick, target.itemAppAllianceTitleRight};
        for (View view : clickViews) {
            // DebouncingOnClickListener drops a click that comes in before the previous one has
            // been handled, which guards against double-tap repeats.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // The anonymous listener captures target, so each view holds the activity
                    // until unbind removes the listener.
                    target.onViewClicked(p0);
                }
            });
        }
        // Views that are only bound, not clickable. Their order relative to the click setup does
        // not matter.
        target.appAllianceRecordList = Utils.findRequiredViewAsType(source, R.id.app_alliance_record_list, "field 'appAllianceRecordList'", RecyclerView.class);
        target.itemAppAllianceTitleTime = Utils.findRequiredViewAsType(source, R.id.item_app_alliance_title_time, "field 'itemAppAllianceTitleTime'", TextView.class);
        target.itemAppAllianceTitleAmount = Utils.findRequiredViewAsType(source, R.id.item_app_alliance_title_amount, "field 'itemAppAllianceTitleAmount'", TextView.class);
        target.app_alliance_record_vv = Utils.findRequiredViewAsType(source, R.id.app_alliance_record_vv, "field 'app_alliance_record_vv'", RelativeLayout.class);
        target.app_alliance_record_fm = Utils.findRequiredViewAsType(source, R.id.app_alliance_record_fm, "field 'app_alliance_record_fm'", FrameLayout.class);
        target.app_alliance_null_view = Utils.findRequiredViewAsType(source, R.id.app_alliance_null_view, "field 'app_alliance_null_view'", LinearLayout.class);
        target.app_alliance_record_fresh = Utils.findRequiredViewAsType(source, R.id.app_alliance_record_fresh, "field 'app_alliance_record_fresh'", SwipeRefreshLayout.class);
        target.saveMoneyTitleTxt = Utils.findRequiredViewAsType(source, R.id.save_money_title_txt, "field 'saveMoneyTitleTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppAllianceSingleRecordActivity target = this.target;
        // Throws on a second unbind, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a re-entrant unbind fails at the check above.
        this.target = null;

        target.saveMoneyBackRl = null;
        target.itemAppAllianceTitleTimeClick = null;
        target.itemAppAllianceTitleRight = null;
        target.appAllianceRecordList = null;
        target.itemAppAllianceTitleTime = null;
        target.itemAppAllianceTitleAmount = null;
        target.app_alliance_record_vv = null;
        target.app_alliance_record_fm = null;
        target.app_alliance_null_view = null;
        target.app_alliance_record_fresh = null;
        target.saveMoneyTitleTxt = null;

        // Removing the listeners drops their captured reference to the activity, so views that
        // outlive it do not keep it alive.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        // Nulled last, after the loop has used it.
        clickViews = null;
    }
}
