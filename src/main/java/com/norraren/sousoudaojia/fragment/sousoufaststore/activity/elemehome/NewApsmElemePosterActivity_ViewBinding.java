/*
 * ButterKnife binding for the poster activity. The constructor looks up each of the three views in
 * the source view, which is the window's decor view by default, and assigns them to the activity's
 * fields. unbind clears those fields.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.activity.elemehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class NewApsmElemePosterActivity_ViewBinding implements Unbinder {
    private NewApsmElemePosterActivity target;

    @UiThread
    public NewApsmElemePosterActivity_ViewBinding(NewApsmElemePosterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewApsmElemePosterActivity_ViewBinding(NewApsmElemePosterActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not
        // the given type. The quoted text names the field in that error.
        target.newApsmElemePosterQrcode = Utils.findRequiredViewAsType(source, R.id.new_apsm_eleme_poster_qrcode, "field 'newApsmElemePosterQrcode'", ImageView.class);
        target.newApsmElemePosterBtn = Utils.findRequiredViewAsType(source, R.id.new_apsm_eleme_poster_btn, "field 'newApsmElemePosterBtn'", ImageView.class);
        target.new_apsm_eleme_poster_scree = Utils.findRequiredViewAsType(source, R.id.new_apsm_eleme_poster_scree, "field 'new_apsm_eleme_poster_scree'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewApsmElemePosterActivity target = this.target;
        // A second unbind call fails, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.newApsmElemePosterQrcode = null;
        target.newApsmElemePosterBtn = null;
        target.new_apsm_eleme_poster_scree = null;
    }
}
