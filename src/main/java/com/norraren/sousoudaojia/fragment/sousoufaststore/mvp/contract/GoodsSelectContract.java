package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

import com.norraren.httpmodule.callback.HttpCallback;

import java.util.Map;

/**
 * 商品选择 Contract
 */
public interface GoodsSelectContract extends HttpCallback {

    /** 选中/取消选中商品 */
    void selectGoods(Map<String, String> params, boolean isCheck);
}
