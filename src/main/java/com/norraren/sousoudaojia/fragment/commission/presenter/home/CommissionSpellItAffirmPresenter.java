/*
 * Drives an order confirmation screen for a SpellAffirmView by fetching the default address for a
 * goods item and by submitting an order. Both requests are MultipartRequests with this presenter
 * as the callback. On success, the returned RequestCode decides whether the response becomes an
 * SmSpellItSnappedUpAffirmModel for showAffirm or an SmSpellItSnappedUpAffirmSubmitModel for
 * showAffirmSubmit.
 */
package com.norraren.sousoudaojia.fragment.commission.presenter.home;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;
import com.norraren.sousoudaojia.fragment.lump.mvp.model.SmSpellItSnappedUpAffirmModel;
import com.norraren.sousoudaojia.fragment.lump.mvp.model.SmSpellItSnappedUpAffirmSubmitModel;
import com.norraren.sousoudaojia.fragment.lump.mvp.presenter.OrderPresenter;
import com.norraren.sousoudaojia.fragment.lump.mvp.view.SpellAffirmView;

import java.util.Map;

public class CommissionSpellItAffirmPresenter implements OrderPresenter {
    private SpellAffirmView view;
    private Context context;

    public CommissionSpellItAffirmPresenter(Context context,SpellAffirmView view){
        this.context = context;
        this.view = view;
    }

    @Override
    public void getDefaultAddr(String goodsId) {
        view.showLoading();
        MultipartRequest multipartRequest = new MultipartRequest("https://www.shop.example/Soucomsion/OrderBase/get_default_addr",this, RequestCode.ORDER_GET_DEFAULT_ADDR,context);
        multipartRequest.setFirstPair("goods_id",goodsId);
        multipartRequest.execute();
    }

    @Override
    public void createOrder(Map<String, String> map) {
        MultipartRequest multipartRequest = new MultipartRequest("https://www.shop.example/Soucomsion/OrderBase/create_order",this, RequestCode.ORDER_CREATE_ORDER,context);
        multipartRequest.setFirstPair("goods_id",map.get("goods_id"));
        multipartRequest.setSecondPair("inv_user_id",map.get("inv_user_id"));
        multipartRequest.setThirdPair("addr_id",map.get("addr_id"));
        multipartRequest.setFourthPair("address",map.get("address"));
        multipartRequest.setFifthPair("pay_num",map.get("pay_num"));
        multipartRequest.setSixthPair("freight",map.get("freight"));
        multipartRequest.setSeventhPair("order_type",map.get("order_type"));
        multipartRequest.setEighthPair("order_chan","1");
        multipartRequest.execute();
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        view.hideLoading();
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        view.hideLoading();
        if (RequestCode.ORDER_GET_DEFAULT_ADDR.equals(requestCode)){
            SmSpellItSnappedUpAffirmModel model = new Gson().fromJson(response, SmSpellItSnappedUpAffirmModel.class);
            view.showAffirm(model);
        } else if (RequestCode.ORDER_CREATE_ORDER.equals(requestCode)){
            SmSpellItSnappedUpAffirmSubmitModel model = new Gson().fromJson(response, SmSpellItSnappedUpAffirmSubmitModel.class);
            view.showAffirmSubmit(model);
        }
    }
}
