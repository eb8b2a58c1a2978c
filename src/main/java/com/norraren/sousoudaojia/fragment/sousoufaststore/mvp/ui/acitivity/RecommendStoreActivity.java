/*
 * Shows a paged list of recommended stores near the user, loaded through the presenter with the
 * latitude, longitude and page number. Pull-to-refresh resets the page to 1 and load-more
 * increments it, each sending the request after a 200 ms delay. showMessage receives the response:
 * showStores parses it with Gson, replaces the list on page 1 or appends otherwise, and stops the
 * matching XListView animation. An empty store_list turns off load-more and shows the bottom text.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl.RecommendStorePresenter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.RecommendStoreView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.RecommendStoreModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.StoreListGoodInfoModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.StoreListAdapter;
import com.norraren.sousoudaojia.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendStoreActivity extends BaseNewSuperActivity implements RecommendStoreView ,XListView.XListViewListener{

    private ImageView backImg;
    private TextView bottomTextView;
    private RecommendStorePresenter presenter;
    private XListView storeListView;
    private StoreListAdapter storeListAdapter;
    private int page=1;

    /**
     * Static handle to the current instance, set in initViews and cleared in onDestroy.
     */
    public static Activity activity;
    private List<StoreListGoodInfoModel> storeList = new ArrayList<>();
    /**
     * Accumulates every page since the last refresh; the adapter is always given this list.
     */
    private List<StoreListGoodInfoModel> allStores = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend_store;
    }

    @Override
    protected void initViews() {
        activity=this;
        backImg = (ImageView) findView(R.id.backImg);
        bottomTextView = (TextView) findView(R.id.bottomTextView);
        storeListView = (XListView) findView(R.id.recommendListView);
        storeListView.setPullRefreshEnable(true);
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void onDestroy() {
        // Clears the handle only if it still points here, so destroying an older instance does not
        // wipe a newer one's reference.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        presenter = new RecommendStorePresenter(context,this);
        storeListAdapter = new StoreListAdapter(context,1);
        storeListView.setAdapter(storeListAdapter);
        loadStores();
    }
    private void loadStores(){
        HashMap<String, String> map = new HashMap<>();
        // Uses the located coordinates when both are present, otherwise the coordinates held by
        // the getSetLatitude and getSetLongitude getters.
        if (!TextUtils.isEmpty(configSp.getLatitude()) && !TextUtils.isEmpty(configSp.getLongitude())) {//地图定位
            map.put("latitude", configSp.getLatitude());
            map.put("longitude", configSp.getLongitude());
        } else {
            map.put("latitude", configSp.getSetLatitude());
            map.put("longitude", configSp.getSetLongitude());
        }
        map.put("page", page+"");
        presenter.requestRecommendStores(map);
    }

    @Override
    protected void initListeners() {
        backImg.setOnClickListener(this);
        storeListView.setXListViewListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.backImg:
                finish();
                break;
        }
    }

    @Override
    public void onRequestSuccess(String str, RequestCode requestCode) {

    }

    @Override
    public void onRequestFailed(String str, RequestCode requestCode) {

    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void onRefresh() {//下拉刷新
        // Resets paging before the delayed reload, so showStores sees page 1 and clears the
        // accumulated list.
        page=1;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadStores();
            }
        },200);
    }

    @Override
    public void showMessage(String data) {//返回数据成功,可以更新界面
        // showStores runs first and hides the bottom text when stores arrive; the check below
        // shows it again only for an empty store_list.
        showStores(data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject dataObject = jsonObject.optJSONObject("data");
            JSONArray storeListArray = dataObject.optJSONArray("store_list");
            if(storeListArray.length()==0){
                if(bottomTextView.getVisibility()==View.GONE){
                    bottomTextView.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore() {//加载更多数据
        // The page advances before the request, and it stays advanced even when that page comes
        // back empty.
        page++;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadStores();
            }
        },200);
    }

    private void showStores(String data) {
        Gson gson = new Gson();
        // On page 1 the accumulated list is cleared and the refresh animation stopped; other pages
        // only stop the load-more animation.
        if(page==1) {//刷新列表
            allStores.clear();
            storeListView.stopRefresh();
        }else{//加载更多数据
            storeListView.stopLoadMore();
        }
        RecommendStoreModel helpCenterModel = gson.fromJson(data, RecommendStoreModel.class);
        storeList = helpCenterModel.getData().getStore_list();
        // Example: page 3 returning no stores keeps pages 1 and 2 on screen and disables further
        // load-more until a refresh.
        if (storeList.size() > 0) {
            bottomTextView.setVisibility(View.GONE);
            storeListView.setPullLoadEnable(true);
            allStores.addAll(storeList);
            storeListAdapter.setStoreList(allStores);
        } else {
            storeListView.setPullLoadEnable(false);
            storeListAdapter.setStoreList(allStores);
        }

    }
}
