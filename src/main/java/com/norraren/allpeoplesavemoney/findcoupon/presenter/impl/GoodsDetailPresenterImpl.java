/*
 * Drives the goods-detail view through network requests. Each action shows the view's loader,
 * builds a MultipartRequest with this object as callback and a RequestCode tag, fills named pairs
 * from the caller's map and executes it. The reply arrives at onRequestSuccess or onRequestFailed,
 * and both hide the loader. On success the request code decides which model Gson parses and which
 * view method receives it. operateType is the only state kept between a request and its reply, and
 * only the collect action uses it.
 */
package com.norraren.allpeoplesavemoney.findcoupon.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.findcoupon.model.ApsmGoodsDetailsMobel;
import com.norraren.allpeoplesavemoney.findcoupon.model.ApsmGoodsListJumpMoble;
import com.norraren.allpeoplesavemoney.findcoupon.model.PriceInfo;
import com.norraren.allpeoplesavemoney.findcoupon.presenter.GoodsDetailPresenter;
import com.norraren.allpeoplesavemoney.findcoupon.view.GoodsDetailView;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

import java.util.Map;

public class GoodsDetailPresenterImpl implements GoodsDetailPresenter {

    private Context context;
    private GoodsDetailView view;
    /**
     * Set by the latest collectGoods call and shown when a collect reply arrives; if two collect
     * calls overlap, both replies report the later value.
     */
    private String operateType;

    public GoodsDetailPresenterImpl(Context context,GoodsDetailView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadGoodsDetail(Map<String, String> params) {
        view.showLoading();
        MultipartRequest request = new MultipartRequest("https://api.coupon.example/group/Goods/get_goods_detail",this,
                RequestCode.APSM_GOODS_DETAILS,context);
        // A key missing from the map gives a null value, which is passed to the request as it is.
        request.setFirstPair("goods_type",params.get("goods_type"));
        request.setSecondPair("goods_id",params.get("goods_id"));
        request.setThirdPair("inv_user_id",params.get("inv_user_id"));
        request.execute();
    }

    @Override
    public void collectGoods(Map<String, String> params) {
        view.showLoading();
        operateType = params.get("operate_type");
        MultipartRequest request = new MultipartRequest("https://api.coupon.example/group/Goods/goods_collect",this,
                RequestCode.APSM_GOODSDETAILS_COLLECT,context);
        request.setFirstPair("goods_id",params.get("goods_id"));
        request.setSecondPair("goods_type",params.get("goods_type"));
        request.setThirdPair("operate_type",params.get("operate_type"));
        request.execute();
    }

    @Override
    public void loadShareInfo(Map<String, String> params) {
        view.showLoading();
        MultipartRequest request = new MultipartRequest("https://api.coupon.example/group/Goods/get_activity_share_info",this
                ,RequestCode.APSM_GET_MAKEMONEY_LISTSHAREINFO,context);
        request.setFirstPair("goods_id",params.get("goods_id"));
        request.execute();
    }

    @Override
    public void loadJumpDetail(Map<String, String> params) {
        view.showLoading();
        MultipartRequest request = new MultipartRequest("https://api.coupon.example/group/Goods/goods_jump_detail", this,
                RequestCode.GET_GOODSJUMPDETAIL, context);
        request.setFirstPair("goods_id", params.get("goods_id"));
        request.setSecondPair("goods_type",params.get("goods_type"));
        request.execute();
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        // A failure only hides the loader; the error text never reaches the view.
        view.hideLoading();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        view.hideLoading();
        // A new Gson is made for each reply, and a parse error from a malformed body is not caught
        // here.
        Gson gson = new Gson();
        // A reply with any other code only hides the loader.
        if (RequestCode.APSM_GOODS_DETAILS.equals(requestCode)){
            ApsmGoodsDetailsMobel mobel = gson.fromJson(result, ApsmGoodsDetailsMobel.class);
            view.showGoodsDetails(mobel);
        }else if (RequestCode.APSM_GOODSDETAILS_COLLECT.equals(requestCode)){
            // The collect reply body is ignored; the view gets the operate_type that was sent with
            // the request.
            view.showMessage(operateType);
        }else if (RequestCode.APSM_GET_MAKEMONEY_LISTSHAREINFO.equals(requestCode)){
            PriceInfo info = gson.fromJson(result, PriceInfo.class);
            view.showShareInfo(info);
        }else if (RequestCode.GET_GOODSJUMPDETAIL.equals(requestCode)){
            ApsmGoodsListJumpMoble jumpMoble = gson.fromJson(result, ApsmGoodsListJumpMoble.class);
            view.showGoodsListJump(jumpMoble);
        }
    }
}
