/*
 * Contract for the goods-detail screen's logic: four actions, each taking its request fields as a
 * string map keyed by parameter name.
 */
package com.norraren.allpeoplesavemoney.findcoupon.presenter;

import com.norraren.allpeoplesavemoney.base.BasePresenter;

import java.util.Map;

/**
 * Description : 商品详情页逻辑层
 */

public interface GoodsDetailPresenter extends BasePresenter{

    void loadGoodsDetail(Map<String,String> params);
    void collectGoods(Map<String,String> params);
    void loadShareInfo(Map<String,String> params);
    void loadJumpDetail(Map<String,String> params);

}
