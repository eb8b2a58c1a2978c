/*
 * Drives a store's category screen: the left category list, second-level categories, a category's
 * goods and distribution goods, each through its own request type and RequestCode. Every reply,
 * success or failure, comes back to this presenter, which first calls hideEmpty. On success it
 * then parses the body with Gson into the model matching the code and forwards it to one view
 * method. Only loadSortList calls showEmpty beforehand, so the other three loads still end with
 * hideEmpty although they never called showEmpty. storeInfoSP must be non-null in every call
 * because its store id is read directly.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.entity.StoreInfoSP;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.FastStoreDisTribitonLeftBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.FastStoreDisTribitonRightBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.FastStoreClassBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreClassifyModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract.FastStoreClassifyContract;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.FastStoreClassifyView;
import com.norraren.sousoudaojia.request.DistributionGoodsRequest;
import com.norraren.sousoudaojia.request.GoodsListRequest;
import com.norraren.sousoudaojia.request.SecondSortRequest;
import com.norraren.sousoudaojia.request.StoreTypeQueryRequest;

/**
 * 速搜商家分类 Presenter
 *
 * <p>接口列表：
 * <ul>
 *   <li>/Soustore/Usergoods/get_sort_list - 获取品类列表</li>
 *   <li>/Soustore/Usergoods/get_second_sort - 获取二级品类</li>
 *   <li>/Soustore/Usergoods/get_goods_list - 获取商品列表</li>
 *   <li>/Soustore/Usergoods/get_distribution_goods - 获取配送商品</li>
 * </ul>
 */
public class FastStoreClassifyPresenter implements FastStoreClassifyContract {

    private FastStoreClassifyView view;
    private Context context;

    public FastStoreClassifyPresenter(FastStoreClassifyView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /** 加载左侧品类列表 */
    @Override
    public void loadSortList(StoreInfoSP storeInfoSP, String storeStyle) {
        // Shown before the request and cleared in either callback, so even a failed sort-list load
        // clears it.
        view.showEmpty();
        StoreTypeQueryRequest storeTypeQueryRequest = new StoreTypeQueryRequest(
                "https://api.shop.example/Soustore/Usergoods/get_sort_list",
                this, RequestCode.USERGOODS_GET_SORT_LIST, context);
        // getStoreId is called directly, so a null storeInfoSP throws here before any request is
        // sent.
        storeTypeQueryRequest.setStoreId(storeInfoSP.getStoreId());
        storeTypeQueryRequest.setType(storeStyle);
        storeTypeQueryRequest.start();
    }

    /** 加载二级品类 */
    @Override
    public void loadSecondSort(String firstSortId, StoreInfoSP storeInfoSP) {
        SecondSortRequest secondSortRequest = new SecondSortRequest(
                "https://api.shop.example/Soustore/Usergoods/get_second_sort",
                this, RequestCode.SOU_STORE_GETSECOND_SORT, context);
        secondSortRequest.setSortId(firstSortId);
        secondSortRequest.setStoreId(storeInfoSP.getStoreId());
        // Second-sort and distribution requests go out with send, while the sort list and goods
        // list use start.
        secondSortRequest.send();
    }

    /** 加载右侧商品列表 */
    @Override
    public void loadClassGoods(int type, StoreInfoSP storeInfoSP, String currentSort) {
        GoodsListRequest goodsListRequest = new GoodsListRequest(
                "https://api.shop.example/Soustore/Usergoods/get_goods_list",
                this, RequestCode.USERGOODS_GET_GOODS_LIST, context);
        // The int named type is sent as the page field, so a type of 2 becomes the string "2".
        goodsListRequest.setPage("" + type);
        goodsListRequest.setStoreId(storeInfoSP.getStoreId());
        goodsListRequest.setSortId(currentSort);
        goodsListRequest.start();
    }

    /** 加载配送商品列表 */
    @Override
    public void loadDistributionGoods(String storeId, StoreInfoSP storeInfoSP, int page) {
        DistributionGoodsRequest distributionGoodsRequest = new DistributionGoodsRequest(
                "https://api.shop.example/Soustore/Usergoods/get_distribution_goods",
                this, RequestCode.SOU_STORE_DISTRIBUTION_GOODS, context);
        // The storeId argument fills the sort id, and the store id is taken from storeInfoSP
        // instead; a page of 3 is sent as "3".
        distributionGoodsRequest.setSortId(storeId);
        distributionGoodsRequest.setStoreId(storeInfoSP.getStoreId());
        distributionGoodsRequest.setPage("" + page);
        distributionGoodsRequest.send();
    }

    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {
        // Runs for every request code, so any failed load ends the empty state, and no error
        // reaches the view.
        view.hideEmpty();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        // Cleared before dispatch, so the state ends even when the code matches no branch below.
        view.hideEmpty();
        // Each branch pairs one RequestCode with one model class and one view method. A new load
        // needs its own code and branch here, or its reply is silently dropped.
        if (RequestCode.USERGOODS_GET_SORT_LIST.equals(requestCode)) {
            FastStoreClassBean fastStoreClassifyLeftModel = new Gson().fromJson(result, FastStoreClassBean.class);
            view.showClassifyLeft(fastStoreClassifyLeftModel);
        } else if (RequestCode.USERGOODS_GET_GOODS_LIST.equals(requestCode)) {
            FastStoreClassifyModel fastStoreClassifyModel = new Gson().fromJson(result, FastStoreClassifyModel.class);
            view.showClassify(fastStoreClassifyModel);
        } else if (RequestCode.SOU_STORE_GETSECOND_SORT.equals(requestCode)) {
            FastStoreDisTribitonLeftBean fastStoreDisTribitonLeftBean = new Gson().fromJson(result, FastStoreDisTribitonLeftBean.class);
            view.showLeftCategory(fastStoreDisTribitonLeftBean);
        } else if (RequestCode.SOU_STORE_DISTRIBUTION_GOODS.equals(requestCode)) {
            FastStoreDisTribitonRightBean fastStoreDisTribitonRightBean = new Gson().fromJson(result, FastStoreDisTribitonRightBean.class);
            view.showRightCategory(fastStoreDisTribitonRightBean);
        }
    }
}
