/*
 * Presenter contract for loading a goods list, share details and item details, each from a string
 * parameter map.
 */
package com.norraren.sousoudaojia.fragment.commission.presenter;

import com.norraren.allpeoplesavemoney.base.BasePresenter;

import java.util.Map;

public interface GoodsPresenter extends BasePresenter {

    void loadGoodsList(Map<String,String> params);

    void loadShareInfo(Map<String, String> params);

    void loadGoodsInfo(Map<String, String> params);
}
