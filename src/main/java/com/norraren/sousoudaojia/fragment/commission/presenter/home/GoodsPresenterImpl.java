/*
 * Feeds a CommissionDetailView with a paged goods list, share pricing for one item and the details
 * of one item, each sent as a single parameter taken from the caller's map. All three go through
 * HttpRequest2 with this presenter as the callback, and onRequestSuccess branches on the returned
 * RequestCode to parse the body with Gson. The goodsId field links a details request to its reply,
 * since the callback receives only the response.
 */
package com.norraren.sousoudaojia.fragment.commission.presenter.home;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.allpeoplesavemoney.findcoupon.model.PriceInfo;
import com.norraren.sousoudaojia.fragment.commission.model.CommissionInfo;
import com.norraren.sousoudaojia.fragment.commission.presenter.GoodsPresenter;
import com.norraren.sousoudaojia.fragment.commission.view.CommissionDetailView;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.SmSpellItSnappedUpDetialsModel;
import com.norraren.sousoudaojia.request.HttpRequest2;

import java.util.Map;

public class GoodsPresenterImpl implements GoodsPresenter {

    private CommissionDetailView view;
    private Context context;
    // goods id of the last detail request, handed back to the view with its result
    private String goodsId;

    public GoodsPresenterImpl(Context context, CommissionDetailView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadGoodsList(Map<String, String> params) {
        HttpRequest2 request = new HttpRequest2("https://www.shop.example/Soucomsion/goods/goods_list", this,
                RequestCode.SOUCOMSION_GOODS_LIST,context);
        // Only the page entry of the map is read; other keys are ignored, and a missing page is
        // passed on as null.
        request.setParam1("page",params.get("page"));
        request.execute();
    }

    @Override
    public void loadShareInfo(Map<String, String> params) {
        HttpRequest2 request = new HttpRequest2("https://m.shop.example/Sougroup/Goods/get_activity_share_info", this,
                RequestCode.APSM_GET_MAKEMONEY_LISTSHAREINFO,context);
        request.setParam1("goods_id",params.get("goods_id"));
        request.execute();
    }

    @Override
    public void loadGoodsInfo(Map<String, String> params) {
        view.showLoading();
        // Stored before executing so the reply can be paired with it; if two detail loads overlap,
        // both replies carry the later id.
        goodsId = params.get("goods_id");
        HttpRequest2 request = new HttpRequest2("https://www.shop.example/Soucomsion/goods/goods_info", this,
                RequestCode.USERGOODS_GET_GOODS_INFO,context);
        request.setParam1("goods_id",params.get("goods_id"));
        request.execute();
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        view.hideLoading();
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        if (RequestCode.SOUCOMSION_GOODS_LIST.equals(requestCode)){
            view.hideLoading();
            CommissionInfo info = new Gson().fromJson(response,CommissionInfo.class);
            view.showCommission(info);
        }else if (RequestCode.USERGOODS_GET_GOODS_INFO.equals(requestCode)){
            // Unlike the other two branches, this one does not call hideLoading here.
            SmSpellItSnappedUpDetialsModel model = new Gson().fromJson(response, SmSpellItSnappedUpDetialsModel.class);
            view.showSpellItDetails(model,goodsId);
        } else if (RequestCode.APSM_GET_MAKEMONEY_LISTSHAREINFO.equals(requestCode)){
            view.hideLoading();
            PriceInfo priceInfo = new Gson().fromJson(response, PriceInfo.class);
            view.showShareInfo(priceInfo);
        }
    }
}
