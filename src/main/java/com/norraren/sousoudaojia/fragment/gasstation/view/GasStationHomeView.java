package com.norraren.sousoudaojia.fragment.gasstation.view;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.fragment.gasstation.modle.GasstationHomePlatgasIndexModle;

/**
 * The gas station list as GasStationHomePresenter sees it: hideLoading ends the loading that
 * showLoading began, stopRefreshing ends a pull-to-refresh.
 */
public interface GasStationHomeView {

    void showLoading();

    void hideLoading();

    void showIndexData(GasstationHomePlatgasIndexModle indexModel);

    void stopRefreshing();

    void onRequestFailed(String msg, RequestCode requestCode);
}
