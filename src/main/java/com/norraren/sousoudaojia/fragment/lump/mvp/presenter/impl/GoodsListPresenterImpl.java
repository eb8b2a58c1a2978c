/*
 * Loads the banner and pages of goods for the group-buy list and hands the parsed models to a
 * SpellGoodsView. Both loaders show loading and send a multipart request with this presenter as
 * the callback. On success the RequestCode picks which model to parse; on failure loading is only
 * hidden, with no message sent to the view.
 */
package com.norraren.sousoudaojia.fragment.lump.mvp.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;
import com.norraren.sousoudaojia.fragment.lump.mvp.presenter.GoodsListPresenter;
import com.norraren.sousoudaojia.fragment.lump.mvp.view.SpellGoodsView;
import com.norraren.sousoudaojia.fragment.lump.mvp.model.SmSpellItSnappedUpBannerModel;
import com.norraren.sousoudaojia.fragment.lump.mvp.model.SmSpellItSnappedUpGoodsListModel;

import java.util.Map;

public class GoodsListPresenterImpl implements GoodsListPresenter {
    private Context context;
    private SpellGoodsView view;

    public GoodsListPresenterImpl(Context context, SpellGoodsView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onRequestFailed(String response, RequestCode requestCode) {
        view.hideLoading();
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        view.hideLoading();
        // Responses with any other code are ignored after loading is hidden.
        if(RequestCode.USERGOODS_GET_BANNER_INFO.equals(requestCode)){
            SmSpellItSnappedUpBannerModel smSpellItSnappedUpBannerModel=new Gson().fromJson(response,SmSpellItSnappedUpBannerModel.class);
            view.showBanner(smSpellItSnappedUpBannerModel);
        }else if(RequestCode.USERGOODS_GET_GOODS_LIST.equals(requestCode)){
            SmSpellItSnappedUpGoodsListModel smSpellItSnappedUpGoodsListModel=new Gson().fromJson(response,SmSpellItSnappedUpGoodsListModel.class);
            view.showGoodsList(smSpellItSnappedUpGoodsListModel);
        }
    }

    @Override
    public void getBannerInfo() {
        view.showLoading();
        MultipartRequest r = new MultipartRequest("https://mall.example/Assemble//UserGoods/get_banner_info", this, RequestCode.USERGOODS_GET_BANNER_INFO, context);
        // The banner request carries no form pairs.
        r.execute();
    }

    @Override
    public void getGoodsList(Map<String, String> params) {
        view.showLoading();
        MultipartRequest r = new MultipartRequest("https://mall.example/Assemble//UserGoods/get_goods_list", this, RequestCode.USERGOODS_GET_GOODS_LIST, context);
        // Only the page and sort_id entries are read, and other keys are ignored. A missing key
        // gives null via Map.get, and a null map throws NullPointerException. For example,
        // {page=2, sort_id=5} sends page=2 and sort_id=5.
        r.setFirstPair("page",params.get("page"));
        r.setSecondPair("sort_id",params.get("sort_id"));
        r.execute();
    }
}
