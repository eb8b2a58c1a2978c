/*
 * Fetches one goods item's details and its share info over multipart requests and passes the
 * parsed results to a SpellDetailView. Each getter shows loading, then sends a request tagged with
 * its RequestCode, with this presenter as the callback. The callback hides loading and picks the
 * parsing path by that code.
 */
package com.norraren.sousoudaojia.fragment.lump.mvp.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.findcoupon.model.PriceInfo;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;
import com.norraren.sousoudaojia.fragment.lump.mvp.presenter.GoodsDetailPresenter;
import com.norraren.sousoudaojia.fragment.lump.mvp.view.SpellDetailView;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.SmSpellItSnappedUpDetialsModel;

public class GoodsDetailPresenterImpl implements GoodsDetailPresenter {
    private Context context;
    private SpellDetailView view;

    public GoodsDetailPresenterImpl(Context context, SpellDetailView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onRequestFailed(String response, RequestCode requestCode) {
        view.hideLoading();
        // Only a failed details request reaches the view's failure handler; a failed share-info
        // request just hides the loading indicator.
        if(RequestCode.USERGOODS_GET_GOODS_INFO.equals(requestCode)){
            view.onGoodsInfoFailed(response);
        }
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        view.hideLoading();
        if(RequestCode.USERGOODS_GET_GOODS_INFO.equals(requestCode)){
            // Gson maps the raw JSON body onto the model; a body that is not valid JSON makes
            // fromJson throw JsonSyntaxException.
            SmSpellItSnappedUpDetialsModel SmSpellItSnappedUpDetialsModel=new Gson().fromJson(response,SmSpellItSnappedUpDetialsModel.class);
            view.showDetails(SmSpellItSnappedUpDetialsModel);
        }else if(RequestCode.APSM_GET_MAKEMONEY_LISTSHAREINFO.equals(requestCode)){
            PriceInfo priceInfo= new Gson().fromJson(response,PriceInfo.class);
            view.showShareInfo(priceInfo);
        }
    }

    @Override
    public void getGoodsInfo(String goodsId) {
        view.showLoading();
        // Passing this presenter and the code lets the response come back to onRequestSuccess or
        // onRequestFailed tagged as a details request.
        MultipartRequest r = new MultipartRequest("https://mall.example/Assemble/UserGoods/get_goods_info", this, RequestCode.USERGOODS_GET_GOODS_INFO, context);
        r.setFirstPair("goods_id",goodsId);
        r.execute();
    }

    @Override
    public void getShareInfo(String goodId) {
        view.showLoading();
        MultipartRequest r = new MultipartRequest("https://mall.example/Sougroup/Goods/get_activity_share_info", this, RequestCode.APSM_GET_MAKEMONEY_LISTSHAREINFO, context);
        r.setFirstPair("goods_id",goodId);
        r.execute();
    }
}
