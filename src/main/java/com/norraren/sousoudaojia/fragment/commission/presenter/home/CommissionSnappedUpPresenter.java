/*
 * Loads one goods item's details and its share pricing for a SpellDetailView, both keyed by goods
 * id sent as a single multipart pair. Each call shows the loading indicator and executes a
 * MultipartRequest with this presenter as the callback. The RequestCode returned with the result
 * selects the handling: details parse into SmSpellItSnappedUpDetialsModel, and share data parses
 * into PriceInfo.
 */
package com.norraren.sousoudaojia.fragment.commission.presenter.home;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.findcoupon.model.PriceInfo;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;
import com.norraren.sousoudaojia.fragment.lump.mvp.presenter.GoodsDetailPresenter;
import com.norraren.sousoudaojia.fragment.lump.mvp.view.SpellDetailView;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.SmSpellItSnappedUpDetialsModel;

public class CommissionSnappedUpPresenter implements GoodsDetailPresenter {

    private SpellDetailView view;
    private Context context;

    public CommissionSnappedUpPresenter(Context context, SpellDetailView view){
        this.context = context;
        this.view = view;
    }

    @Override
    public void getGoodsInfo(String goodsId) {
        view.showLoading();
        MultipartRequest multipartRequest = new MultipartRequest("https://www.shop.example/Soucomsion/goods/goods_info",this, RequestCode.USERGOODS_GET_GOODS_INFO,context);
        multipartRequest.setFirstPair("goods_id",goodsId);
        multipartRequest.execute();
    }

    @Override
    public void getShareInfo(String goodsId) {
        view.showLoading();
        MultipartRequest multipartRequest = new MultipartRequest("https://m.shop.example/Sougroup/Goods/get_activity_share_info",this, RequestCode.APSM_GET_MAKEMONEY_LISTSHAREINFO,context);
        multipartRequest.setFirstPair("goods_id",goodsId);
        multipartRequest.execute();
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        view.hideLoading();
        // Only a failed details request reaches the view with its error; a failed share request
        // just hides the indicator.
        if (RequestCode.USERGOODS_GET_GOODS_INFO.equals(requestCode)){
            view.onGoodsInfoFailed(error);
        }
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        view.hideLoading();
        // Gson parses the whole response body into the model, and malformed JSON makes fromJson
        // throw JsonSyntaxException out of this callback. A code other than these two is ignored
        // after the indicator is hidden.
        if (RequestCode.USERGOODS_GET_GOODS_INFO.equals(requestCode)){
            SmSpellItSnappedUpDetialsModel model = new Gson().fromJson(response, SmSpellItSnappedUpDetialsModel.class);
            view.showDetails(model);
        } else if (RequestCode.APSM_GET_MAKEMONEY_LISTSHAREINFO.equals(requestCode)){
            PriceInfo priceInfo = new Gson().fromJson(response, PriceInfo.class);
            view.showShareInfo(priceInfo);
        }
    }
}
