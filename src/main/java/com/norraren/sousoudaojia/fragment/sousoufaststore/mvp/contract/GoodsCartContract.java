package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

import android.view.View;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreDetailsHomeCarListModle;

import java.util.Map;

/**
 * 商品/购物车 Contract
 */
public interface GoodsCartContract extends HttpCallback {

    /** 加入购物车 */
    void addToCart(Map<String, String> params);

    /** 显示购物车视图 */
    void showCartView(Map<String, String> params, View rtView);

    /** 更新购物车商品 */
    void updateCartItem(Map<String, String> params, FastStoreDetailsHomeCarListModle.DataBean.CartInfoBean.ListBean carItem, View rtView);

    /** 选中/取消选中商品 */
    void setChecked(Map<String, String> params, boolean check);

    /** 删除购物车中的商品 */
    void removeFromCart(Map<String, String> params);

    /** 加载购物车数据 */
    void loadCart(Map<String, String> params);

    /** 清空购物车 */
    void clearCart(Map<String, String> params);
}
