/*
 * Binds the alliance screen's layout views into the activity's fields and sends clicks on the back
 * link, the right title and both bottom tabs to the activity's single onViewClicked handler. The
 * constructor looks up each required view by id and casts it to its field's type. It keeps the
 * four clickable views in its own fields so that unbind can later remove their listeners. unbind
 * clears the target first, so it works once and throws on any later call.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.view.CustomViewPager;
import com.norraren.sousoudaojia.R;

public class AppAllianceActivity_ViewBinding implements Unbinder {
    private AppAllianceActivity target;

    /**
     * These four fields hold the clickable views only so that unbind can detach their listeners
     * after the activity's own fields have been set to null.
     */
    private View titleBackView;
    private View rightTitleView;
    private View bottomLeftView;
    private View bottomRightView;

    @UiThread
    public AppAllianceActivity_ViewBinding(AppAllianceActivity target) {
        // Searches from the window's decor view, so any view in the activity's content can be
        // found by id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppAllianceActivity_ViewBinding(final AppAllianceActivity target, View source) {
        this.target = target;

        // The same variable is reused for each clickable view, because it is cast into the
        // activity's field and also stored for unbind.
        View view;
        // A view missing from the layout makes findRequiredView throw, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.apsTitleBackLl, "field 'apsTitleBackLl' and method 'onViewClicked'");
        target.apsTitleBackLl = Utils.castView(view, R.id.apsTitleBackLl, "field 'apsTitleBackLl'", LinearLayout.class);
        titleBackView = view;
        // All four clickable views share the activity's onViewClicked, which picks its action by
        // the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.apsTitleTv = Utils.findRequiredViewAsType(source, R.id.apsTitleTv, "field 'apsTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.apsRightTitleTv, "field 'apsRightTitleTv' and method 'onViewClicked'");
        target.apsRightTitleTv = Utils.castView(view, R.id.apsRightTitleTv, "field 'apsRightTitleTv'", TextView.class);
        rightTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.appAllianceCustomViewPager = Utils.findRequiredViewAsType(source, R.id.appAllianceCustomViewPager, "field 'appAllianceCustomViewPager'", CustomViewPager.class);
        target.appAllianceBottomLeftImageView = Utils.findRequiredViewAsType(source, R.id.appAllianceBottomLeftImageView, "field 'appAllianceBottomLeftImageView'", ImageView.class);
        target.appAllianceBottomLeftTv = Utils.findRequiredViewAsType(source, R.id.appAllianceBottomLeftTv, "field 'appAllianceBottomLeftTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.appAllianceBottomLeftLl, "field 'appAllianceBottomLeftLl' and method 'onViewClicked'");
        target.appAllianceBottomLeftLl = Utils.castView(view, R.id.appAllianceBottomLeftLl, "field 'appAllianceBottomLeftLl'", LinearLayout.class);
        bottomLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.appAllianceBottomRightImageView = Utils.findRequiredViewAsType(source, R.id.appAllianceBottomRightImageView, "field 'appAllianceBottomRightImageView'", ImageView.class);
        target.appAllianceBottomRightTv = Utils.findRequiredViewAsType(source, R.id.appAllianceBottomRightTv, "field 'appAllianceBottomRightTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.appAllianceBottomRightLl, "field 'appAllianceBottomRightLl' and method 'onViewClicked'");
        target.appAllianceBottomRightLl = Utils.castView(view, R.id.appAllianceBottomRightLl, "field 'appAllianceBottomRightLl'", LinearLayout.class);
        bottomRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // This view is stored as a plain View, so no cast is needed.
        target.appAlliancePopupBg = Utils.findRequiredView(source, R.id.appAlliancePopupBg, "field 'appAlliancePopupBg'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is cleared before any work. This is why a
        // second unbind hits the null check and throws instead of running again.
        AppAllianceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.apsTitleBackLl = null;
        target.apsTitleTv = null;
        target.apsRightTitleTv = null;
        target.appAllianceCustomViewPager = null;
        target.appAllianceBottomLeftImageView = null;
        target.appAllianceBottomLeftTv = null;
        target.appAllianceBottomLeftLl = null;
        target.appAllianceBottomRightImageView = null;
        target.appAllianceBottomRightTv = null;
        target.appAllianceBottomRightLl = null;
        target.appAlliancePopupBg = null;

        // Removing the listeners as well as clearing the fields means the views no longer keep a
        // reference back to the activity through their click handlers.
        titleBackView.setOnClickListener(null);
        titleBackView = null;
        rightTitleView.setOnClickListener(null);
        rightTitleView = null;
        bottomLeftView.setOnClickListener(null);
        bottomLeftView = null;
        bottomRightView.setOnClickListener(null);
        bottomRightView = null;
    }
}
