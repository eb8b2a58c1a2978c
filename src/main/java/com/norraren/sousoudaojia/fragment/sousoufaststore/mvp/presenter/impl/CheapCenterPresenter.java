/*
 * Loads the cheap-center store list for one location and hands it to the view. requestCheapCenter
 * shows the loading state, copies four values from the caller's map into a request and sends it
 * with this presenter as the callback. The reply handlers both hide the loading state. Only a
 * success carrying the cheap-center code is parsed into NewMoreModel, and its data goes to
 * showMoreItems.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract.NoticeContract;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewMoreModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.MoreListView;
import com.norraren.sousoudaojia.request.CheapRequest;

import java.util.Map;

public class CheapCenterPresenter implements NoticeContract {
    private Context context;
    private MoreListView view;
    private int count = 0;

    public CheapCenterPresenter(Context context, MoreListView view) {
        this.context = context;
        this.view = view;
    }

    public void setCount(int count){this.count = count;}

    @Override
    public void requestCheapCenter(Map<String, String> params) {

        view.showLoading();

        CheapRequest request = new CheapRequest("https://www.shop-service.example/Soustore/UserIndex/store_cheap_center",
                this, RequestCode.USERINDEX_STORE_CHEAP_CENTER, context);
        // Each value is read from the map by key, so a missing key passes null to the setter
        // instead of failing here.
        request.setCheapStr(params.get("cheap_str"));
        request.setCheapType(params.get("cheap_type"));
        request.setLatitude(params.get("latitude"));
        request.setLongitude(params.get("longitude"));
        request.send();
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        view.hideLoading();
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {

        view.hideLoading();

        // Replies with any other request code still clear the loading state above but leave the
        // list unchanged.
        if (RequestCode.USERINDEX_STORE_CHEAP_CENTER.equals(requestCode)) {
            Gson gson = new Gson();
            NewMoreModel moreModel = gson.fromJson(response, NewMoreModel.class);
            view.showMoreItems(moreModel.getData());
        }
    }
}
