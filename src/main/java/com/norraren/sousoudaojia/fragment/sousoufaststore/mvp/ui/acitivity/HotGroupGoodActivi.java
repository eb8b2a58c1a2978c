/*
 * Shows a paged, pull-to-refresh list of group-buy goods for one store. initData reads storeId
 * from the intent, builds the adapter, shows the loading dialog and sends the first page request.
 * onRefresh resets page to 1 and onLoadMore increments it, and each sends a new request after a
 * 500 ms delay. Both request callbacks stop the list's refresh and load-more indicators. On
 * success the parsed page is appended to allGoods, which is cleared first when page is 1, and the
 * whole accumulated list is handed to the adapter.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.PageRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.HotGoodsModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.HotGoodsAdapter;
import com.norraren.sousoudaojia.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotGroupGoodActivi extends BaseNewSuperActivity implements XListView.XListViewListener {

    @BindView(R.id.back_ll)
    LinearLayout backLinear;
    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.listView)
    XListView listView;

    /**
     * Accumulates every page loaded since the last page-1 response; the adapter is given this
     * whole list, not just the newest page.
     */
    ArrayList<HotGoodsModel> allGoods = new ArrayList<>();

    PageRequest request;

    /**
     * One-based page number read by requestGoodsList at send time; onRefresh sets it to 1 and
     * onLoadMore advances it.
     */
    int page = 1;

    String storeId;

    HotGoodsAdapter adapter;//商品列表

    List<HotGoodsModel> goodsList;//最新商品的列表

    @Override
    protected int getLayoutId() {
        return R.layout.activi_hot_group_good;
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initViews() {
        listView.setPullRefreshEnable(true);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra gives null when the extra is absent, and that null is passed to the
            // adapter unchanged.
            storeId = intent.getStringExtra("storeId");
        }
        titleTv.setText("拼团疯抢");

        adapter = new HotGoodsAdapter(context, storeId);
        listView.setAdapter(adapter);

        // Dismissed again in both onRequestFailed and onRequestSuccess.
        loadingDialog.show();
        requestGoodsList();
    }

    private void requestGoodsList() {
        // Each call builds a fresh PageRequest with this activity as its callback, so the page
        // number must be set before this runs.
        request = new PageRequest("https://api.shop.example/Spell/Index/get_spell_goods_list", this, RequestCode.GET_COUPON_LIST_CODE, context);
        request.setPage(page+"");
        request.start();
    }

    @Override
    protected void initListeners() {
        backLinear.setOnClickListener(this);
        listView.setXListViewListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
        }
    }

    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {
        loadingDialog.dismiss();
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        loadingDialog.dismiss();
        listView.stopRefresh();
        listView.stopLoadMore();
        // Page 1 means a first load or a pull-refresh, so earlier pages are dropped. For example,
        // after pages 1 to 3 (30 items) a refresh leaves only the new page-1 items.
        if(page == 1){
            allGoods.clear();
        }
        goodsList = parseGoodsList(result);

        // A page of at least 10 items keeps pull-to-load on; fewer, for example 7, turns it off so
        // that page is treated as the last.
        if (goodsList.size() >= 10) {
            listView.setPullLoadEnable(true);
        } else {
            listView.setPullLoadEnable(false);
        }

        allGoods.addAll(goodsList);
        adapter.setHotGoods(allGoods);
    }

    /**
     * Returns an empty list when rt is not 1, when goods_list has no entries, or when parsing
     * throws JSONException, which is printed and swallowed.
     */
    private List<HotGoodsModel> parseGoodsList(String json) {
        JSONObject jsonObject;
        List<HotGoodsModel> mGoodsList = new ArrayList<>();
        try {
            jsonObject = new JSONObject(json);
            int rt = jsonObject.optInt("rt");
            if (rt == 1) {
                JSONObject data = jsonObject.optJSONObject("data");
                // head_map is read once per response and copied into every model built from this
                // page.
                String head_map = data.optString("head_map");

                JSONArray goods_list = data.optJSONArray("goods_list");
                if(goods_list.length()>0) {
                    mGoodsList = new ArrayList<>();
                    for (int i = 0; i < goods_list.length(); i++) {
                        JSONObject goodsObject = goods_list.optJSONObject(i);
                        // optString yields an empty string for a missing key, so no model field is
                        // null.
                        String goods_id = goodsObject.optString("goods_id");
                        String goods_name = goodsObject.optString("goods_name");
                        String divide_amount = goodsObject.optString("divide_amount");
                        String shop_price = goodsObject.optString("shop_price");
                        String discount_price = goodsObject.optString("discount_price");
                        String img_url = goodsObject.optString("img_url");
                        String video_url = goodsObject.optString("video_url");
                        String goods_type = goodsObject.optString("goods_type");
                        HotGoodsModel model = new HotGoodsModel(head_map, goods_id, goods_name, divide_amount, shop_price, discount_price, img_url, video_url, goods_type);
                        mGoodsList.add(model);
                    }
                }
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        return mGoodsList;
    }

    @Override
    public void onRefresh() {
        // Reset before the delayed request so the response clears allGoods instead of appending.
        page = 1;
        // The Handler posts to the looper of the thread that calls onRefresh, and the request is
        // sent 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestGoodsList();
            }
        }, 500L);
    }

    @Override
    public void onLoadMore() {
        // Advanced right away; the delayed request reads the new value when it runs.
        page++;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestGoodsList();
            }
        }, 500L);
    }
}
