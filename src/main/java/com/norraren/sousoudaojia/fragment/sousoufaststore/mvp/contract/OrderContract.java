package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

import com.norraren.httpmodule.callback.HttpCallback;

import java.util.Map;

/**
 * 下单页 Contract
 * <p>
 * 接口：
 * - /Souspell/Order/get_default_addr (mode=1)
 * - /Souspell/Index/get_goods_num (mode=0)
 * - /Souspell/Order/create_order (mode=2)
 */
public interface OrderContract extends HttpCallback {

    /** 加载默认地址 */
    void loadDefaultAddress(Map<String, String> params);

    /** 获取商品数量 */
    void loadGoodsNum(Map<String, String> params);

    /** 创建订单 */
    void createOrder(Map<String, String> params);
}
