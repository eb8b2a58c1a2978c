/*
 * Declares loading the banner and a page of goods, the latter from a parameter map.
 */
package com.norraren.sousoudaojia.fragment.lump.mvp.presenter;

import com.norraren.allpeoplesavemoney.base.BasePresenter;

import java.util.Map;

public interface GoodsListPresenter extends BasePresenter {
    void getBannerInfo();
    void getGoodsList(Map<String, String> params);
}
