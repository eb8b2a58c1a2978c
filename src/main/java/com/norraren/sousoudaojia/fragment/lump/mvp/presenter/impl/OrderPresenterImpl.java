/*
 * Loads the default delivery address for a goods id and submits an order, passing the parsed
 * results to a SpellAffirmView. Requests are multipart posts with this presenter as the callback.
 * The callback hides loading, then parses by RequestCode into either the address model or the
 * submit-result model.
 */
package com.norraren.sousoudaojia.fragment.lump.mvp.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;
import com.norraren.sousoudaojia.fragment.lump.mvp.presenter.OrderPresenter;
import com.norraren.sousoudaojia.fragment.lump.mvp.view.SpellAffirmView;
import com.norraren.sousoudaojia.fragment.lump.mvp.model.SmSpellItSnappedUpAffirmModel;
import com.norraren.sousoudaojia.fragment.lump.mvp.model.SmSpellItSnappedUpAffirmSubmitModel;

import java.util.Map;

public class OrderPresenterImpl implements OrderPresenter {
    private Context context;
    private SpellAffirmView view;

    public OrderPresenterImpl(Context context, SpellAffirmView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onRequestFailed(String response, RequestCode requestCode) {
        // A failure from either request only hides the loading indicator; the view receives
        // nothing else.
        view.hideLoading();
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        view.hideLoading();
        if(RequestCode.ORDER_GET_DEFAULT_ADDR.equals(requestCode)){
            SmSpellItSnappedUpAffirmModel smSpellItSnappedUpAffirmModel=new Gson().fromJson(response,SmSpellItSnappedUpAffirmModel.class);
            view.showAffirm(smSpellItSnappedUpAffirmModel);
        }else if (RequestCode.ORDER_CREATE_ORDER.equals(requestCode)){
            SmSpellItSnappedUpAffirmSubmitModel affirmSubmitModel=new Gson().fromJson(response,SmSpellItSnappedUpAffirmSubmitModel.class);
            view.showAffirmSubmit(affirmSubmitModel);
        }
    }

    @Override
    public void getDefaultAddr(String goodsId) {
        view.showLoading();
        MultipartRequest r = new MultipartRequest("https://mall.example/Assemble//Order/get_default_addr", this, RequestCode.ORDER_GET_DEFAULT_ADDR, context);
        r.setFirstPair("goods_id",goodsId);
        r.execute();
    }

    @Override
    public void createOrder(Map<String, String> params) {
        // Unlike getDefaultAddr, this does not call showLoading, yet the success and failure
        // callbacks still call hideLoading for it.
        MultipartRequest r = new MultipartRequest("https://mall.example/Assemble//Order/create_order", this, RequestCode.ORDER_CREATE_ORDER, context);
        // Seven map entries are copied into seven form pairs in a fixed order: goods_id, mod_id,
        // addr_id, address, pay_num, freight, order_type. A key absent from the map yields null,
        // and a null map throws NullPointerException.
        r.setFirstPair("goods_id",params.get("goods_id"));
        r.setSecondPair("mod_id",params.get("mod_id"));
        r.setThirdPair("addr_id",params.get("addr_id"));
        r.setFourthPair("address",params.get("address"));
        r.setFifthPair("pay_num",params.get("pay_num"));
        r.setSixthPair("freight",params.get("freight"));
        r.setSeventhPair("order_type",params.get("order_type"));
        r.execute();
    }
}
