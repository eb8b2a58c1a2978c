/*
 * Connects the four view fields of ApsmBuyShopDialogActivity to views in a layout and clears them
 * again. The two-argument constructor looks up each id under the given root and casts it to the
 * field's type; the quoted field name goes into the error raised when a view is missing or has the
 * wrong type. unbind nulls the activity reference before the fields, so a second call throws
 * IllegalStateException.
 */
package com.norraren.allpeoplesavemoney.findcoupon.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.R;

public class ApsmBuyShopDialogActivity_ViewBinding implements Unbinder {
    private ApsmBuyShopDialogActivity activity;

    @UiThread
    public ApsmBuyShopDialogActivity_ViewBinding(ApsmBuyShopDialogActivity activity) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ApsmBuyShopDialogActivity_ViewBinding(ApsmBuyShopDialogActivity activity, View source) {
        this.activity = activity;

        activity.authorTransferPathTv = Utils.findRequiredViewAsType(source, R.id.author_transfer_path_tv, "field 'authorTransferPathTv'", TextView.class);
        activity.authorTransferPathIv = Utils.findRequiredViewAsType(source, R.id.author_transfer_path_iv, "field 'authorTransferPathIv'", ImageView.class);
        activity.author_transfer_gif = Utils.findRequiredViewAsType(source, R.id.author_transfer_gif, "field 'author_transfer_gif'", ImageView.class);
        activity.author_transfer_save_tv = Utils.findRequiredViewAsType(source, R.id.author_transfer_save_tv, "field 'author_transfer_save_tv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ApsmBuyShopDialogActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        // Nulling the fields stops the activity from holding these views after unbinding.
        target.authorTransferPathTv = null;
        target.authorTransferPathIv = null;
        target.author_transfer_gif = null;
        target.author_transfer_save_tv = null;
    }
}
