/*
 * Declares fetching the default address for a goods id and submitting an order from a parameter
 * map.
 */
package com.norraren.sousoudaojia.fragment.lump.mvp.presenter;

import com.norraren.allpeoplesavemoney.base.BasePresenter;

import java.util.Map;

public interface OrderPresenter extends BasePresenter {
    void getDefaultAddr(String goodsId);
    void createOrder(Map<String, String> params);
}
