/*
 * A two-pane product browser for delivery goods, with categories on the left and a paged goods
 * list on the right. lazyLoad waits 150 ms and then fetches the categories. When they arrive, the
 * first category is selected and its goods are fetched page by page into goodsList, which the
 * right list's adapter shows. Adding an item (directly if it has one spec, or through the spec
 * popup if it has several) sets selectedGoods, modId and goodsNum. buildOrderInfo then turns these
 * into cartGoodsList and goodsPrice before the order confirmation screen is started. Both network
 * replies come back through onRequestSuccess and onRequestFailed, and are told apart by their
 * RequestCode.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.DistributionGoodsRequest;
import com.norraren.sousoudaojia.request.SecondSortRequest;
import com.norraren.baseutils.base.BaseLazyFragment;
import com.norraren.sousoudaojia.fragment.newsoulive.view.PullLoadMoreRecyclerView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.GoodsDetialsActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.SureOrderActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.FastStoreLeftAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.FastStoreRightListAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.FastStoreRightRecyclerAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.SortListAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.FastStoreDisTribitonLeftBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.FastStoreDisTribitonRightBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.GoodsInfoModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.GoodsStoreInfoModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.utils.GoodsStandardPopup;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.CustomViewPager;
import com.norraren.sousoudaojia.view.FastStoreScrollViewForListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @描述 配送商品Fragment
 */
public class DistributionGoodsFragment extends BaseLazyFragment implements PullLoadMoreRecyclerView
        .OnPullLoadMoreListener, PullLoadMoreRecyclerView.OnLoadMoreListener, GoodsStandardPopup.CartUpdateListener {

    /**
     * Root layout, used as the anchor view when the spec popup is shown at the bottom.
     */
    private LinearLayout distributionLayout;
    private RecyclerView leftRecyclerView;
    private FastStoreScrollViewForListView leftList;
    private SortListAdapter sortListAdapter;
    private FastStoreLeftAdapter leftAdapter;
    /**
     * Parsed category reply, replaced on each category response and read by both click listeners
     * for sort ids.
     */
    private FastStoreDisTribitonLeftBean sortData;
    private RecyclerView rightRecyclerView;
    private FastStoreScrollViewForListView rightList;

    private FastStoreRightRecyclerAdapter goodsListAdapter;
    private FastStoreRightListAdapter rightAdapter;
    private FastStoreDisTribitonRightBean goodsData;
    /**
     * Parent category sent with the category request; set it through setCategoryId before lazyLoad
     * fires.
     */
    private String categoryId;
    /**
     * One-based page of the goods request; it is reset to 1 on each new category and moved back on
     * a failed load.
     */
    private int pageIndex = 1;
    /**
     * Goods from every page loaded so far for the current category; positions from the right
     * adapter index into it.
     */
    private List<FastStoreDisTribitonRightBean.DataBean> goodsList = new ArrayList<>();
    private String modId = "";
    private String goodsNum = "";
    private double goodsPrice = 0;
    /**
     * Size of page 1, used as the page size: a later page shorter than this is taken as the last
     * page.
     */
    private int totalGoodsCount;//第一页数据条数
    private String sortId;//分类Id
    private int selectedSortPosition;//选中sortPosition
    private int statusBarHeight;//状态栏的高度
    /**
     * Goods, spec id (modId) and quantity (goodsNum) chosen by an add action; buildOrderInfo reads
     * all three.
     */
    private FastStoreDisTribitonRightBean.DataBean selectedGoods;
    /**
     * Position saved in onAddClick so that onCartUpdated can find the goods again after the popup
     * closes.
     */
    private int selectedGoodsPosition;
    private ArrayList<GoodsStoreInfoModel> cartGoodsList = new ArrayList<>();//购物车商品list
    private GoodsStandardPopup specPopup = null;

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_distribution_goods;
    }

    @Override
    protected void initViews() {
        distributionLayout = (LinearLayout) findView(R.id.faststore_distribiton_ll);
        leftList = (FastStoreScrollViewForListView) findView(R.id.faststore_distribiton_leftlist);
        leftAdapter = new FastStoreLeftAdapter(getActivity());
        leftList.setAdapter(leftAdapter);
        rightList = (FastStoreScrollViewForListView) findView(R.id.faststore_distribiton_rightlist);
        rightAdapter = new FastStoreRightListAdapter(getActivity());
        rightList.setAdapter(rightAdapter);
    }

    @Override
    protected void onPreLoad() {
        Rect frame = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible window frame lies below the status bar, so its value is taken as
        // the status bar height. It stays 0 until this runs.
        statusBarHeight = frame.top;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Each lazy load starts goods paging over, because the category reply loads page 1 anyway.
        this.pageIndex = 1;
        // The category request is delayed 150 ms on the main thread. requestSecondSort checks for
        // a detached fragment, since this can fire after the fragment is gone.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestSecondSort();
            }
        }, 150);
    }

    @Override
    protected void initListeners() {
        leftAdapter.setOnSortClickListener(new FastStoreLeftAdapter.OnSortSelectListener() {// 一级菜单的点击事件
            @Override
            public void onSortSelected(int position) {
                // Tapping the category already selected does nothing. Note that the position is
                // stored before sortData is checked.
                if (selectedSortPosition != position) {
                    selectedSortPosition = position;
                    if (sortData != null) {
                        if (sortData.getData().size() > 0) {
                            pageIndex = 1;
                            leftAdapter.setSelectedPosition(position);
                            sortId = sortData.getData().get(position).getSort_id();
                            //清空数据
                            rightList.reset();
                            requestGoodsData();
                        }
                    }
                }
            }
        });

        rightAdapter.setOnItemClickListener(new FastStoreRightListAdapter.OnRightListClickListener() {
            @Override
            public void onItemClick(int position) {//item点击事件
                Intent intent = new Intent(getActivity(), GoodsDetialsActivity.class);
                // The goods' first spec (index 0) supplies weight, price and stock, so weight_info
                // must hold at least one entry here.
                intent.putExtra("goods_id", goodsList.get(position).getGoods_id());
                intent.putExtra("goods_img", goodsList.get(position)
                        .getImage());
                intent.putExtra("goods_name", goodsList.get(position)
                        .getGoods_name());
                intent.putExtra("goods_weight", goodsList.get(position)
                        .getWeight_info().get(0).getGoods_weight());
                intent.putExtra("shop_price", goodsList.get(position)
                        .getWeight_info().get(0).getShop_price());
                intent.putExtra("goods_num", goodsList.get(position)
                        .getWeight_info().get(0).getGoods_num());
                intent.putExtra("sort_id", sortData.getData().get(selectedSortPosition)
                        .getSort_id());
                intent.putExtra("selectPosition", position);
                intent.putExtra("store_id", storeInfo.getStoreId());
                intent.putExtra("isDistribution", true);
                getActivity().startActivity(intent);
            }

            @Override
            public void onAddClick(int position) {
                selectedGoodsPosition = position;
                // More than one spec opens the chooser. Exactly one orders quantity 1 of it right
                // away. A null or empty spec list makes the tap do nothing.
                if (goodsList.get(position).getWeight_info() != null && goodsList.get(position).getWeight_info().size() > 1) {//多规格弹窗
                    showSpecPopup(position);
                } else if (goodsList.get(position).getWeight_info() != null
                        && goodsList.get(position).getWeight_info().size() == 1) {//单规格直接下单
                    goodsNum = "1";
                    selectedGoods = goodsList.get(position);
                    modId = selectedGoods.getWeight_info().get(0).getMod_id();
                    // buildOrderInfo must run before the intent is built, because it fills
                    // cartGoodsList and goodsPrice, which are put in as extras.
                    buildOrderInfo();
                    Intent intent = new Intent(getActivity(), SureOrderActivity.class);
                    intent.putExtra("isFast", true);
                    intent.putExtra("isDistribution", true);
                    intent.putExtra("modId", modId);
                    intent.putExtra("goodsNum", goodsNum);
                    intent.putExtra("list", cartGoodsList);
                    intent.putExtra("goodsPrice", goodsPrice);
                    startActivity(intent);
                }
            }
        });

        // 分类右侧list的上拉加载
        rightList.setOnLoaderMoreListner(new FastStoreScrollViewForListView
                .OnLoaderMoreListener() {

            @Override
            public void onLoadMore() {// 右侧List的上拉加载事件
                // After a 1000 ms delay the next page is requested. onRequestFailed moves
                // pageIndex back if that page fails.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex++;
                        requestGoodsData();
                    }
                }, 1000);
            }
        });
    }


    private void showSpecPopup(int position) {
        // Packs the goods' discount fields and store id into the map the popup reads.
        HashMap<String, Object> values = new HashMap<>();
        values.put("goodId", goodsList.get(position).getGoods_id());
        values.put("goodName", goodsList.get(position).getGoods_name());
        values.put("isDiscount", goodsList.get(position).getIs_discount());
        values.put("limitNum", goodsList.get(position).getLimit_num());
        values.put("discountPrice", goodsList.get(position).getDiscount_price());
        values.put("storeId", storeInfo.getStoreId());
        // The popup reads its specs as groups, each holding its options under "list".
        HashMap<String, Object> specGroup = new HashMap<>();
        specGroup.put("list", buildWeightList(position));
        ArrayList<HashMap<String, Object>> specGroups = new ArrayList<>();
        specGroups.add(specGroup);
        values.put("list", specGroups);
        // Kept in specPopup so that onCartUpdated can dismiss it once the order screen is
        // launched.
        specPopup = new GoodsStandardPopup(getActivity(), values, 1, null);
        specPopup.setCartUpdateListener(this);
        specPopup.showAtLocation(distributionLayout, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Turns each spec of the goods at position into a map. Only the first map has isSelect true,
     * so the popup opens with spec 0 chosen. An empty spec list gives an empty result.
     */
    private ArrayList<HashMap<String, Object>> buildWeightList(int position) {
        List<FastStoreDisTribitonRightBean.DataBean.WeightInfoBean> weightInfo = goodsList.get(position)
                .getWeight_info();
        ArrayList<HashMap<String, Object>> values = new ArrayList<>();
        if (weightInfo.size() > 0) {
            for (int i = 0; i < weightInfo.size(); i++) {
                FastStoreDisTribitonRightBean.DataBean.WeightInfoBean info = weightInfo.get(i);
                HashMap<String, Object> map = new HashMap<>();
                boolean isSelect = i == 0 ? true : false;
                map.put("modId", info.getMod_id());//重量ID
                map.put("goodsWeight", info.getGoods_weight());//重量
                map.put("goodsNumber", info.getGoods_num());//库存
                map.put("marketPrice", info.getMarket_price());//原价
                map.put("shopPrice", info.getShop_price());//现价
                map.put("sell_num", info.getSell_num());//已购物车数量
                map.put("isSelect", isSelect);
                values.add(map);
            }
        }
        return values;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CustomViewPager viewpager = (CustomViewPager) getActivity().findViewById(R.id.faststore_arrivehome_viewpager);
        TabLayout mTablayout = (TabLayout) getActivity().findViewById(R.id.m_faststore_tablelayout);
        // The list height is the pager height less 28 dp and 45 dp, the status bar and 20 px. For
        // example, at density 3 a 1600 px pager with a 72 px status bar gives 1600 - 84 - 135 - 72
        // - 20 = 1289 px.
        int listHeight = viewpager.getHeight() - ScreenUtil.dip2px(getActivity(), 28) - ScreenUtil.dip2px(getActivity(),
                45) - statusBarHeight - 20;
        // Both lists get the same fixed height, so each scrolls on its own inside the pager.
        if (rightList != null && leftList != null) {//给左右的listView设置高度(根据实际情况)
            ViewGroup.LayoutParams layoutParams = rightList.getLayoutParams();
            layoutParams.height = listHeight;
            rightList.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams leftParams = leftList.getLayoutParams();
            leftParams.height = listHeight;
            leftList.setLayoutParams(leftParams);
        }
    }

    /**
     * 二级分类列表
     */
    private void requestSecondSort() {
        // Skipped when the fragment has no activity, because the request needs it as its context.
        if (getActivity() != null) {
            SecondSortRequest secondSortRequest = new SecondSortRequest("https://www.store.example/Store/Usergoods/get_second_sort",
                    DistributionGoodsFragment.this, RequestCode.SOU_STORE_GETSECOND_SORT, getActivity());
            // categoryId picks which parent category's children come back; storeInfo supplies the
            // store.
            secondSortRequest.setSortId(categoryId);
            secondSortRequest.setStoreId(storeInfo.getStoreId());
            secondSortRequest.send();
        }
    }

    /**
     * 配送商品请求
     */
    private void requestGoodsData() {
        // Fetches page pageIndex of the goods for sortId. The reply appends to goodsList or, on
        // page 1, replaces it.
        DistributionGoodsRequest distributionGoodsRequest = new DistributionGoodsRequest(
                "https://www.store.example/Store/Usergoods/get_distribution_goods", DistributionGoodsFragment.this,
                RequestCode.SOU_STORE_DISTRIBUTION_GOODS, getActivity());
        distributionGoodsRequest.setSortId(sortId);
        distributionGoodsRequest.setStoreId(storeInfo.getStoreId());
        distributionGoodsRequest.setPage("" + pageIndex);
        distributionGoodsRequest.send();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode code) {
        if (RequestCode.SOU_STORE_GETSECOND_SORT.equals(code)) {
            // The previous category list is emptied before the new reply replaces sortData.
            if (sortData != null && sortData.getData().size() > 0) {
                sortData.getData().clear();
            }
            sortData = new Gson().fromJson(result, FastStoreDisTribitonLeftBean.class);
            leftAdapter.setSortList(sortData.getData());
            // The first category is highlighted before checking whether any came back. With an
            // empty reply, the right list keeps its current goods.
            leftAdapter.setSelectedPosition(0);
            if (sortData.getData() != null && sortData.getData().size() > 0) {
                pageIndex = 1;
                selectedSortPosition = 0;
                sortId = sortData.getData().get(0).getSort_id();
                rightList.reset();//清空右列表的数据
                requestGoodsData();
            }
        } else if (RequestCode.SOU_STORE_DISTRIBUTION_GOODS.equals(code)) {
            // Page 1 replaces the list, and later pages append to it.
            if (pageIndex == 1) {
                if (goodsList != null) {
                    goodsList.clear();
                }
            }
            goodsData = new Gson().fromJson(result, FastStoreDisTribitonRightBean.class);
            if (pageIndex == 1) {
                // The size of page 1 sets the page size. For example, if page 1 has 10 items,
                // totalGoodsCount is 10. A page 2 of 10 keeps loading on, and a page 3 of 4 turns
                // loading off.
                totalGoodsCount = goodsData.getData().size();
            }
            // An empty page, including an empty page 1, marks the end of the list and stops
            // further loads.
            if (goodsData.getData().size() < 1) {
                rightList.setNoMoreData();
                rightList.setmIsNeedLoader(false);
            } else {
                if (goodsData.getData().size() < totalGoodsCount) {
                    rightList.setmIsNeedLoader(false);
                } else {
                    if (goodsData != null && goodsData.getData().size() >= totalGoodsCount) {
                        rightList.setmIsNeedLoader(true);
                    }
                }
                if (goodsData.getData() != null && goodsData.getData().size() > 0) {
                    for (int i = 0; i < goodsData.getData().size(); i++) {
                        goodsList.add(goodsData.getData().get(i));
                    }
                }
            }
            // loadComplete runs on every goods reply, so the list leaves its loading state even
            // when no goods were added.
            rightList.loadComplete();
            rightAdapter.setGoodsList(goodsList);
        }
    }

    @Override
    public void onRequestFailed(String result, RequestCode code) {
        if (RequestCode.SOU_STORE_DISTRIBUTION_GOODS.equals(code)) {
            // Moving back one page lets the next load-more retry the page that failed. Page 1 is
            // never moved below 1.
            if (pageIndex > 1) {
                pageIndex--;
            }
            rightList.loadComplete();
        }
    }

    /**
     * 关于上拉加载,下拉刷新
     */
    @Override
    public void onLoadMore() {
        // Requests the next page at once, unlike the list's own listener, which waits 1000 ms.
        pageIndex = pageIndex + 1;
        requestGoodsData();
    }

    @Override
    public void onRefresh() {
    }

    public void onLoadMoreFinish() {
    }


    /**
     * Builds a one-store, one-goods order from selectedGoods, modId and goodsNum, writing
     * cartGoodsList and goodsPrice. Call it only after all three are set.
     */
    private void buildOrderInfo() {//构建规格
        ArrayList<HashMap<String, Object>> values = new ArrayList<>();
        // specIndex ends as the last spec whose mod id equals modId, or stays 0 if none match. For
        // example, with specs "a", "b", "c" and modId "b" it is 1.
        int specIndex = 0;
        if (selectedGoods.getWeight_info().size() > 0) {
            for (int i = 0; i < selectedGoods.getWeight_info().size(); i++) {
                FastStoreDisTribitonRightBean.DataBean.WeightInfoBean info = selectedGoods.getWeight_info()
                        .get(i);
                if (TextUtils.equals(info.getMod_id(), modId)) {
                    specIndex = i;
                }
                HashMap<String, Object> map = new HashMap<>();
                boolean isSelect = i == 0 ? true : false;
                map.put("modId", info.getMod_id());//重量ID
                map.put("goodsWeight", info.getGoods_weight());//重量
                map.put("goodsNumber", info.getGoods_num());//库存
                map.put("marketPrice", info.getMarket_price());//原价
                map.put("shopPrice", info.getShop_price());//现价
                map.put("sell_num", info.getSell_num());//已购物车数量
                map.put("isSelect", isSelect);
                values.add(map);
            }
        }
        // Clearing first means the list sent to the order screen holds only this purchase, never
        // items from an earlier tap.
        cartGoodsList.clear();
        ArrayList<GoodsInfoModel> goodsInfo = new ArrayList<>();
        // The stored weight and price come from the spec matching modId, while the full spec list is
        // attached as the last argument.
        GoodsInfoModel goodsInfoModel = new GoodsInfoModel("",
                "",
                selectedGoods.getGoods_id(),
                selectedGoods.getGoods_name(),
                selectedGoods.getGoods_desc(),
                "",
                goodsNum,
                "",
                selectedGoods.getWeight_info().get(specIndex).getGoods_weight(),
                selectedGoods.getWeight_info().get(specIndex).getShop_price(),
                selectedGoods.getDiscount_price(),
                selectedGoods.getIs_discount(),
                selectedGoods.getLimit_num(),
                "",
                values);
        goodsInfo.add(goodsInfoModel);
        GoodsStoreInfoModel storeInfoMode = new
                GoodsStoreInfoModel(storeInfo.getStoreId(), storeInfo.getStoreName(),
                true, goodsInfo);
        cartGoodsList.add(storeInfoMode);

        // When the discount flag is "1", the discount price is used; otherwise the matching spec's
        // shop price is used. For example, a quantity of "2" at a price of "9.5" gives 19.0.
        // goodsNum must parse as an integer and the price as a double, or a NumberFormatException
        // is thrown.
        if (TextUtils.equals(selectedGoods.getIs_discount(), "1")) {//price = goods_num * price
            goodsPrice = Integer.valueOf(goodsNum) * Double.valueOf(selectedGoods.getDiscount_price());
        } else {
            goodsPrice = Integer.valueOf(goodsNum) * Double.valueOf(selectedGoods.getWeight_info()
                    .get(specIndex).getShop_price());
        }
    }


    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onCartUpdated(String response, View v, String price, String number, String
            mod_id, String attrIds, String selectedText, boolean isAdd) {
        // The popup reports the chosen quantity and spec. These replace the add-state fields
        // before buildOrderInfo reads them.
        goodsNum = number;
        // The goods are looked up by the position saved in onAddClick, so goodsList must not have
        // changed since the popup opened.
        selectedGoods = goodsList.get(selectedGoodsPosition);
        modId = mod_id;
        buildOrderInfo();
        Intent intent = new Intent(getActivity(), SureOrderActivity.class);
        intent.putExtra("isFast", true);
        intent.putExtra("isDistribution", true);
        // The order screen receives the spec id and quantity reported by the popup, and the
        // modId field holds the same spec id.
        intent.putExtra("modId", mod_id);
        intent.putExtra("goodsNum", number);
        // cartGoodsList is an ArrayList, so it travels as a serializable extra, and its models
        // must be serializable too.
        intent.putExtra("list", cartGoodsList);
        intent.putExtra("goodsPrice", goodsPrice);
        startActivity(intent);
        // The popup is dismissed after the order screen is started, and only if it is still
        // showing.
        if (specPopup != null && specPopup.isShowing()) {
            specPopup.dismiss();
        }
    }
}
