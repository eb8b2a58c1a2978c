/*
 * Adds a single switchOperation call, taking one string, to BasePresenter.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter;

import com.norraren.allpeoplesavemoney.base.BasePresenter;

public interface OperationSwitchPresenter extends BasePresenter {

    void switchOperation(String param);
}
