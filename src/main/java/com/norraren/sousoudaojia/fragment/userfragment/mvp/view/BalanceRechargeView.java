package com.norraren.sousoudaojia.fragment.userfragment.mvp.view;

import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.BalanceModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.NewBalanceRechargeModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.WxModle;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.ZFBModel;

/**
 * Does not extend BaseView; balance, recharge options and both payment responses arrive through
 * separate callbacks.
 */
public interface BalanceRechargeView{
    void showBalance(BalanceModel model);
    void showBalanceRecharge(NewBalanceRechargeModel model);
    /**
     * Each payment channel has its own model type, so they cannot share a handler.
     */
    void showZfbPay(ZFBModel model);
    void showWxPay(WxModle model);
    void showLoading();
    /**
     * Called when any request ends, failed or not; the other callbacks cover successful responses.
     */
    void hideLoading();
}
