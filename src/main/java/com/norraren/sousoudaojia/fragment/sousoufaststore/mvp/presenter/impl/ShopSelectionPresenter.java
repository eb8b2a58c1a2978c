/*
 * Loads this screen's category list and paged goods list through ApiRequest2, pairing showLoading
 * before a request with hideLoading in both callbacks. The sort list always shows the loader, but
 * the goods list shows it only for page "1", while hideLoading runs on every reply.
 * onRequestSuccess picks the model by RequestCode and parses it with one Gson instance.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.ApsmAmoyShopSelectionModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.ApsmAmoyShopSelectionSortListModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract.ShopSelectionContract;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.ShopSelectionView;
import com.norraren.sousoudaojia.request.ApiRequest2;

import java.util.Map;

/**
 * 严选好店 Presenter 实现
 * <p>
 * 负责：
 * - 获取品类列表（getTxpGoodsSortList）
 * - 获取商品列表（getTxpGoodsList）
 */
public class ShopSelectionPresenter implements ShopSelectionContract {

    private ShopSelectionView view;
    private Context context;

    public ShopSelectionPresenter(Context context, ShopSelectionView view) {
        this.context = context;
        this.view = view;
    }

    /** 获取品类列表 */
    @Override
    public void loadSortList() {
        view.showLoading();
        new ApiRequest2("https://api.shop.example/Soustore/SsIndex/getTxpGoodsSortList", this, RequestCode.SSINDEX_GETTXPGOODSSORTLIST, context).start();
    }

    /** 获取商品列表（分页，第一页时显示加载） */
    @Override
    public void loadGoodsList(Map<String, String> params) {
        // TextUtils.equals treats a missing page as null, so no loader is shown; page "2" also
        // skips it, and only the reply's hideLoading runs.
        if (TextUtils.equals("1", params.get("page"))) view.showLoading();
        ApiRequest2 apiRequest2 = new ApiRequest2("https://api.shop.example/Soustore/SsIndex/getTxpGoodsList", this, RequestCode.SSINDEX_GETTXPGOODSLIST, context);
        // page and sort_id go in as the first and second parameters of the generic request, in
        // that order.
        apiRequest2.setFirstParam("page", params.get("page"));
        apiRequest2.setSecondParam("sort_id", params.get("sort_id"));
        apiRequest2.start();
    }

    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {
        // Called on any failure so the loader never stays up, even when none was shown.
        view.hideLoading();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        // Hidden before parsing, so a Gson exception below still leaves the loader dismissed.
        view.hideLoading();
        Gson gson = new Gson();
        if (RequestCode.SSINDEX_GETTXPGOODSSORTLIST.equals(requestCode)) {
            ApsmAmoyShopSelectionSortListModel modle = gson.fromJson(result, ApsmAmoyShopSelectionSortListModel.class);
            view.showSortList(modle);
        } else if (RequestCode.SSINDEX_GETTXPGOODSLIST.equals(requestCode)) {
            ApsmAmoyShopSelectionModel shopSelectionModel = gson.fromJson(result, ApsmAmoyShopSelectionModel.class);
            view.showShopSelection(shopSelectionModel);
        }
    }
}
