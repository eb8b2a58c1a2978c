/*
 * Loads one page of recommended stores near a location. requestRecommendStores shows the loading
 * state and sends page, latitude and longitude from the caller's map. A success carrying
 * RECOMMEND_STORE_CODE passes the raw response to showMessage. A failure only hides the loading
 * state.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl;

import android.content.Context;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract.RefundContract;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.RecommendStoreView;
import com.norraren.sousoudaojia.request.PagedLocationRequest;

import java.util.HashMap;

public class RecommendStorePresenter implements RefundContract {
    private Context context;
    private RecommendStoreView view;
    /**
     * Holds the latest request; each call to requestRecommendStores replaces it.
     */
    private PagedLocationRequest recommendRequest;

    public RecommendStorePresenter(Context context, RecommendStoreView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void requestRecommendStores(HashMap<String, String> params) {
        view.showLoading();

        recommendRequest = new PagedLocationRequest("https://www.shop-service.example/Soustore/UserNewIndex/selection_info",
                this, RequestCode.RECOMMEND_STORE_CODE, context);
        // The page is passed as the map's string, for example "1". A missing key passes null.
        recommendRequest.setPage(params.get("page"));
        recommendRequest.setLatitude(params.get("latitude"));
        recommendRequest.setLongitude(params.get("longitude"));
        recommendRequest.send();
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        view.hideLoading();
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {

        view.hideLoading();

        // Other codes still hide the loading state above but show nothing.
        if (requestCode == RequestCode.RECOMMEND_STORE_CODE) {
            view.showMessage(response);
        }
    }
}
