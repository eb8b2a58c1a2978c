package com.norraren.sousoudaojia.fragment.gasstation.view;

import com.norraren.sousoudaojia.fragment.gasstation.modle.GasStaionDetailsModle;
import com.norraren.sousoudaojia.fragment.gasstation.modle.GasStationPayInfoModle;

/**
 * One gas station as GasStationDetailsPresenter sees it: its oil grades and guns, then where to pay.
 */
public interface GasStationDetailsView {

    void showLoading();

    void hideLoading();

    void showStationDetails(GasStaionDetailsModle detailsModle);

    void showPayInfo(GasStationPayInfoModle modle);
}
