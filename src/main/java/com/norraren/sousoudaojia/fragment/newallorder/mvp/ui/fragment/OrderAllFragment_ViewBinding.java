/*
 * Connects OrderAllFragment's annotated view fields to the inflated layout and later clears them.
 * The constructor looks up six views by id in the given root and casts all but the plain title-bar
 * View to their declared types. It fails with an error naming the field if a view is missing or of
 * the wrong type. unbind sets the same six fields to null and can run only once per binding.
 */
package com.norraren.sousoudaojia.fragment.newallorder.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class OrderAllFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second call is detected.
     */
    private OrderAllFragment target;

    @UiThread
    public OrderAllFragment_ViewBinding(OrderAllFragment target, View source) {
        this.target = target;

        target.neworderAllFragmentTopimage = Utils.findRequiredViewAsType(source, R.id.neworder_all_fragment_topimage, "field 'neworderAllFragmentTopimage'", ImageView.class);
        target.neworderAllFragmentToptitleWhtext = Utils.findRequiredViewAsType(source, R.id.neworder_all_fragment_toptitle_whtext, "field 'neworderAllFragmentToptitleWhtext'", TextView.class);
        target.neworderAllFragmentToptitleBlacktext = Utils.findRequiredViewAsType(source, R.id.neworder_all_fragment_toptitle_blacktext, "field 'neworderAllFragmentToptitleBlacktext'", TextView.class);
        target.neworder_all_fragment_toptitle_view = Utils.findRequiredView(source, R.id.neworder_all_fragment_toptitle_view, "field 'neworder_all_fragment_toptitle_view'");
        target.neworderAllFragmentToptitle = Utils.findRequiredViewAsType(source, R.id.neworder_all_fragment_toptitle, "field 'neworderAllFragmentToptitle'", RelativeLayout.class);
        target.neworderAllFragmentRecycler = Utils.findRequiredViewAsType(source, R.id.neworder_all_fragment_recycler, "field 'neworderAllFragmentRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderAllFragment target = this.target;
        // A second unbind throws IllegalStateException instead of quietly doing nothing. The
        // target reference is cleared before the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.neworderAllFragmentTopimage = null;
        target.neworderAllFragmentToptitleWhtext = null;
        target.neworderAllFragmentToptitleBlacktext = null;
        target.neworder_all_fragment_toptitle_view = null;
        target.neworderAllFragmentToptitle = null;
        target.neworderAllFragmentRecycler = null;
    }
}
