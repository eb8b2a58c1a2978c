package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view;

import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.HomePagePopupWindowAModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewHomeNearStoreListBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewHomePageBannerDataModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewHomeTxpIndexBean;

/**
 * onRefresh is declared directly on this interface. HomeView does not extend RefreshListener.
 */
public interface HomeView {
        void onRefresh();

        void showPopup(HomePagePopupWindowAModel popupWindowAModel);

        void showNearStores(NewHomeNearStoreListBean storeListBean);
    
        void showBanners(NewHomePageBannerDataModel pageBannerDataModel);
    
        void showIndexItems(NewHomeTxpIndexBean homeTxpIndexBean);
    
        void showMessage(String message);
    
        void showLoading();
    
        void hideLoading();
}
