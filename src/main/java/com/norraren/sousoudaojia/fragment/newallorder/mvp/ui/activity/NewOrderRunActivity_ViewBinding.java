/*
 * Binds back_ll and title_tv into NewOrderRunActivity from its decor view or a given root view.
 * back_ll's click goes through a debouncing listener to the activity's no-argument onClick. unbind
 * nulls those fields and removes the click listener.
 */
package com.norraren.sousoudaojia.fragment.newallorder.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class NewOrderRunActivity_ViewBinding implements Unbinder {
    private NewOrderRunActivity target;
    private View backLlView;

    @UiThread
    public NewOrderRunActivity_ViewBinding(NewOrderRunActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewOrderRunActivity_ViewBinding(final NewOrderRunActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent, and the text names the field and method
        // for that error.
        view = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onClick'");
        target.backLl = Utils.castView(view, R.id.back_ll, "field 'backLl'", LinearLayout.class);
        backLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewOrderRunActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backLl = null;
        target.title_tv = null;

        backLlView.setOnClickListener(null);
        backLlView = null;
    }
}
