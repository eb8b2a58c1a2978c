/*
 * Binds the views of the share-goods image activity using the Butter Knife binding scheme. The
 * constructor finds each required view under a root view, casts it, and stores it in one of the
 * activity's fields. Three of those views get debouncing click listeners, and all three call the
 * activity's single onViewClicked. The binding keeps a reference to each clickable view so that
 * unbind can detach its listener later. unbind works once: it nulls the activity's view fields,
 * and a second call throws.
 */
package com.norraren.allpeoplesavemoney.findcoupon.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.AppResources;

public class ApsmShareGoodsImageActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null and then uses null to detect a second call.
     */
    private ApsmShareGoodsImageActivity activity;
    /**
     * Kept only so that unbind can remove this view's click listener.
     */
    private View viewFinish;
    private View viewSaveImage;
    private View viewSaveImageAll;

    @UiThread
    public ApsmShareGoodsImageActivity_ViewBinding(ApsmShareGoodsImageActivity apsmShareGoodsImageActivity) {
        // Uses the window's decor view as the root, so lookups search the whole activity layout.
        this(apsmShareGoodsImageActivity, apsmShareGoodsImageActivity.getWindow().getDecorView());
    }

    @UiThread
    public ApsmShareGoodsImageActivity_ViewBinding(final ApsmShareGoodsImageActivity apsmShareGoodsImageActivity, View view) {
        this.activity = apsmShareGoodsImageActivity;
        // findRequiredView throws if the id is not found, and the description string goes into
        // that error message; the cast on the next line reports a wrong view type the same way.
        View finishView = Utils.findRequiredView(view, AppResources.Id.apsm_sharegoods_image_finish, "field 'apsmSharegoodsImageFinish' and method 'onViewClicked'");
        apsmShareGoodsImageActivity.apsmSharegoodsImageFinish = (ImageView) Utils.castView(finishView, AppResources.Id.apsm_sharegoods_image_finish, "field 'apsmSharegoodsImageFinish'", ImageView.class);
        this.viewFinish = finishView;
        // The debouncing listener drops repeat clicks that arrive while one is still being
        // handled, then forwards the view so onViewClicked can branch on its id.
        finishView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                apsmShareGoodsImageActivity.onViewClicked(view);
            }
        });
        // Views without a click method are found and cast in one call.
        apsmShareGoodsImageActivity.apsmSharegoodsImageViewpager = (ViewPager) Utils.findRequiredViewAsType(view, AppResources.Id.apsm_sharegoods_image_viewpager, "field 'apsmSharegoodsImageViewpager'", ViewPager.class);
        View saveImageView = Utils.findRequiredView(view, AppResources.Id.apsm_sharegoods_image_saveimage, "field 'apsmSharegoodsImageSaveimage' and method 'onViewClicked'");
        apsmShareGoodsImageActivity.apsmSharegoodsImageSaveimage = (TextView) Utils.castView(saveImageView, AppResources.Id.apsm_sharegoods_image_saveimage, "field 'apsmSharegoodsImageSaveimage'", TextView.class);
        this.viewSaveImage = saveImageView;
        saveImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                apsmShareGoodsImageActivity.onViewClicked(view);
            }
        });
        View saveImageAllView = Utils.findRequiredView(view, AppResources.Id.apsm_sharegoods_image_saveimageall, "field 'apsmSharegoodsImageSaveimageall' and method 'onViewClicked'");
        apsmShareGoodsImageActivity.apsmSharegoodsImageSaveimageall = (TextView) Utils.castView(saveImageAllView, AppResources.Id.apsm_sharegoods_image_saveimageall, "field 'apsmSharegoodsImageSaveimageall'", TextView.class);
        this.viewSaveImageAll = saveImageAllView;
        saveImageAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                apsmShareGoodsImageActivity.onViewClicked(view);
            }
        });
        apsmShareGoodsImageActivity.activity_apsm_goodsdetails_imagell = (RelativeLayout) Utils.findRequiredViewAsType(view, AppResources.Id.activity_apsm_goodsdetails_imagell, "field 'activity_apsm_goodsdetails_imagell'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Checks the activity field before clearing, so a double unbind fails fast instead of
        // dereferencing nulled views.
        ApsmShareGoodsImageActivity apsmShareGoodsImageActivity = this.activity;
        if (apsmShareGoodsImageActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        apsmShareGoodsImageActivity.apsmSharegoodsImageFinish = null;
        apsmShareGoodsImageActivity.apsmSharegoodsImageViewpager = null;
        apsmShareGoodsImageActivity.apsmSharegoodsImageSaveimage = null;
        apsmShareGoodsImageActivity.apsmSharegoodsImageSaveimageall = null;
        apsmShareGoodsImageActivity.activity_apsm_goodsdetails_imagell = null;
        // Removing the listener means the view no longer holds the anonymous listener, which
        // captures the activity.
        this.viewFinish.setOnClickListener(null);
        this.viewFinish = null;
        this.viewSaveImage.setOnClickListener(null);
        this.viewSaveImage = null;
        this.viewSaveImageAll.setOnClickListener(null);
        this.viewSaveImageAll = null;
    }
}
