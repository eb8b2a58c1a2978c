/*
 * Binds SmPaySuccessActivity's back button, title text, address button and title bar by their
 * AppResources ids, using ButterKnife helpers. Both clickable views get debounced listeners that
 * call the activity's onViewClicked with the tapped view. The activity tells the two apart by view
 * id. The clickable views are also held in this class, so unbind can detach their listeners after
 * nulling the activity's fields. unbind may be called only once.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.AppResources;

/**
 * Description：跳转付款成功页面 ViewBinding
 */
public class SmPaySuccessActivity_ViewBinding implements Unbinder {

    private SmPaySuccessActivity target;

    /**
     * Held only so unbind can clear the two click listeners; the activity's own fields are nulled
     * first.
     */
    private View goBackView;
    private View goAddressView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set.
     */
    @UiThread
    public SmPaySuccessActivity_ViewBinding(SmPaySuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup here is required. A missing id or a view of the wrong type throws right away,
     * with the quoted field description.
     */
    @UiThread
    public SmPaySuccessActivity_ViewBinding(final SmPaySuccessActivity target, View source) {
        this.target = target;

        View view;
        // The back button is stored on the target and also in goBackView, so its listener can be
        // removed later.
        view = Utils.findRequiredView(source, AppResources.Id.apsmRedTitleGoBackLl, "field 'apsmRedTitleGoBackLl' and method 'onViewClicked'");
        target.apsmRedTitleGoBackLl = Utils.castView(view, AppResources.Id.apsmRedTitleGoBackLl, "field 'apsmRedTitleGoBackLl'", RelativeLayout.class);
        goBackView = view;
        // The debounced listener ignores a click that comes immediately after another one. A
        // double tap therefore finishes the activity or starts the address screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.apsmRedTitleTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmRedTitleTv, "field 'apsmRedTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, AppResources.Id.apsmPaySuccessGoAddressTv, "field 'apsmPaySuccessGoAddressTv' and method 'onViewClicked'");
        target.apsmPaySuccessGoAddressTv = Utils.castView(view, AppResources.Id.apsmPaySuccessGoAddressTv, "field 'apsmPaySuccessGoAddressTv'", TextView.class);
        goAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.apsmPaySuccessTitle = Utils.findRequiredViewAsType(source, AppResources.Id.apsmPaySuccessTitle, "field 'apsmPaySuccessTitle'", RelativeLayout.class);


    }

    /**
     * The first call clears target. A second call finds it null and throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        SmPaySuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.apsmRedTitleGoBackLl = null;
        target.apsmRedTitleTv = null;
        target.apsmPaySuccessGoAddressTv = null;
        target.apsmPaySuccessTitle = null;

        // Removing the listeners releases the target that each anonymous listener captured.
        goBackView.setOnClickListener(null);
        goBackView = null;
        goAddressView.setOnClickListener(null);
        goAddressView = null;

    }
}
