/*
 * Fetches a paged list of shops and their goods from the server, parses the JSON into
 * OnlineCelebrityBean beans and shows them in a RecyclerView. The list uses a
 * CelebrityStoreAdapter wrapped in a CartController, which adds a footer and reports load-more.
 * lazyLoad requests page 1 after a short delay, onLoadMore requests the next page, and
 * onStatusChanged with state 3 re-requests the current one. Tapping a goods item opens a
 * GoodsStandardPopup with its specs. An add-to-cart reply, whether from addToCart or relayed by
 * the popup through onCartUpdated, plays the host activity's animation on the tapped image,
 * updates the cart count and closes the popup.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.fragment;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.baseutils.base.BaseLazyFragment;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.ExampleStoreActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.CelebrityStoreAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.OnlineCelebrityBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.parser.FastStoreParser;
import com.norraren.sousoudaojia.fragment.sousoufaststore.callback.CartCountManager;
import com.norraren.sousoudaojia.fragment.sousoufaststore.callback.FastStoreListener;
import com.norraren.sousoudaojia.fragment.sousoufaststore.utils.GoodsStandardPopup;
import com.norraren.sousoudaojia.fragment.sousoufaststore.utils.view.loadmore.CartController;
import com.norraren.sousoudaojia.request.AddCartRequest;
import com.norraren.sousoudaojia.request.GoodsListRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FastStoreGoodsFragment extends BaseLazyFragment implements FastStoreListener, CelebrityStoreAdapter.OnStoreGoodsClickListener, GoodsStandardPopup.CartUpdateListener, CartController.LoadMoreListener {
    LinearLayoutManager layoutManager;
    /**
     * Page to request next; reset to 1 by onPreLoad and lazyLoad, raised by onLoadMore and read by
     * the delayed requests when they run.
     */
    private int page = 1;
    /**
     * Number of shop groups on page 1; a later page with fewer groups than this is treated as the
     * last one.
     */
    private int pageSize = 0;
    private int lastCount = 0;
    private RecyclerView recyclerView;
    private CelebrityStoreAdapter adapter;
    private CartController<?> wrapperAdapter;
    /**
     * lastDataList keeps the list last handed to the adapter, so an empty reply can show it again.
     */
    private List<OnlineCelebrityBean.DataBean> newDataList, dataList, lastDataList;
    /**
     * goodsList and weightInfoList are parsing scratch, replaced for every shop and every goods
     * item respectively.
     */
    private List<OnlineCelebrityBean.DataBean.ListBean> goodsList;
    private ArrayList<HashMap<String, Object>> weightInfoList;
    /**
     * Set by setStoreId, sent as the request's sort id and passed to adapter.setSortId; the store
     * id itself comes from storeInfo.
     */
    private String storeId = "";
    /**
     * Image of the last tapped goods item, used as the target of the add-to-cart animation.
     */
    private ImageView animTargetView;
    /**
     * The spec popup currently open, or null when none is open or after an add reply has closed
     * it.
     */
    private GoodsStandardPopup popupWindow = null;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * Copies the tapped item's fields into the map the popup reads and remembers its image for the
     * later animation.
     */
    @Override
    public void onGoodsClick(OnlineCelebrityBean.DataBean.ListBean clickGoodsBean, ImageView imageView) {
        animTargetView = imageView;
        HashMap<String, Object> popMap = new HashMap<>(16);
        popMap.put("goodId", clickGoodsBean.getGoods_id());
        popMap.put("goodName", clickGoodsBean.getGoods_name());
        popMap.put("isDiscount", clickGoodsBean.getIs_discount());
        popMap.put("limitNum", clickGoodsBean.getLimit_num());
        popMap.put("shopPrice", clickGoodsBean.getShop_price());
        popMap.put("discountPrice", clickGoodsBean.getDiscount_price());
        popMap.put("storeId", storeInfo.getStoreId());
        // The popup reads its specs as groups, each holding its options under "list".
        HashMap<String, Object> specGroup = new HashMap<>();
        specGroup.put("list", clickGoodsBean.getWeightInfoList());
        ArrayList<HashMap<String, Object>> specGroups = new ArrayList<>();
        specGroups.add(specGroup);
        popMap.put("list", specGroups);
        // The popup is rebuilt on every tap, replacing any earlier reference, and reports cart
        // changes back through onCartUpdated.
        popupWindow = new GoodsStandardPopup(getActivity(), popMap, 0, null);
        popupWindow.setCartUpdateListener(FastStoreGoodsFragment.this);
        popupWindow.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
    }

    public static FastStoreGoodsFragment newInstance() {
        return new FastStoreGoodsFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void initViews() {
        CartCountManager.getInstance().addListener(this);
        recyclerView = (RecyclerView) findView(R.id.fragment_simple_recycler);
        initAdapter();
    }

    /**
     * Builds a fresh layout manager and adapter on every call; parseGoodsList calls it again for
     * page 1 and for empty replies. The adapter is attached only later, inside a CartController
     * wrapper.
     */
    protected void initAdapter() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CelebrityStoreAdapter(getActivity());
        adapter.setListener(this);
    }

    @Override
    public void onTypeChanged(int position) {
    }

    @Override
    protected void onPreLoad() {
        page = 1;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        page = 1;
        // Page 1 is requested 150 ms after the lazy load starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadGoods(page);
            }
        }, 150);
    }

    @Override
    protected void initListeners() {
        // The goods' clicks are taken in initAdapter.
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CartCountManager.getInstance().removeListener(this);
    }

    private void loadGoods(int page) {
        // No request is made while the fragment has no activity, because the request needs it as
        // its context.
        if (getActivity() != null) {
            GoodsListRequest request = new GoodsListRequest("https://www.shop-service.example/Soustore/Usergoods/get_goods_list", FastStoreGoodsFragment.this, RequestCode.USERGOODS_GET_GOODS_LIST, getActivity());
            request.setPage("" + page);
            request.setStoreId(storeInfo.getStoreId());
            // The storeId field goes out as the sort id, while the store id sent alongside it
            // comes from storeInfo.
            request.setSortId(storeId);
            request.start();
        }
    }

    @Override
    public void onStatusChanged(int state) {
        // Only state 3 triggers a reload, and it reuses the current page number without resetting
        // it.
        if (state == 3) {
            loadGoods(page);
        }
    }

    @Override
    public void onLoadMore() {
        // The page number rises at once, but the request runs 1000 ms later and reads the field at
        // that moment.
        ++page;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadGoods(page);
            }
        }, 1000);
    }

    @Override
    public void onLayoutChanged(int amount, int offset, int y, int z) {

    }

    /**
     * The reply reaches onRequestSuccess under ADD_GOODS_CODE.
     */
    protected void addToCart(String goodsId, String goodsNum, String modId) {
        AddCartRequest request = new AddCartRequest("https://www.shop-service.example/Soustore/Usercart/add_cart_new", FastStoreGoodsFragment.this, RequestCode.ADD_GOODS_CODE, getActivity());
        request.setGoodsId(goodsId);
        request.setGoodsNum(goodsNum);
        request.setModId(modId);
        request.setStoreId(storeInfo.getStoreId());
        request.start();
    }

    @Override
    public void onRequestSuccess(String json, RequestCode type) {
        if (RequestCode.USERGOODS_GET_GOODS_LIST.equals(type)) {
            parseGoodsList(json);
        } else if (RequestCode.ADD_GOODS_CODE.equals(type)) {
            // FastStoreParser.isBusy decides the host activity type: false casts to
            // HomeFastStoreActivity, true to ExampleStoreActivity.
            if (!FastStoreParser.isBusy) {
                ((HomeFastStoreActivity) getActivity()).addAnimal(animTargetView);
            } else {
                ((ExampleStoreActivity) getActivity()).addAnimal(animTargetView);
            }
            FastStoreParser.parseCartCount(json);
            // After an add reply the popup is dismissed and cleared, so the next tap builds a new
            // one.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
    }

    // 解析商品列表
    private void parseGoodsList(String json) {
        // Both lists are new on every reply; on later pages dataList is filled from the adapter's
        // current list before the new shops are added.
        newDataList = new ArrayList<>();
        dataList = new ArrayList<>();
        try {
            JSONObject jsObj = new JSONObject(json);
            JSONArray dataArr = jsObj.optJSONArray("data");
            if (dataArr != null && dataArr.length() > 0) {
                for (int i = 0; i < dataArr.length(); i++) {
                    goodsList = new ArrayList<>();
                    OnlineCelebrityBean.DataBean dataBean = new OnlineCelebrityBean.DataBean();
                    JSONObject dataObj = dataArr.optJSONObject(i);
                    JSONArray goodsArr = dataObj.optJSONArray("list");
                    String shopName = dataObj.optString("shop_name");
                    // This local storeId hides the field inside the loop; the shop's store_id is
                    // put on the shop bean and on each of its goods.
                    String storeId = dataObj.optString("store_id");
                    dataBean.setShop_name(shopName);
                    dataBean.setStore_id(storeId);
                    if (goodsArr != null && goodsArr.length() > 0) {
                        for (int j = 0; j < goodsArr.length(); j++) {
                            OnlineCelebrityBean.DataBean.ListBean listBean = new OnlineCelebrityBean.DataBean.ListBean();
                            JSONObject listObj = goodsArr.optJSONObject(j);
                            String goodsId = listObj.optString("goods_id");
                            String goodsName = listObj.optString("goods_name");
                            String goodsDesc = listObj.optString("goods_desc");
                            String goodsIcon = listObj.optString("goods_icon");
                            String goodsImg = listObj.optString("goods_img");
                            String goodsWeight = listObj.optString("goods_weight");
                            String shopPrice = listObj.optString("shop_price");
                            String isRecomm = listObj.optString("is_recomm");
                            String cartNum = listObj.optString("cart_num");
                            String isDiscount = listObj.optString("is_discount");
                            listBean.setGoods_id(goodsId);
                            listBean.setIs_discount(isDiscount);
                            listBean.setGoods_name(goodsName);
                            listBean.setGoods_desc(goodsDesc);
                            listBean.setGoods_icon(goodsIcon);
                            listBean.setGoods_img(goodsImg);
                            listBean.setGoods_weight(goodsWeight);
                            listBean.setShop_price(shopPrice);
                            listBean.setIs_recomm(isRecomm);
                            listBean.setCart_num(cartNum);
                            listBean.setStore_id(storeId);
                            weightInfoList = new ArrayList<>();
                            JSONArray jsonArray = listObj.optJSONArray("weight_info");
                            // A missing weight_info array leaves an empty spec list instead of
                            // failing.
                            for (int k = 0; jsonArray != null && k < jsonArray.length(); k++) {
                                HashMap<String, Object> weightInfoMap = new HashMap<>();
                                // The first spec is preselected: with three specs, isSelect is
                                // true, false, false.
                                boolean isSelect = k == 0;
                                JSONObject jsonObject = jsonArray.optJSONObject(k);
                                String modId = jsonObject.optString("mod_id");
                                String goodsWeightStandard = jsonObject.optString("goods_weight");
                                String goodsNumber = jsonObject.optString("goods_num");
                                String marketPrice = jsonObject.optString("market_price");
                                String shopPriceStandard = jsonObject.optString("shop_price");
                                String sellNum = jsonObject.optString("sell_num");
                                weightInfoMap.put("modId", modId);
                                weightInfoMap.put("goodsWeight", goodsWeightStandard);
                                weightInfoMap.put("goodsNumber", goodsNumber);
                                weightInfoMap.put("marketPrice", marketPrice);
                                weightInfoMap.put("shopPrice", shopPriceStandard);
                                weightInfoMap.put("sell_num", sellNum);
                                weightInfoMap.put("isSelect", isSelect);
                                weightInfoList.add(weightInfoMap);
                            }
                            listBean.setWeightInfoList(weightInfoList);
                            goodsList.add(listBean);
                        }
                    }
                    dataBean.setList(goodsList);
                    newDataList.add(dataBean);
                }
                // pageSize is set from page 1: if page 1 returns 10 shops, a page 2 with 4 shops
                // is below 10 and gets the no-more footer.
                if (page == 1) {
                    pageSize = newDataList.size();
                }
                // Later pages append to what the adapter already shows and refresh the existing
                // wrapper in place.
                if (page > 1) {
                    // 加载更多：合并之前和新加载的数据
                    dataList.addAll(adapter.getStoreList());
                    dataList.addAll(newDataList);
                    adapter.setStoreList(dataList);
                    wrapperAdapter.notifyDataSetChanged();
                } else {
                    // 设置适配器
                    initAdapter();
                    dataList.addAll(newDataList);
                    adapter.setStoreList(dataList);
                    adapter.setSortId(storeId);
                    wrapperAdapter = new CartController<>(adapter);
                    wrapperAdapter.setFooterLayout(R.layout.footer_view);
                    recyclerView.setAdapter(wrapperAdapter);
                    wrapperAdapter.setLoadMoreListener(FastStoreGoodsFragment.this);
                }
                lastDataList = dataList;
                if (dataArr.length() < pageSize) {
                    // 没有更多数据时，底部换成无更多数据的视图
                    if (page > 1) {
                        adapter.setStoreList(lastDataList);
                    } else {
                        adapter.setStoreList(newDataList);
                    }
                    // A new wrapper with the no-more footer replaces the current one; unlike the
                    // page-1 wrapper, it is not given the load-more listener.
                    wrapperAdapter = new CartController<>(adapter);
                    wrapperAdapter.setFooterLayout(R.layout.no_loadmore_item);
                    recyclerView.setAdapter(wrapperAdapter);
                    if (page > 1) {  // 只在加载更多时滚动到底部
                        // Scrolls to the last position of the wrapper, which is its footer.
                        layoutManager.scrollToPosition(wrapperAdapter.getItemCount() - 1);//让RecyclerView滚动到底部
                        wrapperAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // An empty or missing data array rebuilds the adapter around lastDataList and
                // shows the no-more footer.
                initAdapter();
                // 当前获取的为空时，则使用之前保存的数据
                adapter.setStoreList(lastDataList);
                wrapperAdapter = new CartController<>(adapter);
                wrapperAdapter.setFooterLayout(R.layout.no_loadmore_item);
                recyclerView.setAdapter(wrapperAdapter);
                layoutManager.scrollToPosition(wrapperAdapter.getItemCount() - 1);//让RecyclerView滚动到底部
                wrapperAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, so a reply that is not a JSON object
            // is logged and the adapter is left untouched.
            e.printStackTrace();
        }
    }

    /**
     * Failed requests change nothing on screen and are not retried.
     */
    @Override
    public void onRequestFailed(String msg, RequestCode id) {
    }

    @Override
    public void onCartUpdated(String response, View itemView, String listName, String style, String goodsNumber, String shopPrice, String modId, boolean clickState) {
        // The popup has already sent the chosen spec to the cart; its reply is handled as this
        // fragment's own add reply.
        onRequestSuccess(response, RequestCode.ADD_GOODS_CODE);
    }

    @Override
    public void onCartCountChanged(String count) {

    }
}
