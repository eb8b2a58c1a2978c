/*
 * Looks up four views of SaveMoneySkipImageActivity by id under a root view and assigns them to
 * the activity's fields. No click listeners are set here, so unbind has only to null those fields.
 */
package com.norraren.allpeoplesavemoney.selected.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.AppResources;

public class SaveMoneySkipImageActivity_ViewBinding implements Unbinder {

    private SaveMoneySkipImageActivity target;
    @UiThread
    public SaveMoneySkipImageActivity_ViewBinding(SaveMoneySkipImageActivity activity){
        // Uses the window's decor view as the search root, so setContentView must already have
        // run.
        this(activity,activity.getWindow().getDecorView());
    }

    @UiThread
    public SaveMoneySkipImageActivity_ViewBinding(SaveMoneySkipImageActivity target, View source){
        this.target = target;

        // Each lookup is required and typed, so a missing id or a view of another class makes the
        // constructor fail.
        target.saveMoneyBackRl = Utils.findRequiredViewAsType(source, AppResources.Id.save_money_back_rl, "field 'saveMoneyBackRl'", RelativeLayout.class);
        target.skip_image_title = Utils.findRequiredViewAsType(source,AppResources.Id.skip_image_title, "field 'skip_image_title'", RelativeLayout.class);
        target.saveMoneyTitleTxt = Utils.findRequiredViewAsType(source, AppResources.Id.save_money_title_txt, "field 'saveMoneyTitleTxt'", TextView.class);
        target.saveMoneySkipImage = Utils.findRequiredViewAsType(source, AppResources.Id.save_money_skip_image, "field 'saveMoneySkipImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SaveMoneySkipImageActivity target = this.target;
        // A second unbind throws, since the first one nulls target.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the guard above trips on any repeat call.
        this.target = null;
        target.saveMoneyBackRl = null;
        target.skip_image_title = null;
        target.saveMoneyTitleTxt = null;
        target.saveMoneySkipImage = null;
    }
}
