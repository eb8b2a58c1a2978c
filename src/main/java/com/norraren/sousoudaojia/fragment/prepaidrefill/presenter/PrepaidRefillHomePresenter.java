/*
 * Declares the home screen's three requests: page data, address lookup for a number, and order
 * submission.
 */
package com.norraren.sousoudaojia.fragment.prepaidrefill.presenter;

import com.norraren.allpeoplesavemoney.base.BasePresenter;

import java.util.Map;

/**
 * 话费充值首页
 */


public interface PrepaidRefillHomePresenter extends BasePresenter{

    void loadIndex();

    void loadPhoneAddress(String number);

    void submitRecharge(Map<String, String> map);
}
