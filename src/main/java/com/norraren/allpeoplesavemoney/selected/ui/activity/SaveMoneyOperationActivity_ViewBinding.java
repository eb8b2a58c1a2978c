/*
 * Connects the views of a SaveMoneyOperationActivity to its fields by looking each one up by id
 * under a root view. It also sends clicks on the share button and on the back layout to the
 * activity's single onViewClicked handler. The constructor does every lookup and listener setup in
 * one pass. unbind then clears the fields and both listeners, and it may run only once, because a
 * second call finds target null and throws.
 */
package com.norraren.allpeoplesavemoney.selected.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.sousoudaojia.fragment.newsoulive.view.PullLoadMoreRecyclerView;

public class SaveMoneyOperationActivity_ViewBinding implements Unbinder {
    private SaveMoneyOperationActivity target;

    @UiThread
    public SaveMoneyOperationActivity_ViewBinding(SaveMoneyOperationActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SaveMoneyOperationActivity_ViewBinding(final SaveMoneyOperationActivity target, View source) {
        this.target = target;

        target.activityApsmOperationSharetext = Utils.findRequiredViewAsType(source, AppResources.Id.activity_apsm_operation_sharetext, "field 'activityApsmOperationSharetext'", TextView.class);
        View view;
        // The view is fetched as a plain View first so that it can both be cast into the field and
        // keep the click listener; the description string names the field and the method it
        // serves.
        view = Utils.findRequiredView(source, AppResources.Id.activity_apsm_operation_sharebutton, "field 'activityApsmOperationSharebutton' and method 'onViewClicked'");
        target.activityApsmOperationSharebutton = Utils.castView(view, AppResources.Id.activity_apsm_operation_sharebutton, "field 'activityApsmOperationSharebutton'", TextView.class);
        // Kept only so unbind can detach this listener later.
        shareButton = view;
        // A debouncing listener is used so that rapid repeated taps do not reach the handler as
        // separate clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both clickable views share this one handler, so onViewClicked has to tell them
                // apart by the id of v.
                target.onViewClicked(v);
            }
        });
        target.activityApsmOperationSharerl = Utils.findRequiredViewAsType(source, AppResources.Id.activity_apsm_operation_sharerl, "field 'activityApsmOperationSharerl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, AppResources.Id.save_money_back_rl, "field 'save_money_back_rl' and method 'onViewClicked'");
        target.save_money_back_rl = Utils.castView(view, AppResources.Id.save_money_back_rl, "field 'save_money_back_rl'", RelativeLayout.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.save_money_title_txt = Utils.findRequiredViewAsType(source, AppResources.Id.save_money_title_txt, "field 'save_money_title_txt'", TextView.class);
        target.apsmOperationRv = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_operation_rv, "field 'apsmOperationRv'", PullLoadMoreRecyclerView.class);
        target.apsm_operation_title = Utils.findRequiredViewAsType(source, AppResources.Id.apsm_operation_title, "field 'apsm_operation_title'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SaveMoneyOperationActivity target = this.target;
        // Guards against a second unbind, since target is nulled on the first call.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are reset, so any later call hits the guard above.
        this.target = null;

        target.activityApsmOperationSharetext = null;
        target.activityApsmOperationSharebutton = null;
        target.activityApsmOperationSharerl = null;
        target.save_money_back_rl = null;
        target.save_money_title_txt = null;
        target.apsmOperationRv = null;
        target.apsm_operation_title = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // capture target.
        shareButton.setOnClickListener(null);
        shareButton = null;
        backView.setOnClickListener(null);
        backView = null;
    }

    /**
     * Holds the two views that got click listeners in the constructor; they are read only in
     * unbind.
     */
    private View shareButton;
    private View backView;
}
