/*
 * Contract for a presenter that loads service lists and looks up one account, each from a string
 * parameter map.
 */
package com.norraren.allpeoplesavemoney.lifepay.presenter;

import com.norraren.allpeoplesavemoney.base.BasePresenter;

import java.util.Map;

public interface InstitutionPresenter extends BasePresenter {

    void getServiceList(Map<String, String> params);
    void getAccount(Map<String, String> params);
}
