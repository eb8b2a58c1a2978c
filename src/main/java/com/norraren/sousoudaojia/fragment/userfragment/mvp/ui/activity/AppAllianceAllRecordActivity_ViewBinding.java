/*
 * Binds the record activity's annotated view fields by id and wires its three clickable header
 * views to onViewClicked. The constructor looks up each view in the source view, the window's
 * decor view by default, casts it and stores it in the activity's field. The three clickable views
 * are also kept here so that unbind can detach their listeners. unbind may run once; it clears
 * every bound field and listener, and a second call throws.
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

public class AppAllianceAllRecordActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private AppAllianceAllRecordActivity target;

    /**
     * Kept only so unbind can remove the click listeners it set.
     */
    private View saveMoneyBackView;
    private View timeClickView;
    private View titleRightView;

    @UiThread
    public AppAllianceAllRecordActivity_ViewBinding(AppAllianceAllRecordActivity target) {
        // Binds against the activity's decor view, so the ids must exist in its content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppAllianceAllRecordActivity_ViewBinding(final AppAllianceAllRecordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing, naming the field and method in the
        // message.
        view = Utils.findRequiredView(source, R.id.save_money_back_rl, "field 'saveMoneyBackRl' and method 'onViewClicked'");
        target.saveMoneyBackRl = Utils.castView(view, R.id.save_money_back_rl, "field 'saveMoneyBackRl'", RelativeLayout.class);
        saveMoneyBackView = view;
        // DebouncingOnClickListener drops further clicks until the current one is handled, before
        // the activity's own fast-double-click check runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are looked up and cast in a single call.
        target.saveMoneyTitleTxt = Utils.findRequiredViewAsType(source, R.id.save_money_title_txt, "field 'saveMoneyTitleTxt'", TextView.class);
        target.appAllianceRecordList = Utils.findRequiredViewAsType(source, R.id.app_alliance_record_list, "field 'appAllianceRecordList'", RecyclerView.class);
        target.app_alliance_record_fresh = Utils.findRequiredViewAsType(source, R.id.app_alliance_record_fresh, "field 'app_alliance_record_fresh'", android.support.v4.widget.SwipeRefreshLayout.class);
        target.app_alliance_record_vv = Utils.findRequiredViewAsType(source, R.id.app_alliance_record_vv, "field 'app_alliance_record_vv'", RelativeLayout.class);
        target.itemAppAllianceTitleTime = Utils.findRequiredViewAsType(source, R.id.item_app_alliance_title_time, "field 'itemAppAllianceTitleTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.item_app_alliance_title_time_click, "field 'itemAppAllianceTitleTimeClick' and method 'onViewClicked'");
        target.itemAppAllianceTitleTimeClick = Utils.castView(view, R.id.item_app_alliance_title_time_click, "field 'itemAppAllianceTitleTimeClick'", RelativeLayout.class);
        timeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.itemAppAllianceTitleAmount = Utils.findRequiredViewAsType(source, R.id.item_app_alliance_title_amount, "field 'itemAppAllianceTitleAmount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.item_app_alliance_title_right, "field 'itemAppAllianceTitleRight' and method 'onViewClicked'");
        target.itemAppAllianceTitleRight = Utils.castView(view, R.id.item_app_alliance_title_right, "field 'itemAppAllianceTitleRight'", RelativeLayout.class);
        titleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.app_alliance_null_view = Utils.findRequiredViewAsType(source, R.id.app_alliance_null_view, "field 'app_alliance_null_view'", LinearLayout.class);
        target.app_alliance_record_fm = Utils.findRequiredViewAsType(source, R.id.app_alliance_record_fm, "field 'app_alliance_record_fm'", FrameLayout.class);
    }

    /**
     * Throws on a second call. Otherwise it nulls each bound field and detaches the three click
     * listeners so those views stop calling into the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        AppAllianceAllRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.saveMoneyBackRl = null;
        target.saveMoneyTitleTxt = null;
        target.appAllianceRecordList = null;
        target.app_alliance_record_fresh = null;
        target.app_alliance_record_vv = null;
        target.itemAppAllianceTitleTime = null;
        target.itemAppAllianceTitleTimeClick = null;
        target.itemAppAllianceTitleAmount = null;
        target.itemAppAllianceTitleRight = null;
        target.app_alliance_null_view = null;
        target.app_alliance_record_fm = null;

        saveMoneyBackView.setOnClickListener(null);
        saveMoneyBackView = null;
        timeClickView.setOnClickListener(null);
        timeClickView = null;
        titleRightView.setOnClickListener(null);
        titleRightView = null;
    }
}
