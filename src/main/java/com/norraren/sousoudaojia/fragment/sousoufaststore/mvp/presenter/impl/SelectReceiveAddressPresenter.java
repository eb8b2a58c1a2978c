/*
 * Backs the receive-address picker with two calls, list and delete, whose replies return through
 * the two request callbacks. Listing empties the view first, then fetches addresses with fixed
 * parameters and ignores the caller's map. The list reply is parsed with Gson and shown only when
 * it holds at least one entry. A delete reply makes the view show its add-address state. Every
 * success and every failure begins with showLoading.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.request.AddressRequest;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.SelectReceiveAddressView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.SelectReceiveAddressModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract.FavoriteContract;

import java.util.Map;

/**
 * 选择收货地址Presenter
 */
public class SelectReceiveAddressPresenter implements FavoriteContract{
    private Context context;
    private SelectReceiveAddressView view;
    public SelectReceiveAddressPresenter(Context context,SelectReceiveAddressView view){
        this.context=context;
        this.view=view;
    }

    @Override
    public void requestAddressList(Map<String, String> map) {
        // Clears the view to its empty-address state before the request, so an empty list stays
        // shown until a non-empty reply arrives.
        view.showEmptyAddress();
        //请求这里得到地址列表
        AddressRequest addressRequest = new AddressRequest("https://www.store-api.example/Frontserver/Addr/get_list", this, RequestCode.GET_SERVICE_ADDRESS, context);
        // Type, replace flag and store id are constants, so every call fetches the same list no
        // matter what the map holds.
        addressRequest.setAddrType("1");
        addressRequest.setIsReplace("0");
        addressRequest.setStoreId("");
        // sendSigned is used for both address calls here, unlike the plain start() used by the
        // cart presenter.
        addressRequest.sendSigned();
    }

    @Override
    public void deleteAddress(Map<String, String> map) {
        AddressRequest addressRequest = new AddressRequest("https://www.store-api.example/Frontserver/Addr/del_addr", this, RequestCode.DEL_SERVICE_ADDRESS, context);
        // Only "aid" is read from the map; a missing key sends null as the address id.
        addressRequest.setAid(map.get("aid"));
        addressRequest.sendSigned();
    }


    @Override
    public void onRequestFailed(String s, RequestCode requestCode) {
        //加载失败
        view.showLoading();
    }

    @Override
    public void onRequestSuccess(String s, RequestCode requestCode) {
        // Runs for every reply code before the branch, so a delete reply also calls showLoading
        // ahead of showAddAddress.
        view.showLoading();
        if (RequestCode.GET_SERVICE_ADDRESS.equals(requestCode)){
            Gson gson = new Gson();
            SelectReceiveAddressModel addressModel = gson.fromJson(s, SelectReceiveAddressModel.class);
            // With zero entries the list view is skipped and only hideLoading runs, so the empty
            // state set in requestAddressList remains.
            if (addressModel.getData().size() > 0) {
                //获取地址列表
                view.showAddressList(addressModel);
            }else {
                view.hideLoading();
            }
        }else if (RequestCode.DEL_SERVICE_ADDRESS.equals(requestCode)){
            view.showAddAddress();
        }
    }
}
