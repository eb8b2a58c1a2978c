package com.norraren.sousoudaojia.fragment.gasstation.view;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.fragment.gasstation.modle.GasstationHomePlatgasIndexModle;

/**
 * The gas station list as GasStationHomePresenter sees it: checkClipboard ends the loading that
 * showLoading began, registerClipListener ends a pull-to-refresh.
 */
public interface GasStationHomeView {

    void showLoading();

    void checkClipboard();

    void showIndexData(GasstationHomePlatgasIndexModle indexModel);

    void registerClipListener();

    void onRequestFailed(String msg, RequestCode requestCode);
}
