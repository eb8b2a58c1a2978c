package com.norraren.sousoudaojia.fragment.prepaidrefill.view;

import com.norraren.sousoudaojia.fragment.prepaidrefill.bean.PrepaiDrefillHomeBean;
import com.norraren.sousoudaojia.fragment.prepaidrefill.bean.PrepaiDrefillMobileAddressBean;
import com.norraren.sousoudaojia.fragment.prepaidrefill.bean.PrepaiDrefillMobilePayBean;

/**
 * The top-up home screen as PrepaidRefillHomePresenterImpl sees it; hideLoading ends the loading
 * that showLoading began.
 */
public interface PrepaidRefillHomeView {

    void showLoading();

    void hideLoading();

    void showIndex(PrepaiDrefillHomeBean bean);

    void showPhoneAddress(PrepaiDrefillMobileAddressBean bean);

    void showAddressError(String message);

    void showPay(PrepaiDrefillMobilePayBean bean);
}
