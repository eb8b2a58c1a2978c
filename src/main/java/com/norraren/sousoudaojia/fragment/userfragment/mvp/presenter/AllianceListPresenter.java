/*
 * Adds one requestList method to BasePresenter, taking its parameters as a string map.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter;

import java.util.Map;

import com.norraren.allpeoplesavemoney.base.BasePresenter;

public interface AllianceListPresenter extends BasePresenter {

    void requestList(Map<String, String> param);
}
