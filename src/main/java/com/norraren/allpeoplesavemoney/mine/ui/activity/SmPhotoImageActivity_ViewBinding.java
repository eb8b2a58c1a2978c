/*
 * Binds SmPhotoImageActivity's back button, title and image view by their AppResources ids. The
 * back button gets a debounced listener that calls the activity's no-argument onViewClicked.
 * unbind nulls the three activity fields and detaches that listener. It throws if it is called a
 * second time.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.AppResources;

/**
 * Description：查看大图 ViewBinding
 */
public class SmPhotoImageActivity_ViewBinding implements Unbinder {

    private SmPhotoImageActivity target;

    /**
     * The one clickable view is kept here so unbind can remove its listener.
     */
    private View backView;

    @UiThread
    public SmPhotoImageActivity_ViewBinding(SmPhotoImageActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SmPhotoImageActivity_ViewBinding(final SmPhotoImageActivity target, View source) {
        this.target = target;


        View view;
        view = Utils.findRequiredView(source, AppResources.Id.apsTitleBackLl, "field 'apsTitleBackLl' and method 'onViewClicked'");
        target.apsTitleBackLl = Utils.castView(view, AppResources.Id.apsTitleBackLl, "field 'apsTitleBackLl'", LinearLayout.class);
        backView = view;
        // The debounced listener drops a click that comes right after another one. A double tap
        // therefore calls finish only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tapped view is not passed on, to match the handler's empty parameter list.
                target.onViewClicked();
            }
        });
        target.apsTitleTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsTitleTv, "field 'apsTitleTv'", TextView.class);
        target.apsmCodeImageView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmCodeImageView, "field 'apsmCodeImageView'", ImageView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local and then clearing the field lets a second call throw at the
        // check below.
        SmPhotoImageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.apsTitleBackLl = null;
        target.apsTitleTv = null;
        target.apsmCodeImageView = null;

        // Clearing the listener releases the activity that the anonymous listener captured.
        backView.setOnClickListener(null);
        backView = null;

    }
}
