/*
 * Declares one request method for the coupon list, on top of whatever BasePresenter requires.
 */
package com.norraren.allpeoplesavemoney.selected.presenter;

import com.norraren.allpeoplesavemoney.base.BasePresenter;

import java.util.Map;

public interface DidiCouponPresenter extends BasePresenter{
    /**
     * 滴滴优惠券列表
     */
    void loadDidiCoupons(Map<String,String> params);
}
