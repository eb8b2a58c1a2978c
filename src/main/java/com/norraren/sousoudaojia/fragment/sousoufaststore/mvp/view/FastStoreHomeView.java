/*
 * Screen contract for the store home page: store info, must-buy categories with a goods price, red
 * packets, cart add and cut results, cart contents and a rebuilt cart reach the screen through
 * separate methods, and showProgressDialog and cancelProgressDialog frame the slower calls.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view;

import android.view.View;

import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.AnotherOrderRebuildCartBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreDetailsAddCutGoodsModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreDetailsHomeCarListModle;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeCheckMustCategoryMoble;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeDetailsInfoModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreRefreshRedPacketBean;

public interface FastStoreHomeView {
    void showStoreInfo(FastStoreHomeDetailsInfoModel infoModel);

    /**
     * The goods price is passed as a String next to the category model, so any arithmetic on it
     * needs parsing first.
     */
    void showMustCategory(FastStoreHomeCheckMustCategoryMoble mustCategoryMoble, String goodsPrice);

    void showRedPacket(FastStoreRefreshRedPacketBean redPacketBean);

    /**
     * Both the add or cut reply and the cart list item it applies to are handed over, so the
     * implementer can update that one row without searching the cart.
     */
    void showCartItemUpdate(FastStoreDetailsAddCutGoodsModel addCutGoodsModel, FastStoreDetailsHomeCarListModle.DataBean.CartInfoBean.ListBean itemBean);

    /**
     * The View is handed over with the add or cut result. modId and attrIdStr are Strings, so
     * implementers parse them if they need numbers.
     */
    void showAddCutGoods(FastStoreDetailsAddCutGoodsModel model, View subtractButton, String modId, String attrIdStr);

    /**
     * Meant to be paired with cancelProgressDialog; a dialog shown here stays up until that call.
     */
    void showProgressDialog();

    void cancelProgressDialog();

    /**
     * isClear tells the implementer whether the cart data arrives after the cart was cleared, so
     * it can choose between refreshing and emptying the displayed cart.
     */
    void showCartData(FastStoreDetailsHomeCarListModle.DataBean data, boolean isClear);

    void showRebuildCart(AnotherOrderRebuildCartBean rebuildCartBean);
}
