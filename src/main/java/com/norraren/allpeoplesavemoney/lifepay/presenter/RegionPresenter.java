/*
 * Presenter contract for loading a region list and a service list, each from a string parameter
 * map.
 */
package com.norraren.allpeoplesavemoney.lifepay.presenter;

import com.norraren.allpeoplesavemoney.base.BasePresenter;

import java.util.Map;

public interface RegionPresenter extends BasePresenter {
    void getRegionList(Map<String, String> params);
    void getServiceList(Map<String, String> params);
}
