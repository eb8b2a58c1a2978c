package com.norraren.allpeoplesavemoney.lifepay.view;

import com.norraren.allpeoplesavemoney.base.BaseView;
import com.norraren.allpeoplesavemoney.lifepay.model.LifePayCostHomeModle;

/**
 * What the utility-bill home's presenter shows: the home data, a reload after an account is
 * deleted, and where a tapped account goes ("0": pay its bill).
 */
public interface LifePayCostHomeView extends BaseView {

    void onHomeDataLoaded(LifePayCostHomeModle homeModel);

    void reloadHomeData(String msg);

    void onPayResult(String state, String msg);
}
