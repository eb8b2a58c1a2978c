package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

import com.norraren.allpeoplesavemoney.base.BasePresenter;

import java.util.Map;

/**
 * 首页 Contract
 */
public interface HomeContract extends BasePresenter {

    /** 获取订单导航 */
    void requestOrderNav(Map<String, String> params);

    /** 加载推荐 */
    void loadRecommend(Map<String, String> params);

    /** 加载订单列表 */
    void requestOrderList(Map<String, String> params);

    /** 加载热门商品 */
    void loadHotGoods(Map<String, String> params);

    /** 加载限时抢购 */
    void loadFlashSale(Map<String, String> params);

    /** 加载订单列表 (Group) */
    void requestGroupOrderList(Map<String, String> params);

    /** 删除订单 */
    void deleteOrder(Map<String, String> params);
}
