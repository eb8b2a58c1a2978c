/*
 * Finds the activity's title-bar layout, title text and coupon list in a view tree and stores them
 * in its annotated fields. It also routes clicks on the back layout to onViewClicked. unbind
 * reverses all of this. The one-argument constructor uses the activity window's decor view as the
 * tree to search.
 */
package com.norraren.sousoudaojia.fragment.souapsmfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class SaveMoneyDiDiActivity_ViewBinding implements Unbinder {
    private SaveMoneyDiDiActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View backView;

    @UiThread
    public SaveMoneyDiDiActivity_ViewBinding(SaveMoneyDiDiActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SaveMoneyDiDiActivity_ViewBinding(final SaveMoneyDiDiActivity target, View source) {
        this.target = target;

        View view;
        // The lookup fails with an error naming the field and method if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.apsTitleBackLl, "field 'apsTitleBackLl' and method 'onViewClicked'");
        target.apsTitleBackLl = Utils.castView(view, R.id.apsTitleBackLl, "field 'apsTitleBackLl'", LinearLayout.class);
        backView = view;
        // The debouncing listener ignores a click that comes right after another one, so a fast
        // double tap on back calls finish only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.apsTitleTv = Utils.findRequiredViewAsType(source, R.id.apsTitleTv, "field 'apsTitleTv'", TextView.class);
        target.apsmDidiRecyclerview = Utils.findRequiredViewAsType(source, R.id.apsm_didi_recyclerview, "field 'apsmDidiRecyclerview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SaveMoneyDiDiActivity target = this.target;
        // unbind may run only once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any repeat call fail at the check above before it touches
        // the views.
        this.target = null;

        target.apsTitleBackLl = null;
        target.apsTitleTv = null;
        target.apsmDidiRecyclerview = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
