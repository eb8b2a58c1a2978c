/*
 * Backs the order page with three GoodsOrderRequest calls that differ in URL, RequestCode and mode
 * value: 1 for the default address, 0 for the goods count and 2 for creating the order. Each
 * method copies selected keys from the map onto the request. The single onRequestSuccess picks the
 * model by RequestCode, parses it with Gson and calls the matching view method. Failures are
 * ignored, so the view hears nothing when a request fails.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.CreateOrderModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.DefaultAddressModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.GoodsNumModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract.OrderContract;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.OrderPlacingView;
import com.norraren.sousoudaojia.request.GoodsOrderRequest;

import java.util.Map;

/**
 * 下单页 Presenter 实现
 * <p>
 * 负责：
 * - 加载默认地址（get_default_addr）
 * - 获取商品数量信息（get_goods_num）
 * - 创建订单（create_order）
 * <p>
 * 接口：
 * - /Souspell/Order/get_default_addr (mode=1)
 * - /Souspell/Index/get_goods_num (mode=0)
 * - /Souspell/Order/create_order (mode=2)
 */
public class OrderPlacingPresenter implements OrderContract {

    private OrderPlacingView view;
    private Context context;

    public OrderPlacingPresenter(Context context, OrderPlacingView view) {
        this.context = context;
        this.view = view;
    }

    /** 加载默认收货地址（mode=1） */
    @Override
    public void loadDefaultAddress(Map<String, String> params) {
        GoodsOrderRequest request = new GoodsOrderRequest(
                "https://api.shop.example/Souspell/Order/get_default_addr",
                this, RequestCode.ORDER_GET_DEFAULT_ADDR, context);
        // Mode 1 goes with this endpoint; only store_id and goods_id are sent, and any other map
        // keys are ignored.
        request.setMode("1");
        request.setStoreId(params.get("store_id"));
        request.setGoodsId(params.get("goods_id"));
        request.start();
    }

    /** 获取商品数量信息（mode=0） */
    @Override
    public void loadGoodsNum(Map<String, String> params) {
        GoodsOrderRequest request = new GoodsOrderRequest(
                "https://api.shop.example/Souspell/Index/get_goods_num",
                this, RequestCode.INDEX_GET_GOODS_NUM, context);
        // Only mod_id is read from the map for this call.
        request.setMode("0");
        request.setModId(params.get("mod_id"));
        request.start();
    }

    /** 创建订单（mode=2） */
    @Override
    public void createOrder(Map<String, String> params) {
        GoodsOrderRequest request = new GoodsOrderRequest(
                "https://api.shop.example/Souspell/Order/create_order",
                this, RequestCode.ORDER_CREATE_ORDER, context);
        // Seven map keys are copied. A missing key is set as null rather than rejected here, and
        // amounts such as pay_num and freight stay strings, so "12.50" goes out unchanged.
        request.setMode("2");
        request.setStoreId(params.get("store_id"));
        request.setGoodsId(params.get("goods_id"));
        request.setModId(params.get("mod_id"));
        request.setAddrId(params.get("addr_id"));
        request.setAddress(params.get("address"));
        request.setPayNum(params.get("pay_num"));
        request.setFreight(params.get("freight"));
        request.start();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        // Each reply is routed by the code its request was built with, so it reaches the model for
        // that endpoint; unknown codes are dropped.
        if (RequestCode.ORDER_GET_DEFAULT_ADDR.equals(requestCode)) {
            DefaultAddressModel addressModel = new Gson().fromJson(result, DefaultAddressModel.class);
            view.showDefaultAddress(addressModel);
        } else if (RequestCode.INDEX_GET_GOODS_NUM.equals(requestCode)) {
            GoodsNumModel goodsNumModel = new Gson().fromJson(result, GoodsNumModel.class);
            view.showGoodsNum(goodsNumModel);
        } else if (RequestCode.ORDER_CREATE_ORDER.equals(requestCode)) {
            CreateOrderModel createOrderModel = new Gson().fromJson(result, CreateOrderModel.class);
            view.showCreateOrder(createOrderModel);
        }
    }

    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {
    }
}
