/*
 * Loads a store's category sidebar and its goods list, and turns each JSON reply into the model
 * the view expects. refreshDetail records the store id and the spell-group, market, paging and
 * special flags from its parameter map, then picks one of three goods endpoints. onRequestSuccess
 * reads those same fields to choose which model class to parse into and which view method to call,
 * so a later refreshDetail call made before a reply arrives changes how that reply is handled.
 * Every request passes this presenter as its callback, and replies are told apart only by
 * RequestCode.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.request.SecondSortRequest;
import com.norraren.sousoudaojia.request.StoreGoodsRequest;
import com.norraren.sousoudaojia.request.StoreSortListRequest;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.FastStoreDisTribitonLeftBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract.StoreDetailContract;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreFoodTaoShopModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeDetailAllGoodsMoble;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeDetailsGoodsMarketModle;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeDetailsGoodsModle;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeDetailsSpellModle;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.FastStoreHomeDetailsView;

import java.util.Map;

public class FastStoreGoodsPresenter implements StoreDetailContract {
    private FastStoreHomeDetailsView view;
    private Context context;
    /**
     * Set only by refreshDetail. requestAddClassNum and reportGoodsClick both send this value, so
     * it is null in their requests until refreshDetail has run once.
     */
    private String storeId;
    /**
     * Image handed to the view with the next goods reply. It is cleared to an empty string once
     * that reply is handled.
     */
    private String entranceImg;
    /**
     * Set on each refreshDetail call. When true, the goods reply is parsed as a spell-group model
     * whatever the market and paging flags say.
     */
    private boolean isSpellGroup;
    /**
     * These three hold the raw string flags from the last refreshDetail. Each counts as set only
     * when it equals exactly "1", so null or any other value takes the other branch.
     */
    private String isMarketStore;
    private String paging;
    private String isSpecial;

    public FastStoreGoodsPresenter(Context context, FastStoreHomeDetailsView view) {
        this.context = context;
        this.view = view;
    }


    @Override
    public void onRequestFailed(String response, RequestCode requestCode) {
        view.onLoadStart();
    }

    /**
     * Example: with isSpellGroup false, isMarketStore "1", paging "0" and isSpecial "1", a goods
     * reply is parsed as FastStoreHomeDetailsGoodsModle and goes to showGoods. Replies under the
     * add-class-num and goods-click codes match no branch and do nothing here.
     */
    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        Gson gson = new Gson();
        if (RequestCode.SOU_STORE_GETSECOND_SORT.equals(requestCode)){
            FastStoreDisTribitonLeftBean leftBean = gson.fromJson(response, FastStoreDisTribitonLeftBean.class);
            view.showLeftCategory(leftBean);
        }else if (RequestCode.SOU_SSTORE_GET_STORE_GOODS.equals(requestCode)) {
            if (isSpellGroup) {//拼单
                FastStoreHomeDetailsSpellModle spellPager = gson.fromJson(response, FastStoreHomeDetailsSpellModle.class);
                view.showSpellGoods(spellPager);

                // Counts a class visit only after the spell-group goods are shown, using the
                // storeId saved by refreshDetail.
                requestAddClassNum();

            } else {

                // Market store: paged replies and special unpaged replies share the plain goods
                // model. Other unpaged market replies use the market model and showMarketGoods.
                if (TextUtils.equals(isMarketStore, "1")) {//市场
                    if (TextUtils.equals(paging, "1")) {//市场分页
                        FastStoreHomeDetailsGoodsModle goodsPager = gson.fromJson(response, FastStoreHomeDetailsGoodsModle.class);
                        view.showGoods(goodsPager, entranceImg);

                    } else {//市场不分页

                        if (TextUtils.equals(isSpecial, "1")) {
                            FastStoreHomeDetailsGoodsModle goodsPager = gson.fromJson(response, FastStoreHomeDetailsGoodsModle.class);
                            view.showGoods(goodsPager, entranceImg);
                        } else {
                            FastStoreHomeDetailsGoodsMarketModle goodsPager = gson.fromJson(response, FastStoreHomeDetailsGoodsMarketModle.class);
                            view.showMarketGoods(goodsPager, entranceImg);
                        }
                    }

                } else {

                    // Non-market store: paged replies use the plain goods model, and unpaged ones
                    // use the all-goods model.
                    if (TextUtils.equals(paging, "1")) {//不是市场   分页
                        FastStoreHomeDetailsGoodsModle goodsPager = gson.fromJson(response, FastStoreHomeDetailsGoodsModle.class);
                        view.showGoods(goodsPager, entranceImg);
                    } else {//不是市场   不分页
                        FastStoreHomeDetailAllGoodsMoble allGoods = gson.fromJson(response, FastStoreHomeDetailAllGoodsMoble.class);
                        view.showAllGoods(allGoods, entranceImg);
                    }

                }
            }
            // Runs after every goods reply, spell-group included, so a later reply shows no image
            // unless a new refreshDetail sets one.
            entranceImg = "";

        }else if (RequestCode.SOU_SSTORE_GET_STORE_TAOSHOP_GOODS.equals(requestCode)) {
            FastStoreFoodTaoShopModel taoShopModel = gson.fromJson(response, FastStoreFoodTaoShopModel.class);
            view.showFoodShop(taoShopModel);
        }




    }

    @Override
    public void loadDetailData(Map<String, String> param) {
        view.onLoadEnd();
        SecondSortRequest request = new SecondSortRequest("https://www.shop.example/Store/Usergoods/get_second_sort", this, RequestCode.SOU_STORE_GETSECOND_SORT,
                context);
        request.setSortId(param.get("sort_id"));
        request.setStoreId(param.get("store_id"));
        request.sendUnsigned();
    }




    @Override
    public void refreshDetail(Map<String, String> params, boolean isSpellGroup) {
        this.isSpellGroup = isSpellGroup;
        storeId = params.get("store_id");
        isMarketStore = params.get("is_market_store");
        paging = params.get("paging");
        isSpecial = params.get("special");


        StoreSortListRequest request;

        // paging "1" selects the paged endpoint for both kinds of store. Otherwise market stores
        // use the plain goods endpoint and the rest use the all-goods endpoint. All branches share
        // one RequestCode, so only the stored flags tell the replies apart.
        if (TextUtils.equals(isMarketStore, "1")) {
            //是市场
            if (TextUtils.equals(paging, "1")) {
                //市场分页
                request = new StoreSortListRequest("https://www.shop.example/Store/UserStore/get_store_goods_page", this, RequestCode.SOU_SSTORE_GET_STORE_GOODS,
                        context);
            } else {//市场不分页
                request = new StoreSortListRequest("https://www.shop.example/Store/UserStore/get_store_goods", this, RequestCode.SOU_SSTORE_GET_STORE_GOODS,
                        context);
            }


        } else {

            //不是市场

            if (TextUtils.equals(paging, "1")) {//不是市场分页
                request = new StoreSortListRequest("https://www.shop.example/Store/UserStore/get_store_goods_page", this, RequestCode.SOU_SSTORE_GET_STORE_GOODS,
                        context);
            } else {
                request = new StoreSortListRequest("https://www.shop.example/Store/UserStore/get_store_goods_all", this, RequestCode.SOU_SSTORE_GET_STORE_GOODS,
                        context);
            }

        }


        request.setSortId(params.get("sort_id"));
        request.setStoreId(params.get("store_id"));
        request.setSortType(params.get("sort_type"));
        request.setSubSortId(params.get("sub_sort_id"));
        // The page number is read from the key mPager, not page.
        request.setPage(params.get("mPager"));
        request.setType("1");

        // Stored before the request is sent, so it is already set when the reply arrives.
        entranceImg = params.get("entrance_img");

        request.sendUnsigned();
    }




    @Override
    public void loadExtra(Map<String, String> params) {
        StoreSortListRequest request = new StoreSortListRequest("https://www.shop.example/Store/UserStore/get_store_goods", this, RequestCode.SOU_SSTORE_GET_STORE_TAOSHOP_GOODS,
                context);
        request.setSortId(params.get("sort_id"));
        request.setStoreId(params.get("store_id"));
        request.setSortType(params.get("sort_type"));
        request.setSubSortId(params.get("sub_sort_id"));
        request.setPage(params.get("mPager"));
        request.setType("1");

        request.sendUnsigned();
    }

    @Override
    public void requestAddClassNum() {
        StoreGoodsRequest request = new StoreGoodsRequest("https://www.shop.example/Spell/Index/add_class_num", this,
                RequestCode.FASTSTORE_INDEX_ADDCLASSNUM, context);
        request.setStoreId(storeId);
        request.start();
    }

    @Override
    public void reportGoodsClick(String recom_add_id) {
        StoreGoodsRequest request = new StoreGoodsRequest("https://www.shop.example/Spell/Index/goods_click_num", this,
                RequestCode.FASTSTORE_INDEX_GOODSCLICKNUM, context);
        request.setGoodsId(recom_add_id);
        request.setStoreId(storeId);
        request.start();
    }
}
