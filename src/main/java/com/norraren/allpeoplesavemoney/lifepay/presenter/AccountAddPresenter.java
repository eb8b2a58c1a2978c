/*
 * Contract for a presenter that submits a new payment account from key-value parameters.
 */
package com.norraren.allpeoplesavemoney.lifepay.presenter;

import com.norraren.allpeoplesavemoney.base.BasePresenter;

import java.util.Map;

public interface AccountAddPresenter extends BasePresenter {
    void addAccount(Map<String, String> params);
}
