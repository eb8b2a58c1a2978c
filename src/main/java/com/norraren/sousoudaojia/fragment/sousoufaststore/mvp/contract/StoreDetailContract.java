package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

import com.norraren.httpmodule.callback.HttpCallback;

import java.util.Map;

/**
 * 店铺详情 Contract
 */
public interface StoreDetailContract extends HttpCallback {

    /** 加载详情数据 */
    void loadDetailData(Map<String, String> params);

    /** 上报商品点击 */
    void reportGoodsClick(String goodsId);

    /** 发送 add_class_num 请求 */
    void requestAddClassNum();

    /** 加载额外信息 */
    void loadExtra(Map<String, String> params);

    /** 刷新详情数据 */
    void refreshDetail(Map<String, String> params, boolean loadMore);
}
