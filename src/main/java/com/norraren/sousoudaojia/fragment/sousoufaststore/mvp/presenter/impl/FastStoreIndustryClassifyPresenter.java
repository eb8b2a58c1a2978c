/*
 * Fetches the stores of one recommended class near a location, one page at a time, and either
 * shows them or asks the view to retry. requestClassStores shows a loading state, and both
 * callbacks hide it before anything else. pageIndex starts at 1 and changes only through
 * setPageIndex. It is separate from the page value sent in the request, so the empty-result check
 * is right only when the caller keeps the two in step.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.request.RecommendListRequest;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract.CouponContract;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreIndustryClassifyModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.FastStoreIndustryClassifyView;

import java.util.Map;

public class FastStoreIndustryClassifyPresenter implements CouponContract {
    private FastStoreIndustryClassifyView view;
    private Context context;
    /**
     * Read only to decide whether an empty reply means there is no data at all.
     */
    private int pageIndex = 1;

    public FastStoreIndustryClassifyPresenter(Context context, FastStoreIndustryClassifyView view) {
        this.context = context;
        this.view = view;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public void requestClassStores(Map<String, String> params) {
        view.showLoading();
        RecommendListRequest request = new RecommendListRequest("https://www.shop.example/Store/UserNewIndex/get_class_store", this,
                RequestCode.USERNEWINDEX_GET_CLASS_STORE, context);
        request.setLongitude(params.get("longitude"));
        request.setLatitude(params.get("latitude"));
        request.setPage(params.get("page"));
        request.setRecomId(params.get("recom_id"));
        request.start();
    }

    @Override
    public void onRequestFailed(String response, RequestCode requestCode) {
        view.hideLoading();

        // Only a failed class-store request asks the view to retry.
        if (RequestCode.USERNEWINDEX_GET_CLASS_STORE.equals(requestCode)){
            view.onRetry();
        }
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        view.hideLoading();

        if (RequestCode.USERNEWINDEX_GET_CLASS_STORE.equals(requestCode)){
            FastStoreIndustryClassifyModel indClassModel = new Gson().fromJson(response, FastStoreIndustryClassifyModel.class);
            // Example: with pageIndex 2 and an empty store list, the empty model is still passed
            // to showIndustryClassify. With pageIndex 1 the same reply leads to onRetry instead.
            if (indClassModel.getData().getStore_list().size() > 0){
                view.showIndustryClassify(indClassModel);
            }else {
                // Only an empty first page counts as no data
                if (pageIndex == 1){
                    view.onRetry();
                }else {
                    view.showIndustryClassify(indClassModel);
                }
            }

        }

    }
}
