/*
 * Connects the activity's view fields to the views in its layout, looked up by id, and routes
 * clicks on the back, upload, save and delete views to onViewClicked. The two-argument constructor
 * does all lookups in one pass against a root view. Each click listener is a debouncing wrapper,
 * and the clickable views are also held in fields of this class. unbind then nulls every target
 * field and removes those listeners, and may run only once.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.uploadbanner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.views.KeyboardLayout;
import com.norraren.sousoudaojia.view.MyGridView;

public class StoreUploadBannerActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value means unbinding already happened.
     */
    private StoreUploadBannerActivity target;

    /**
     * These four clickable views are kept only so unbind can remove their listeners.
     */
    private View saveMoneyBackRlView;
    private View uploadBannerDeleteDataTvView;
    private View uploadBannerImageBtnView;
    private View uploadBannerSaveDataTvView;

    @UiThread
    public StoreUploadBannerActivity_ViewBinding(StoreUploadBannerActivity target) {
        // Uses the window's decor view as the lookup root, so every id must exist somewhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreUploadBannerActivity_ViewBinding(final StoreUploadBannerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.save_money_back_rl, "field 'saveMoneyBackRl' and method 'onViewClicked'");
        target.saveMoneyBackRl = Utils.castView(view, R.id.save_money_back_rl, "field 'saveMoneyBackRl'", RelativeLayout.class);
        saveMoneyBackRlView = view;
        // DebouncingOnClickListener ignores a click that follows another too quickly, so a double
        // tap cannot start two saves or open two popups.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.store_upload_banner_main = Utils.findRequiredViewAsType(source, R.id.store_upload_banner_main, "field 'store_upload_banner_main'", RelativeLayout.class);
        target.upload_banner_title = Utils.findRequiredViewAsType(source, R.id.upload_banner_title, "field 'upload_banner_title'", RelativeLayout.class);
        target.saveMoneyTitleTxt = Utils.findRequiredViewAsType(source, R.id.save_money_title_txt, "field 'saveMoneyTitleTxt'", TextView.class);
        target.uploadBannerBgIv = Utils.findRequiredViewAsType(source, R.id.upload_banner_bg_iv, "field 'uploadBannerBgIv'", ImageView.class);
        target.uploadBannerImageIv = Utils.findRequiredViewAsType(source, R.id.upload_banner_image_iv, "field 'uploadBannerImageIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.upload_banner_image_btn, "field 'uploadBannerImageBtn' and method 'onViewClicked'");
        target.uploadBannerImageBtn = Utils.castView(view, R.id.upload_banner_image_btn, "field 'uploadBannerImageBtn'", TextView.class);
        uploadBannerImageBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.uploadBannerSelectColorGv = Utils.findRequiredViewAsType(source, R.id.upload_banner_select_color_gv, "field 'uploadBannerSelectColorGv'", MyGridView.class);
        target.uploadBannerInputLinkEv = Utils.findRequiredViewAsType(source, R.id.upload_banner_input_link_ev, "field 'uploadBannerInputLinkEv'", EditText.class);
        view = Utils.findRequiredView(source, R.id.upload_banner_save_data_tv, "field 'uploadBannerSaveDataTv' and method 'onViewClicked'");
        target.uploadBannerSaveDataTv = Utils.castView(view, R.id.upload_banner_save_data_tv, "field 'uploadBannerSaveDataTv'", TextView.class);
        uploadBannerSaveDataTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.upload_banner_delete_data_tv, "field 'uploadBannerDeleteDataTv' and method 'onViewClicked'");
        target.uploadBannerDeleteDataTv = Utils.castView(view, R.id.upload_banner_delete_data_tv, "field 'uploadBannerDeleteDataTv'", TextView.class);
        uploadBannerDeleteDataTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.upload_banner_scroll = Utils.findRequiredViewAsType(source, R.id.upload_banner_scroll, "field 'upload_banner_scroll'", ScrollView.class);
        target.upload_banner_bottom_ll = Utils.findRequiredViewAsType(source, R.id.upload_banner_bottom_ll, "field 'upload_banner_bottom_ll'", LinearLayout.class);
        target.banner_main_ll = Utils.findRequiredViewAsType(source, R.id.banner_main_ll, "field 'banner_main_ll'", KeyboardLayout.class);
        // The spacer and the dim overlay are bound as plain View because only their visibility is
        // changed.
        target.bannerempty_view = Utils.findRequiredView(source, R.id.bannerempty_view, "field 'bannerempty_view'");
        target.store_upload_banner_bg = Utils.findRequiredView(source, R.id.store_upload_banner_bg, "field 'store_upload_banner_bg'");
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreUploadBannerActivity target = this.target;
        // A second unbind call fails loudly instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity stops holding its views.
        target.saveMoneyBackRl = null;
        target.store_upload_banner_main = null;
        target.upload_banner_title = null;
        target.saveMoneyTitleTxt = null;
        target.uploadBannerBgIv = null;
        target.uploadBannerImageIv = null;
        target.uploadBannerImageBtn = null;
        target.uploadBannerSelectColorGv = null;
        target.uploadBannerInputLinkEv = null;
        target.uploadBannerSaveDataTv = null;
        target.uploadBannerDeleteDataTv = null;
        target.upload_banner_scroll = null;
        target.upload_banner_bottom_ll = null;
        target.banner_main_ll = null;
        target.bannerempty_view = null;
        target.store_upload_banner_bg = null;

        // The listeners capture target, so removing them lets the views release the activity.
        saveMoneyBackRlView.setOnClickListener(null);
        saveMoneyBackRlView = null;
        uploadBannerImageBtnView.setOnClickListener(null);
        uploadBannerImageBtnView = null;
        uploadBannerSaveDataTvView.setOnClickListener(null);
        uploadBannerSaveDataTvView = null;
        uploadBannerDeleteDataTvView.setOnClickListener(null);
        uploadBannerDeleteDataTvView = null;
    }
}
