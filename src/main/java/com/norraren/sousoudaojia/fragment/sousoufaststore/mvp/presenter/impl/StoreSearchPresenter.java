/*
 * Runs store search for the fast store: fuzzy search, exact search, and loading or clearing the
 * search history. Each call keeps its request in its own field and tags it with a distinct
 * RequestCode. onRequestSuccess hides loading and then routes the raw body to the view by that
 * code. Both searches use the same endpoint and are told apart only by request class, the extra
 * type value and the boolean passed to showDialog. Loading history requires a logged-in user, read
 * from the AppPrefs instance taken at construction.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl;

import android.content.Context;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.request.NearbySearchRequest;
import com.norraren.sousoudaojia.request.NearbySearchRequest3;
import com.norraren.sousoudaojia.request.StoreTypeRequest2;
import com.norraren.sousoudaojia.request.ListTypeRequest;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.StoreSearchView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract.SettingContract;

import java.util.HashMap;

public class StoreSearchPresenter implements SettingContract {
    private Context context;
    private StoreSearchView view;
    /**
     * Fetched once in the constructor; isLoggedIn is checked on each history request, not cached.
     */
    private AppPrefs userInfo;
    private StoreTypeRequest2 searchHistoryRequest;
    //单纯搜索(模糊搜索)
    private NearbySearchRequest3 vagueSearchRequest;
    //精准搜索
    private NearbySearchRequest accurateSearchRequest;
    private ListTypeRequest deleteHistoryRequest;

    public StoreSearchPresenter(Context context, StoreSearchView view) {
        this.context = context;
        userInfo = AppPrefs.getInstance(context);
        this.view = view;
    }
    @Override
    public void onRequestSuccess(String s, RequestCode requestCode) {
        // Called for every reply code before dispatch, including codes that match no branch.
        view.hideLoading();
        if (RequestCode.SEARCH_STORE_HISTORY_RECORD_CODE == requestCode) {//搜索历史记录
            // The history body is passed as the raw string; nothing is parsed here.
            view.showToast(s);
        } else if (RequestCode.DELETE_HISTORY_RECORD_CODE == requestCode) {
            //删除历史记录
            view.setLoadingVisible(true);
        } else if (RequestCode.VAGUE_SEARCH_RECORD_CODE == requestCode) {
            //单纯搜索（模糊搜索）
            view.showDialog(s, true);
        } else if (RequestCode.ACCURATE_SEARCH_RECORD_CODE == requestCode) {
            //精准搜索
            view.showDialog(s, false);
        }
    }

    @Override
    public void onRequestFailed(String s, RequestCode requestCode) {
        view.hideLoading();
    }
    @Override
    public void requestVagueSearch(HashMap<String, String> map) {
        // Unlike the other requests, this one does not call showEmptyView first, so earlier
        // results stay visible while it runs.
        vagueSearchRequest = new NearbySearchRequest3("https://www.store-api.example/Soustore/UserStore/search_store", this, RequestCode.VAGUE_SEARCH_RECORD_CODE, context);
        vagueSearchRequest.setLatitude(map.get("latitude"));
        vagueSearchRequest.setLongitude(map.get("longitude"));
        vagueSearchRequest.setPage(map.get("pageNum"));
        vagueSearchRequest.setSearchKey(map.get("keyword"));
        vagueSearchRequest.start();
    }

    @Override
    public void requestAccurateSearch(HashMap<String, String> map) {
        view.showEmptyView();
        // Same endpoint as the fuzzy search; the only parameter added is "type", and the reply
        // reaches showDialog with false instead of true.
        accurateSearchRequest = new NearbySearchRequest("https://www.store-api.example/Soustore/UserStore/search_store", this, RequestCode.ACCURATE_SEARCH_RECORD_CODE, context);
        accurateSearchRequest.setLatitude(map.get("latitude"));
        accurateSearchRequest.setLongitude(map.get("longitude"));
        accurateSearchRequest.setPage(map.get("pageNum"));
        accurateSearchRequest.setSearchKey(map.get("keyword"));
        accurateSearchRequest.setType(map.get("type"));
        accurateSearchRequest.start();
    }

    @Override
    public void requestSearchHistory(HashMap<String, String> map) {
        // Without a login the method reports a network error and sends nothing, so no reply and no
        // hideLoading follow.
        if (!userInfo.isLoggedIn()) {
            view.showNetworkError();
            return;
        }
        view.showEmptyView();
        //请求历史记录
        searchHistoryRequest = new StoreTypeRequest2("https://www.store-api.example/Soustore/Usergoods/get_search_log", this, RequestCode.SEARCH_STORE_HISTORY_RECORD_CODE, context);
        searchHistoryRequest.setType(map.get("type"));
        searchHistoryRequest.start();
    }

    @Override
    public void deleteSearchHistory(HashMap<String, String> map) {
        view.showEmptyView();
        // Only "type" is sent, so the delete applies to the whole history of that type rather than
        // to single entries.
        deleteHistoryRequest = new ListTypeRequest("https://www.store-api.example/Soustore/Usergoods/del_search_log", this, RequestCode.DELETE_HISTORY_RECORD_CODE, context);
        deleteHistoryRequest.setType(map.get("type"));
        deleteHistoryRequest.start();

    }


}
