/*
 * Requests one page of fans for a ShopkeeperView and either turns the reply into an
 * AppShopkeeperModel or tells the view the load failed. The load sends the page string as the
 * request's single parameter and passes this presenter as the callback, tagged
 * USER_USER_FANS_INDEX. Both callbacks act only when that code comes back.
 */
package com.norraren.sousoudaojia.fragment.commission.presenter.home;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.fragment.commission.model.AppShopkeeperModel;
import com.norraren.sousoudaojia.fragment.commission.presenter.FansPresenter;
import com.norraren.sousoudaojia.fragment.commission.view.ShopkeeperView;
import com.norraren.sousoudaojia.request.ApiRequest2;

public class FansPresenterImpl implements FansPresenter {
    private ShopkeeperView view;
    private Context context;

    public FansPresenterImpl(Context context, ShopkeeperView view){
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadFans(String page) {
        String url = "https://www.shop.example/Soucomsion/User/user_fans_index";
        ApiRequest2 apiRequest = new ApiRequest2(url, this, RequestCode.USER_USER_FANS_INDEX,context);
        apiRequest.setFirstParam("page", page);
        apiRequest.execute();
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        if (RequestCode.USER_USER_FANS_INDEX.equals(requestCode)){
            AppShopkeeperModel appShopkeeperModel = new Gson().fromJson(response,AppShopkeeperModel.class);
            view.showShopkeeper(appShopkeeperModel);
        }
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        if (RequestCode.USER_USER_FANS_INDEX.equals(requestCode)){
            // The error text is dropped; the view only learns that the load failed.
            view.showShopkeeperFailed();
        }
    }
}
