package com.norraren.sousoudaojia.fragment.prepaidrefill.view;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.sousoudaojia.fragment.prepaidrefill.bean.PrepaiDrefillHistoryBean;
import com.norraren.sousoudaojia.fragment.prepaidrefill.bean.PrepaiDrefillMobileAddressBean;

/**
 * The number picker (and its contact rows) as PrepaidRefillHistoryPresenterImpl sees it;
 * onHistoryCleared says the history was cleared, bindAddress gets a number's area (null when the
 * lookup failed) for the row that asked.
 */
public interface PrepaidRefillHistoryView {

    void showLoading();

    void hideLoading();

    void showHistory(PrepaiDrefillHistoryBean bean);

    void onHistoryCleared();

    void bindAddress(PrepaiDrefillMobileAddressBean bean, BaseViewHolder holder);
}
