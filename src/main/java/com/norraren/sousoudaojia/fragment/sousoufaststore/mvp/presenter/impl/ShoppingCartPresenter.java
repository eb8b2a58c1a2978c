/*
 * Loads and updates the fast-store shopping cart and publishes the new cart count. Both requests
 * show loading first, and every reply hides it. A list reply goes to the view as the raw string,
 * while an update reply ends the refresh and is parsed for the count. The count is written to a
 * static field of HomeFastStoreActivity and broadcast through CartCountManager. The newest request
 * of each kind is kept in a field so release() can cancel it and detach the view.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl;

import android.content.Context;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.request.CartListRequest;
import com.norraren.sousoudaojia.request.UpdateCartRequest;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.MessageView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.callback.CartCountManager;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract.ComplaintContract;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * 快购购物车列表Presenter
 */
public class ShoppingCartPresenter implements ComplaintContract{
    /**
     * Holds only the newest cart-list request; a second call before the first answers replaces it,
     * so release() cancels only the newer one.
     */
    private CartListRequest cartListRequest;
    private Context context;
    private MessageView view;
    private UpdateCartRequest updateCartRequest;
    public ShoppingCartPresenter(Context context,MessageView view){
        this.context=context;
        this.view=view;
    }

    @Override
    public void requestCartList(HashMap<String, String> map) {
        view.showLoading();
        // The list reply is not parsed here; onRequestSuccess passes the body string straight to
        // view.showMessage.
        cartListRequest = new CartListRequest("https://www.store-api.example/Soustore/Usercart/get_cart_list_new", this, RequestCode.SHOPPING_GOODS_LIST_CODE, context);
        cartListRequest.setType(map.get("type"));
        cartListRequest.setPage(map.get("pageNumber"));
        cartListRequest.setStoreId(map.get("storeId"));
        cartListRequest.start();
    }

    @Override
    public void updateCart(HashMap<String, String> map) {
        view.showLoading();
        updateCartRequest = new UpdateCartRequest("https://www.store-api.example/Soustore/Usercart/upd_cart_new", this, RequestCode.SUBTRACT_GOODS_CODE, context);
        updateCartRequest.setType(map.get("type"));
        updateCartRequest.setStoreId(map.get("storeId"));
        // The map keys are the plural "goodsIds" and "modIds", but each value is passed through as
        // one string to the singular setters.
        updateCartRequest.setGoodsId(map.get("goodsIds"));
        updateCartRequest.setModId(map.get("modIds"));
        updateCartRequest.start();
    }

    @Override
    public void onRequestFailed(String s, RequestCode requestCode) {
        // release() sets view to null, so callbacks that still arrive afterwards must not touch
        // it.
        if (view != null) {
            view.hideLoading();
        }

    }

    @Override
    public void onRequestSuccess(String s, RequestCode requestCode) {
        if (view != null) {
            view.hideLoading();
        }
        if (requestCode == RequestCode.SHOPPING_GOODS_LIST_CODE) {
            //请求的购物车详情列表
            if (view != null) {
                view.showMessage(s);
            }
        } else if (requestCode == RequestCode.SUBTRACT_GOODS_CODE) {
            //向下递减购物车  请求的更新购物车列表
            if (view != null) {
                view.finishRefresh();
            }
            // Runs even when view is null, so a late update reply after release() still updates
            // the shared cart count.
            parseCartCount(s);
        }
    }

    /**
     * 设置购物车内商品数量
     */
    private void parseCartCount(String s) {
        try {
            JSONObject jo = new JSONObject(s);
            // optInt yields 0 for a missing "rt", so only an explicit 1 changes the count; for
            // example {"rt":1,"data":{"cart_count":"3"}} stores and broadcasts "3".
            int rt = jo.optInt("rt");
            if (rt == 1) {
                //操作成功
                JSONObject jj = jo.optJSONObject("data");
                // optString yields an empty string when "cart_count" is missing, and that empty
                // string is then stored and broadcast.
                String cart_count = jj.optString("cart_count");
                //购物车数量
                HomeFastStoreActivity.pendingLink = cart_count;
                CartCountManager.getInstance().notifyCartCountChanged(cart_count);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Call when the owning screen goes away; afterwards only parseCartCount can still react to
     * replies, because the view is gone.
     */
    public void release(){
        if (cartListRequest != null) {
            cartListRequest.cancel();
        }
        if (updateCartRequest != null) {
            updateCartRequest.cancel();
        }
        view = null;
    }
}
