/*
 * View-side callbacks for the home banner, none returning values; it does not extend HttpCallback,
 * so data is handed in as parsed DataBean parts.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewHomePageBannerDataModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl.HomePresenter;

/**
 * 首页 Banner Contract
 */
public interface BannerContract {
    /**
     * Takes the presenter itself rather than a model.
     */
    void showBannerData(HomePresenter homePresenter);

    void showRecommend(NewHomePageBannerDataModel.DataBean.RecomInfoBean recomInfoBean);

    /**
     * Gets the whole DataBean alongside a single BannerInfoBean.
     */
    void showBanner(NewHomePageBannerDataModel.DataBean body, NewHomePageBannerDataModel.DataBean.BannerInfoBean bannerInfoBean);
}
