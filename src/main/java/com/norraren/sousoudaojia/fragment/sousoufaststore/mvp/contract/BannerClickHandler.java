/*
 * Declares what a tap handler receives: a banner together with the data block it came from, or a
 * recommendation entry.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract.callback.StoreClickListener;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewHomePageBannerDataModel;

/** Handles taps on the home banners and recommendations. */
public interface BannerClickHandler {

    void onBannerClick(NewHomePageBannerDataModel.DataBean recomAdvertInfo, NewHomePageBannerDataModel.DataBean.BannerInfoBean bannerInfo);

    void onRecomClick(NewHomePageBannerDataModel.DataBean.RecomInfoBean recomAdvertInfo);

    /**
     * Hands over the listener that ids are passed on to; the interface keeps no state, so how long
     * the listener is held is up to the implementation.
     */
    void setStoreCallback(StoreClickListener callback);
}
