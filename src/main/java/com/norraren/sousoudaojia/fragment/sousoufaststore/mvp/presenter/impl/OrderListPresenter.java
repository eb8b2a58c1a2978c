/*
 * Loads order lists for two services. Group orders and their navigation tabs are fetched with
 * multipart requests, while store orders and order deletion use their own request classes. Each
 * reply is routed by RequestCode in onRequestSuccess, which hides loading first. Navigation and
 * group orders are parsed with Gson, and the store order list reaches the view as the raw response
 * string. A successful deletion turns the view's refresh on, and a failed one turns it off.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.mine.model.SmMyOrderItemModel;
import com.norraren.allpeoplesavemoney.mine.model.SmMyOrderModel;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;
import com.norraren.sousoudaojia.request.DeleteOrderRequest2;
import com.norraren.sousoudaojia.request.OrderListRequest2;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract.HomeContract;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.OrderListView;

import java.util.Map;

public class OrderListPresenter implements HomeContract{
    private OrderListView view;
    private Context context;

    public OrderListPresenter(Context context, OrderListView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 获取订单导航以及类型名称
     */
    @Override
    public void requestOrderNav(Map<String, String> params) {
        // Only the type key is sent. The reply comes back as ORDER_GET_ORDER_NAX and is shown as
        // SmMyOrderItemModel.
        MultipartRequest navRequest = new MultipartRequest("https://group.shop.example/Group/Order/get_order_nav",
                this, RequestCode.ORDER_GET_ORDER_NAX, context);
        navRequest.setFirstPair("type", params.get("type"));
        navRequest.start();
    }

    @Override
    public void requestOrderList(Map<String, String> params) {
        OrderListRequest2 categoryRequest = new OrderListRequest2("https://www.shop.example/Store/UserOrderInfo/get_order_list", this,
                RequestCode.STORE_GOODS_LIST_CODE, context);
        // Only the page is sent. Appending "" turns a missing page into the text "null" instead of
        // passing null.
        categoryRequest.setPage(params.get("page") + "");
        categoryRequest.start();
    }

    /**
     * This method and the next two do nothing, so calling them sends no request and no callback
     * reaches the view.
     */
    @Override
    public void loadRecommend(Map<String, String> params) {}

    @Override
    public void loadFlashSale(Map<String, String> params) {}

    @Override
    public void loadHotGoods(Map<String, String> params) {}


    @Override
    public void requestGroupOrderList(Map<String, String> mParam) {

        // Sends type, page, status and show_type as four form pairs in that order. The reply is
        // parsed as SmMyOrderModel.
        MultipartRequest noticeRequest = new MultipartRequest("https://group.shop.example/Group/Order/get_order_List",
                this, RequestCode.APSM_GET_ORDER_LIST, context);
        noticeRequest.setFirstPair("type", mParam.get("type"));
        noticeRequest.setSecondPair("page", mParam.get("page"));
        noticeRequest.setThirdPair("status", mParam.get("status"));
        noticeRequest.setFourthPair("show_type", mParam.get("show_type"));

        noticeRequest.start();
    }

    @Override
    public void deleteOrder(Map<String, String> mParam) {
        DeleteOrderRequest2 delOrderRequest2 = new DeleteOrderRequest2("https://www.shop.example/Store/Userorder/del_order",
                this, RequestCode.DEL_ORDER, context);
        // Only order_id is sent.
        delOrderRequest2.setOrderId(mParam.get("order_id"));
        delOrderRequest2.start();
    }

    @Override
    public void onRequestFailed(String response, RequestCode requestCode) {
        view.hideLoading();
        if (RequestCode.DEL_ORDER.equals(requestCode)) {
            view.setRefreshEnabled(false);
        } else if (RequestCode.APSM_GET_ORDER_LIST.equals(requestCode)) {
            view.onRequestFailed(response, requestCode);
        }
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        view.hideLoading();
        if (RequestCode.ORDER_GET_ORDER_NAX.equals(requestCode)) {
            SmMyOrderItemModel model = new Gson().fromJson(response, SmMyOrderItemModel.class);
            view.showOrderItem(model);
        } else if (RequestCode.APSM_GET_ORDER_LIST.equals(requestCode)) {
            SmMyOrderModel model = new Gson().fromJson(response, SmMyOrderModel.class);
            view.showOrderList(model);
        } else if (RequestCode.STORE_GOODS_LIST_CODE.equals(requestCode)) {
            // The store-list reply is not parsed here, so the view receives the raw JSON string.
            view.showStoreOrderList(response);
        } else if (RequestCode.DEL_ORDER.equals(requestCode)) {
            Gson gson = new Gson();
            view.setRefreshEnabled(true);
        }
    }
}
