package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

import com.norraren.allpeoplesavemoney.base.BasePresenter;

import java.util.Map;

/**
 * 严选好店 Contract
 */
public interface ShopSelectionContract extends BasePresenter {

    /** 加载品类列表 */
    void loadSortList();

    /** 加载商品列表 */
    void loadGoodsList(Map<String, String> params);
}
