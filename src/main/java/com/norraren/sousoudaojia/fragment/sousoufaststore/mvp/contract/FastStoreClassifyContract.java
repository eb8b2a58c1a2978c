package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.sousoudaojia.entity.StoreInfoSP;

/**
 * 速搜商家分类 Contract
 *
 * 响应数据：
 * - FastStoreClassifyLeftModel: 左侧品类列表
 * - FastStoreClassifyModel: 右侧商品列表
 * - FastStoreDisTribitonLeftBean: 二级品类
 * - FastStoreDisTribitonRightBean: 配送商品
 */
public interface FastStoreClassifyContract extends HttpCallback {

    /** 加载左侧品类列表 */
    void loadSortList(StoreInfoSP storeInfoSP, String storeStyle);

    /** 加载二级品类 */
    void loadSecondSort(String sortId, StoreInfoSP storeInfoSP);

    /** 加载右侧商品列表 */
    void loadClassGoods(int type, StoreInfoSP storeInfo, String sortId);

    /** 加载配送商品列表 */
    void loadDistributionGoods(String storeId, StoreInfoSP storeInfo, int type);
}
