package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

import com.norraren.allpeoplesavemoney.base.BasePresenter;

import java.util.Map;

/**
 * 首页 Contract
 */
public interface HomeContract extends BasePresenter {

    /** 加载 Banner 数据 */
    void loadBanners(Map<String, String> params);

    /** 加载推荐 */
    void loadRecommend(Map<String, String> params);

    /** 加载分类 */
    void loadCategories(Map<String, String> params);

    /** 加载热门商品 */
    void loadHotGoods(Map<String, String> params);

    /** 加载限时抢购 */
    void loadFlashSale(Map<String, String> params);

    /** 加载公告 */
    void loadNotice(Map<String, String> params);

    /** 获取定位 */
    void loadLocation(Map<String, String> params);
}
