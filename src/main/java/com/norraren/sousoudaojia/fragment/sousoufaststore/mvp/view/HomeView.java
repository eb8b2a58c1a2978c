/*
 * Callbacks through which the home page receives a network failure, a popup model, near stores,
 * banners, a Txp index bean and an out-stores message, with showLoading and hideLoading around the
 * loading.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view;

import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.HomePagePopupWindowAModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewHomeNearStoreListBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewHomePageBannerDataModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewHomeTxpIndexBean;

/**
 * What the home page shows of the replies HomePresenter gets.
 */
public interface HomeView {
        void showNoNetwork();

        void showHomePopup(HomePagePopupWindowAModel popupWindowAModel);

        void showNearStores(NewHomeNearStoreListBean storeListBean);
    
        void showBanner(NewHomePageBannerDataModel pageBannerDataModel);
    
        void showTxpIndex(NewHomeTxpIndexBean homeTxpIndexBean);
    
        /**
         * Only a message string is passed here, unlike the other store callbacks, which carry a
         * model object.
         */
        void onOutStoresLoaded(String message);
    
        void showLoading();
    
        void hideLoading();
}
