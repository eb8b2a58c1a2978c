/*
 * Drives a store home screen: store info, the shopping cart (list, add and subtract), a
 * must-category check before ordering, rebuilding a cart from an earlier order, coupon refresh and
 * a visit counter. Each request method sends one HTTP request with this presenter as callback, and
 * the two callbacks tell replies apart by RequestCode. Several request methods first save values
 * in fields (cart item, buttons, mod id, attribute string, goods price, cart-load flag). The
 * matching reply branch later hands these to the view. Each field keeps only the latest call's
 * value, so overlapping calls of the same kind share it.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.request.AddCartRequest;
import com.norraren.sousoudaojia.request.CartListRequest;
import com.norraren.sousoudaojia.request.HttpRequest2;
import com.norraren.sousoudaojia.request.StoreTypeRequest;
import com.norraren.sousoudaojia.request.UpdateCartRequest;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.AnotherOrderRebuildCartBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract.GoodsCartContract;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreDetailsAddCutGoodsModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreDetailsHomeCarListModle;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeCheckMustCategoryMoble;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeDetailsInfoModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreRefreshRedPacketBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.FastStoreHomeView;

import java.util.Map;

public class FastStoreHomePresenter implements GoodsCartContract {
    private Context context;
    private FastStoreHomeView view;
    /**
     * Cart row of the latest add request. It is null until addGoodsToCart runs.
     */
    private FastStoreDetailsHomeCarListModle.DataBean.CartInfoBean.ListBean cartItem;
    /**
     * Saved by addGoodsToCart before its request starts, so it is in place when onRequestFailed
     * re-enables it.
     */
    private View addButton;
    /**
     * modId and attrIdStr are saved by subtractCartGoods and passed to showAddCutGoods with the
     * subtract reply.
     */
    private String modId;
    private String attrIdStr;

    /**
     * Button of the latest subtract request. It is re-enabled on failure and passed to the view on
     * success.
     */
    private View subtractButton;
    private String goodsPrice;
    /**
     * Saved by requestCartList and passed unchanged to showCartData with the cart reply.
     */
    private boolean loadCartFlag;

    public FastStoreHomePresenter(FastStoreHomeView view, Context context) {
        this.view = view;
        this.context = context;
    }


    @Override
    public void requestStoreInfo(Map<String, String> params) {
        StoreTypeRequest request = new StoreTypeRequest("https://www.shop.example/Store/UserStore/get_store_info_new", this, RequestCode.SOU_GET_STORE_INFO_NEW,
                context);
        request.setStoreId(params.get("store_id"));
        request.setType(params.get("type"));
        request.sendUnsigned();
    }

    @Override
    public void requestAddClassNum(Map<String, String> params) {
        // Only store_id is sent to add_class_num. No branch in onSuccess2 reads this response
        // beyond the shared cancelProgressDialog call.
        HttpRequest2 request = new HttpRequest2("https://www.shop.example/Store/UserStore/add_class_num", this,
                RequestCode.FASTSTORE_USERSTORE_ADDNUM, context);
        request.setParam1("store_id", params.get("store_id"));
        request.start();
    }

    @Override
    public void addGoodsToCart(Map<String, String> params, FastStoreDetailsHomeCarListModle.DataBean.CartInfoBean.ListBean cartItem, View addButton) {
        this.cartItem = cartItem;
        this.addButton = addButton;
        AddCartRequest request = new AddCartRequest("https://www.shop.example/Store/Usercart/add_cart_new", this, RequestCode.ADD_GOODS_CODE,
                context);
        request.setStoreId(params.get("store_id"));

        request.setGoodsId(params.get("goods_id"));
        request.setGoodsNum(params.get("goods_num"));
        request.setModId(params.get("mod_id"));
        request.setSortId(params.get("sort_id"));
        request.setAttrIdStr(params.get("attr_id_str"));
        request.start();
    }

    @Override
    public void subtractCartGoods(Map<String, String> params, View subtractButton) {
        this.subtractButton = subtractButton;
        this.modId = params.get("mod_id");
        this.attrIdStr = params.get("attr_id_str");

        UpdateCartRequest request = new UpdateCartRequest("https://www.shop.example/Store/Usercart/upd_cart_new", this, RequestCode.SUBTRACT_GOODS_CODE,
                context);
        request.setStoreId(params.get("store_id"));
        request.setGoodsId(params.get("goods_id"));
        request.setModId(params.get("mod_id"));
        request.setType(params.get("type"));
        request.setAttrIdStr(params.get("attr_id_str"));
        request.start();
    }


    @Override
    public void requestCartList(Map<String, String> params, boolean loadCartFlag) {
        this.loadCartFlag = loadCartFlag;
        CartListRequest cartListRequest = new CartListRequest("https://www.shop.example/Store/Usercart/get_cart_list_new", this, RequestCode.SHOPPING_GOODS_LIST_CODE, context);
        cartListRequest.setType("1");
        cartListRequest.setPage("1");
        cartListRequest.setStoreId(params.get("store_id"));
        cartListRequest.start();
    }

    @Override
    public void checkMustCategory(Map<String, String> params) {
        // The progress dialog is shown before the check starts. goodsPrice is held so it can be handed back
        // with the must-category result.
        view.showProgressDialog();
        goodsPrice = params.get("goodsPrice");
        HttpRequest2 request = new HttpRequest2("https://www.shop.example/Store/Userorder/check_must_category", this,
                RequestCode.FASTSTORE_USERSTORE_CHECKMUST_CATEGORY, context);
        request.setParam1("cart_str", params.get("cart_str"));
        request.setParam2("goods_str", params.get("goods_str"));
        request.setParam3("user_send_longitude", params.get("user_send_longitude"));
        request.setParam4("user_send_latitude", params.get("user_send_latitude"));
        request.setParam5("store_id", params.get("store_id"));
        request.start();
    }

    @Override
    public void rebuildCart(Map<String, String> params) {
        // Rebuilds the cart from an earlier order at the given coordinates; the progress dialog is shown
        // first.
        view.showProgressDialog();
//        order_id,store_id,longitude,latitude
        HttpRequest2 request = new HttpRequest2("https://www.shop.example/Store/AnotherOrder/rebuild_cart", this,
                RequestCode.ANTHERORDER_REBUILDCART, context);
        request.setParam1("order_id", params.get("order_id"));
        request.setParam2("store_id", params.get("store_id"));
        request.setParam3("longitude", params.get("longitude"));
        request.setParam4("latitude", params.get("latitude"));
        request.start();
    }

    // 刷新店铺可领取优惠券列表
    public void refreshCouponList(Map<String, String> params) {
        // The reply arrives under FASTSTORE_USERSTORE_REFRESHCOUPONLIST and is shown through
        // showRedPacket. Unlike checkMustCategory and rebuildCart, this shows no progress dialog
        // first, although the success path still cancels one.
        HttpRequest2 request = new HttpRequest2("https://www.shop.example/Store/UserCenter/refresh_coupon_list", this,
                RequestCode.FASTSTORE_USERSTORE_REFRESHCOUPONLIST, context);
        request.setParam1("store_id", params.get("store_id"));
        request.start();
    }

    @Override
    public void onRequestFailed(String response, RequestCode requestCode) {
        view.cancelProgressDialog();
        if (RequestCode.SUBTRACT_GOODS_CODE.equals(requestCode)) {
            subtractButton.setEnabled(true);
        } else if (RequestCode.ADD_GOODS_CODE.equals(requestCode)) {
            addButton.setEnabled(true);
        }
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        // Every successful response first calls cancelProgressDialog, whatever its code. Each branch then
        // parses the response into the model for that code, and unknown codes do nothing more.
        view.cancelProgressDialog();
        Gson gson = new Gson();
        if (RequestCode.SOU_GET_STORE_INFO_NEW.equals(requestCode)) {
            FastStoreHomeDetailsInfoModel ssModel = gson.fromJson(response,
                    FastStoreHomeDetailsInfoModel.class);
            view.showStoreInfo(ssModel);
        } else if (RequestCode.SHOPPING_GOODS_LIST_CODE.equals(requestCode)) {

            FastStoreDetailsHomeCarListModle cartModel = gson.fromJson(response,
                    FastStoreDetailsHomeCarListModle.class);

            // Only the data part of the cart model reaches the view, together with the flag saved
            // by requestCartList.
            view.showCartData(cartModel.getData(), loadCartFlag);
        } else if (RequestCode.ADD_GOODS_CODE.equals(requestCode)) {
            FastStoreDetailsAddCutGoodsModel addCutModel = gson.fromJson(response,
                    FastStoreDetailsAddCutGoodsModel.class);

            // The item handed back is the one stored by the latest addGoodsToCart, not one read
            // from the response.
            view.showCartItemUpdate(addCutModel, cartItem);

        } else if (RequestCode.SUBTRACT_GOODS_CODE.equals(requestCode)) {
            FastStoreDetailsAddCutGoodsModel addCutModel = gson.fromJson(response,
                    FastStoreDetailsAddCutGoodsModel.class);
            // Uses the saved subtract button, mod id and attribute string, so a second subtract
            // call made before this reply arrives replaces them.
            view.showAddCutGoods(addCutModel, subtractButton, modId, attrIdStr);
        }else if (RequestCode.FASTSTORE_USERSTORE_REFRESHCOUPONLIST.equals(requestCode)) {
            FastStoreRefreshRedPacketBean refreshRedPacketBean = gson.fromJson(response, FastStoreRefreshRedPacketBean.class);
            view.showRedPacket(refreshRedPacketBean);

        } else if (RequestCode.FASTSTORE_USERSTORE_CHECKMUST_CATEGORY.equals(requestCode)) {
            FastStoreHomeCheckMustCategoryMoble model = gson.fromJson(response,FastStoreHomeCheckMustCategoryMoble.class);
            view.showMustCategory(model, goodsPrice);
        } else if (RequestCode.ANTHERORDER_REBUILDCART.equals(requestCode)) {
            AnotherOrderRebuildCartBean rebuildCartBean = gson.fromJson(response,AnotherOrderRebuildCartBean.class);
            view.showRebuildCart(rebuildCartBean);
        }
    }
}
