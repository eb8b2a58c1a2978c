/*
 * Screen contract for a home page: nearby stores, banners, an address and a location as plain
 * strings, an error message, loading and empty states, and onRefreshDone to end a refresh.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view;

import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.HomeNearByStoreListBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewHomePageBannerDataModel;

public interface HomePageView {
    void showNearbyStores(HomeNearByStoreListBean storeListBean);

    void showBanners(NewHomePageBannerDataModel pageBannerDataModel);

    void showEmpty();

    void hideLoading();

    void showLoading();

    void showErrorMessage(String message);

    /**
     * Address and location both arrive as plain Strings, so any parsing is left to the
     * implementer.
     */
    void showAddress(String address);
    void showLocation(String location);

    void onRefreshDone();
}
