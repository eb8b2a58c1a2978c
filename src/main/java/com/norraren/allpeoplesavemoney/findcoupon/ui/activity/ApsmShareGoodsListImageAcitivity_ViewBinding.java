/*
 * Butter Knife-style binding for the goods-list poster activity. It finds five required views
 * under a root view and stores them in the activity's fields. The download icon and the main
 * layout also get debouncing click listeners that both call onViewClicked. unbind clears the
 * fields and listeners, and throws if it is called again.
 */
package com.norraren.allpeoplesavemoney.findcoupon.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.AppResources;

public class ApsmShareGoodsListImageAcitivity_ViewBinding implements Unbinder {
    /**
     * Bound activity; unbind nulls it, and a null value marks the bindings as already cleared.
     */
    private ApsmShareGoodsListImageAcitivity target;
    /**
     * The two clickable views are kept so that unbind can detach their listeners.
     */
    private View viewDownload;
    private View viewMain;

    @UiThread
    public ApsmShareGoodsListImageAcitivity_ViewBinding(ApsmShareGoodsListImageAcitivity apsmShareGoodsListImageAcitivity) {
        // Binds against the window's decor view, so every view in the activity layout can be
        // found.
        this(apsmShareGoodsListImageAcitivity, apsmShareGoodsListImageAcitivity.getWindow().getDecorView());
    }

    @UiThread
    public ApsmShareGoodsListImageAcitivity_ViewBinding(final ApsmShareGoodsListImageAcitivity apsmShareGoodsListImageAcitivity, View view) {
        this.target = apsmShareGoodsListImageAcitivity;
        // Throws, naming this field and method in the message, if the layout lacks the id.
        View downloadView = Utils.findRequiredView(view, AppResources.Id.apsm_share_goodslistimg_download, "field 'apsmShareGoodslistimgDownload' and method 'onViewClicked'");
        apsmShareGoodsListImageAcitivity.apsmShareGoodslistimgDownload = (ImageView) Utils.castView(downloadView, AppResources.Id.apsm_share_goodslistimg_download, "field 'apsmShareGoodslistimgDownload'", ImageView.class);
        this.viewDownload = downloadView;
        // Both click listeners call the same onViewClicked, which branches on the clicked view's
        // id.
        downloadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                apsmShareGoodsListImageAcitivity.onViewClicked(view);
            }
        });
        apsmShareGoodsListImageAcitivity.apsmShareGoodslistimgCodeimg = (ImageView) Utils.findRequiredViewAsType(view, AppResources.Id.apsm_share_goodslistimg_codeimg, "field 'apsmShareGoodslistimgCodeimg'", ImageView.class);
        // The main layout is both the capture target for the poster and a click target that closes
        // the screen.
        View mainView = Utils.findRequiredView(view, AppResources.Id.apsm_share_goodslistimg_main, "field 'apsmShareGoodslistimgMain' and method 'onViewClicked'");
        apsmShareGoodsListImageAcitivity.apsmShareGoodslistimgMain = (ConstraintLayout) Utils.castView(mainView, AppResources.Id.apsm_share_goodslistimg_main, "field 'apsmShareGoodslistimgMain'", ConstraintLayout.class);
        this.viewMain = mainView;
        mainView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                apsmShareGoodsListImageAcitivity.onViewClicked(view);
            }
        });
        // The list and header views have no click handling, so lookup and cast happen in one call.
        apsmShareGoodsListImageAcitivity.apsm_share_goodslistimg_recyclerview = (RecyclerView) Utils.findRequiredViewAsType(view, AppResources.Id.apsm_share_goodslistimg_recyclerview, "field 'apsm_share_goodslistimg_recyclerview'", RecyclerView.class);
        apsmShareGoodsListImageAcitivity.apsm_share_goodslistimg_toptext = (TextView) Utils.findRequiredViewAsType(view, AppResources.Id.apsm_share_goodslistimg_toptext, "field 'apsm_share_goodslistimg_toptext'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the activity before clearing it; a null value means unbind already ran.
        ApsmShareGoodsListImageAcitivity apsmShareGoodsListImageAcitivity = this.target;
        if (apsmShareGoodsListImageAcitivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        apsmShareGoodsListImageAcitivity.apsmShareGoodslistimgDownload = null;
        apsmShareGoodsListImageAcitivity.apsmShareGoodslistimgCodeimg = null;
        apsmShareGoodsListImageAcitivity.apsmShareGoodslistimgMain = null;
        apsmShareGoodsListImageAcitivity.apsm_share_goodslistimg_recyclerview = null;
        apsmShareGoodsListImageAcitivity.apsm_share_goodslistimg_toptext = null;
        // Detaching the listeners drops the anonymous listeners, which capture the activity.
        this.viewDownload.setOnClickListener(null);
        this.viewDownload = null;
        this.viewMain.setOnClickListener(null);
        this.viewMain = null;
    }
}
