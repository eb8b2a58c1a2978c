package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

import android.view.View;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreDetailsHomeCarListModle;

import java.util.Map;

/**
 * 商品/购物车 Contract
 */
public interface GoodsCartContract extends HttpCallback {

    /** 请求店铺信息 */
    void requestStoreInfo(Map<String, String> params);

    /** 减少购物车商品 */
    void subtractCartGoods(Map<String, String> params, View subtractButton);

    /** 加入购物车 */
    void addGoodsToCart(Map<String, String> params, FastStoreDetailsHomeCarListModle.DataBean.CartInfoBean.ListBean cartItem, View addButton);

    /** 加载购物车列表 */
    void requestCartList(Map<String, String> params, boolean loadCartFlag);

    /** 发送店铺 add_class_num 请求 */
    void requestAddClassNum(Map<String, String> params);

    /** 检查必选分类 */
    void checkMustCategory(Map<String, String> params);

    /** 按再来一单重建购物车 */
    void rebuildCart(Map<String, String> params);
}
