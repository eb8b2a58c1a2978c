/*
 * Declares the history screen's calls: load saved numbers, look up one number's address for a
 * given list row, and clear the list.
 */
package com.norraren.sousoudaojia.fragment.prepaidrefill.presenter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.base.BasePresenter;

/**
 * 话费充值历史列表
 */


public interface PrepaidRefillHistoryPresenter extends BasePresenter {

    void loadHistory();

    void loadPhoneAddress(String number, BaseViewHolder holder);

    void clearHistory();
}
