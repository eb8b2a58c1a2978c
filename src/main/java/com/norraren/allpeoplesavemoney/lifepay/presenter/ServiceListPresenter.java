/*
 * Presenter contract with a single call that loads a service list from parameters.
 */
package com.norraren.allpeoplesavemoney.lifepay.presenter;

import com.norraren.allpeoplesavemoney.base.BasePresenter;

import java.util.Map;

public interface ServiceListPresenter extends BasePresenter {
    void getServiceList(Map<String, String> params);
}
