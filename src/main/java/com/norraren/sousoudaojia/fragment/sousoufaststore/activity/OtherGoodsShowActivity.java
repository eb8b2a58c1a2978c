/*
 * Shows one category of store goods as a paged three-column grid and lets the user add items to
 * the cart. The intent extras set the title, type, sort id and store. Type "1" uses
 * OtherGoodsAdapter2 and any other type uses FavorableMoreAdapter, and the parsing and add flows
 * branch on that same value. Refresh and load-more call loadRedNetInfo with page, and
 * handleGoodsListResponse either replaces or appends the adapter list depending on page. An add
 * tap opens GoodsStandardPopup, whose reply goes through handleAddGoodsResponse to play the
 * fly-to-cart animation and broadcast the new count through CartCountManager, which this screen
 * joins in initViews and leaves in onDestroy.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.request.AddCartRequest;
import com.norraren.sousoudaojia.request.GoodsInfoRequest;
import com.norraren.sousoudaojia.request.RedNetInfoRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.view.PullLoadMoreRecyclerView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.callback.CartCountManager;
import com.norraren.sousoudaojia.fragment.sousoufaststore.callback.FastStoreListener;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.FavorableMoreAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.OtherGoodsAdapter2;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.FavorableZoneMoreBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.OtherGoodsBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.StoreShoppingCartActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.utils.CartAnimalUtils;
import com.norraren.sousoudaojia.fragment.sousoufaststore.utils.GoodsStandardPopup;
import com.norraren.baseutils.b.GridSpacingItemDecoration;
import com.norraren.sousoudaojia.fragment.sousoufaststore.utils.view.cart.CartController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更多商品页面
 * 其中goodsList是商品的集合、page是当前页数，默认是1、type货品类型
 */
public class OtherGoodsShowActivity
        extends BaseNewSuperActivity
        implements PullLoadMoreRecyclerView.OnPullLoadMoreListener, FastStoreListener, OtherGoodsAdapter2.OnSpecSelectListener, FavorableMoreAdapter.MoreAddCallback, GoodsStandardPopup.CartUpdateListener {
    private String title = ""; // 用户点击之后传过来的标题
    private LinearLayout backLayout; // 返回的控件
    private TextView titleView; // 标题的控件
    private PullLoadMoreRecyclerView pullLoadMoreView;
    private RecyclerView recyclerView;
    private OtherGoodsAdapter2 goodsAdapter;
    private GridLayoutManager layoutManager;
    /**
     * Rebuilt on every list reply, so it holds only the page just parsed for type "1"; the adapter
     * keeps the merged list.
     */
    private List<OtherGoodsBean.DataBean.InfoBean> goodsList;
    /**
     * Reset to 1 on refresh and status changes, raised before a load-more request, and lowered
     * again when that request fails, so it names the page last loaded.
     */
    private int page = 1; // 页码
    private String type = ""; // 货品类型
    private FavorableMoreAdapter favorableAdapter;
    /**
     * Both lists are recreated per list reply: discountList holds only the newest parsed page, and
     * favorableList is the merged list handed to FavorableMoreAdapter.
     */
    private List<FavorableZoneMoreBean.DataBean.DiscountListBean> favorableList, discountList;
    private CartController cartController;
    /**
     * Passed to the adapter only when page 1 is loaded.
     */
    private String sortId;
    private RelativeLayout mainContainer;
    /**
     * Replaced by each loadRedNetInfo call, so only the newest list request is referenced.
     */
    private RedNetInfoRequest redNetRequest;
    private List<OtherGoodsBean.DataBean.InfoBean> infoList;
    private List<FavorableZoneMoreBean.DataBean.DiscountListBean> pendingDiscountList;
    @SuppressLint("StaticFieldLeak")
    private static TextView cartCountView; // 购物车数量
    @SuppressLint("StaticFieldLeak")
    public static Activity activeInstance; // 当前activity实例
    private int cartCount = 0; // 购物车数量
    private ImageView cartImage; // 购物车
    /**
     * Set by onCartUpdated just before the add reply is handled, then shown by both the flying
     * animation and the badge.
     */
    private String addedCountText = ""; // 添加进购物车数量
    /**
     * Starts as the intent extra, but the add handlers overwrite it, and later list loads and add
     * requests use the new value; when empty, loadRedNetInfo falls back to storeInfo.
     */
    private String storeId; // 店铺id
    /**
     * Dismissed and cleared as soon as an add reply arrives.
     */
    private GoodsStandardPopup specPopup = null; // 加购选品物
    /**
     * Set by the add handlers so addAnimal knows where the flight starts.
     */
    private ImageView clickedImageView; // 这个是点击的图片控件 用作传值

    @Override
    protected int getLayoutId() {
        return R.layout.othergoodsshow_activity;
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initViews() {
        // Records this screen in the shared open-activity list and as the current instance.
        AppConstants.openActivities.add(this);
        activeInstance = this;
        // Must run before initRecyclerView, because type decides which adapter is installed.
        initIntentData();
        // Matched by removeListener in onDestroy; until then cart count broadcasts reach
        // onCartCountChanged.
        CartCountManager.getInstance().addListener(this);
        backLayout = (LinearLayout) findView(R.id.back_ll);
        titleView = (TextView) findView(R.id.title_tv);
        pullLoadMoreView = (PullLoadMoreRecyclerView) findView(R.id.other_goods_rc);
        cartImage = (ImageView) findView(R.id.xuanfu_cart_image);
        cartCountView = (TextView) findView(R.id.goods_show_number_tv);
        mainContainer = (RelativeLayout) findView(R.id.main_container);
        initRecyclerView();
    }

    @Override
    protected void initData() {
        titleView.setText(title); // 设置用户点击的标题
        // page already starts at 1, so this first load goes through the replace branch of
        // handleGoodsListResponse.
        loadRedNetInfo(1);
        loadCartCount();
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        cartImage.setOnClickListener(this);
    }

    private void initIntentData() {
        // A missing extra gives null; a null type fails the "1" checks, so the favorable adapter
        // and its parse branch are used.
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        sortId = getIntent().getStringExtra("sort_id");
        storeId = getIntent().getStringExtra("store_id");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CartCountManager.getInstance().removeListener(this);
    }

    private void initRecyclerView() {
        recyclerView = pullLoadMoreView.getRecyclerView();
        recyclerView.setVerticalScrollBarEnabled(true);
        // The spinner stays until the first list reply or failure calls setPullLoadMoreCompleted.
        pullLoadMoreView.setRefreshing(true); // 设置刷新
        pullLoadMoreView.setFooterViewText("加载中");
        pullLoadMoreView.setGridLayout(3);
        layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        pullLoadMoreView.addItemDecoration(new GridSpacingItemDecoration(3, 1, false));
        pullLoadMoreView.setOnPullLoadMoreListener(this);
        // Exactly one adapter is created, so goodsAdapter is null for non-"1" types and
        // favorableAdapter is null for type "1"; the parse branches rely on this.
        if (!TextUtils.equals("1", type)) {
            favorableAdapter = new FavorableMoreAdapter(context);
            pullLoadMoreView.setAdapter(favorableAdapter);
            favorableAdapter.setAddCallback(this);
        } else {
            goodsAdapter = new OtherGoodsAdapter2(context);
            goodsAdapter.setOnSpecSelectListener(this);
            pullLoadMoreView.setAdapter(goodsAdapter);
        }
    }

    /**
     * 添加抛物线动画
     *
     * @param v
     */
    public void addAnimal(View v) {
        //创建出该控件对应的动画对象
        final CartAnimalUtils animal = new CartAnimalUtils(this);
        // The number just added, which the animation shows while flying.
        animal.setText(addedCountText);
        //设置起始点位置
        int[] location = new int[2];
        // Window coordinates of the tapped image become the start point; the badge's window
        // coordinates below become the end point.
        v.getLocationInWindow(location);
        animal.setStartPosition(new Point(location[0], location[1]));
        //把动画控件添加到DecorView中显示
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.addView(animal);
        int[] loca = new int[2];
        // The badge briefly shows the added amount rather than the total until a later count
        // update writes the total.
        cartCountView.setText(addedCountText);
        cartCountView.getLocationInWindow(loca);
        animal.setEndPosition(new Point(loca[0], loca[1]));
        animal.startAnim();
    }

    // 判断是否全部加载了点击“点击加载更多”
    private int computeFooterState(int currentNumber, List<OtherGoodsBean.DataBean.InfoBean> info) {
        // Returns 3 only when at least 12 items are expected and the compared list has exactly
        // that many, otherwise 1; for example 12 with 12 items gives 3, 12 with 10 gives 1, and 5
        // gives 1. Non-"1" types compare discountList and ignore info.
        if (currentNumber >= 12) {
            if ("1".equals(type)) {
                return (info.size() == currentNumber) ? 3 : 1;
            } else {
                return (discountList.size() == currentNumber) ? 3 : 1;
            }
        } else {
            return 1;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回点击
            case R.id.back_ll:
                finish();
                break;
            // 悬浮购物车
            case R.id.xuanfu_cart_image:
                Intent intent = new Intent(this, StoreShoppingCartActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 列表刷新
     */
    @Override
    public void onRefresh() {
        // With page back at 1, the reply replaces the adapter list instead of appending to it.
        page = 1;
        loadRedNetInfo(page);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Advanced before the request; onRequestFailed steps it back so the next load-more asks
        // for the same page again.
        page++;
        loadRedNetInfo(page);
    }

    /**
     * 购物车商品数量
     *
     * @param number
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onCartCountChanged(String number) {
        // "0" hides the badge; any other value is parsed, and a null or non-numeric string throws
        // NumberFormatException here, which is not caught.
        if (!TextUtils.equals("0", number)) {
            cartCount = Integer.parseInt(number);
            cartCountView.setVisibility(View.VISIBLE);
            cartCountView.setText(cartCount + "");
        } else {
            cartCountView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 刷新数据
     */
    @Override
    public void onStatusChanged(int id) {
        // Ids 4 and 6 both reload page 1 and the cart count; every other id is ignored.
        if (id == 4) {
            page = 1;
            loadRedNetInfo(page);
            loadCartCount();
        } else if (id == 6) {
            page = 1;
            loadRedNetInfo(page);
            loadCartCount();
        }
    }

    private void loadCartCount() {
        // Uses goods type "0"; the reply is matched by USERGOODS_GET_GOODS_INFO and handled by
        // handleCartInfoResponse.
        GoodsInfoRequest request = new GoodsInfoRequest("https://www.shop-service.example/Soustore/Usergoods/goods_detail_cart", this, RequestCode
                .USERGOODS_GET_GOODS_INFO, this);
        request.setGoodsType("0");
        request.send();
    }

    /**
     * 热销列表显示接口
     *
     * @param currentPage
     */
    private void loadRedNetInfo(int currentPage) {
        // The reply is matched by USERGOODS_RED_NET_INFO in onRequestSuccess.
        redNetRequest = new RedNetInfoRequest("https://www.shop-service.example/Soustore/Usergoods/red_net_info", this, RequestCode
                .USERGOODS_RED_NET_INFO, this);
        // Prefers the store set by the intent or the last add tap, otherwise the inherited
        // storeInfo.
        if (!TextUtils.isEmpty(storeId)) {
            redNetRequest.setStoreId(storeId);
        } else {
            redNetRequest.setStoreId(storeInfo.getStoreId());
        }
        redNetRequest.setPage(currentPage + "");
        redNetRequest.setType(type);
        redNetRequest.send();
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        // Routes replies by request code; codes not listed here are ignored.
        if (RequestCode
                .USERGOODS_RED_NET_INFO.equals(requestCode)) {
            handleGoodsListResponse(response);
        } else if (RequestCode.USERGOODS_GET_GOODS_INFO.equals(requestCode)) {
            handleCartInfoResponse(response);
        } else if (RequestCode.ADD_GOODS_CODE.equals(requestCode)) {
            handleAddGoodsResponse(response);
        }
    }

    private void handleAddGoodsResponse(String response) {
        try {
            // The popup is closed before parsing, so it goes away even when the reply has no data
            // or is not valid JSON.
            if (specPopup != null && specPopup.isShowing()) {
                specPopup.dismiss();
                specPopup = null;
            }
            JSONObject infoObject = new JSONObject(response);
            JSONObject dataObject = infoObject.optJSONObject("data");
            // If the response has no "data" object, nothing more is done.
            if (dataObject == null) {
                return;
            }
            String cartNumber = dataObject.optString("cart_count");
            // The animation starts before the count is broadcast, so listeners update the badge
            // after the flight has begun.
            addAnimal(clickedImageView);
            CartCountManager.getInstance().notifyCartCountChanged(cartNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        if (RequestCode.USERGOODS_RED_NET_INFO.equals(requestCode)) {
            // Only list-request failures are handled: the spinner or footer stops. Cart-count and
            // add failures are ignored.
            pullLoadMoreView.setPullLoadMoreCompleted();
            // Rolls back the increment made by onLoadMore; page 1 is never lowered.
            if (page > 1) {
                page--;
            }
        }
    }

    // 获取购物车商品数量
    @SuppressLint("SetTextI18n")
    private void handleCartInfoResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject data_Json = json.optJSONObject("data");
            String cart_num = data_Json.optString("cart_count");
            if (!TextUtils.isEmpty(cart_num)) {
                // Counts of 0 or less leave the badge as it was, so this path never hides it;
                // hiding happens in onCartCountChanged and handleGoodsListResponse.
                if (Integer.parseInt(cart_num) > 0) {
                    cartCount = Integer.parseInt(cart_num);
                    cartCountView.setVisibility(View.VISIBLE);
                    cartCountView.setText(cartCount + "");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 解析服务器接口 获取的数据
     *
     * @param data
     */
    private void handleGoodsListResponse(String data) {
        // Fresh lists on every reply; what was shown earlier is read back from the adapters when
        // appending.
        goodsList = new ArrayList<>();
        discountList = new ArrayList<>();
        favorableList = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(data);
            JSONObject dataObject = json.optJSONObject("data");
            // The list reply carries the cart total as "cart_num", unlike the "cart_count" key
            // read elsewhere, and the string is shown as is without being parsed.
            String cartNum = dataObject.optString("cart_num");
            if ("0".equals(cartNum.trim()) || TextUtils.isEmpty(cartNum)) {
                cartCountView.setVisibility(View.INVISIBLE);
            } else {
                cartCountView.setVisibility(View.VISIBLE);
                cartCountView.setText(cartNum);
            }
            JSONArray infoArray = dataObject.optJSONArray("info");
            // Matches the adapter choice in initRecyclerView, so the adapter used in each branch
            // is the one that was created.
            if (TextUtils.equals("1", type)) {
                for (int i = 0; i < infoArray.length(); i++) {
                    OtherGoodsBean.DataBean.InfoBean info = new OtherGoodsBean.DataBean.InfoBean();
                    JSONObject object = infoArray.optJSONObject(i);
                    String rcommended = object.optString("is_recomm");
                    String goods_desc = object.optString("goods_desc");
                    String goods_icon = object.optString("goods_icon");
                    String goods_id = object.optString("goods_id");
                    String goods_img = object.optString("goods_img");
                    String goods_name = object.optString("goods_name");
                    String goods_weight = object.optString("goods_weight");
                    String shop_price = object.optString("shop_price");
                    String cart_num = object.optString("cart_num");
                    JSONArray weightArray = object.optJSONArray("weight_info");
                    // 商品规格列表，默认选中第一个
                    ArrayList<HashMap<String, Object>> weightList = new ArrayList<>();
                    // One map per spec, with only the first marked selected; three specs give
                    // isSelect true, false, false.
                    if (weightArray.length() > 0) {
                        for (int j = 0; j < weightArray.length(); j++) {
                            HashMap<String, Object> list = new HashMap<>(16);
                            boolean isSelect = false;
                            if (j == 0) {
                                isSelect = true;
                            } else {
                                isSelect = false;
                            }

                            JSONObject specObj = weightArray.optJSONObject(j);
                            String modId = specObj.optString("mod_id");
                            String goodsWeight = specObj.optString("goods_weight");
                            String goodsNumber = specObj.optString("goods_num");
                            String marketPrice = specObj.optString("market_price");
                            String shopPrice = specObj.optString("shop_price");
                            String sellNum = specObj.optString("sell_num");
                            list.put("modId", modId);
                            list.put("goodsWeight", goodsWeight);
                            list.put("goodsNumber", goodsNumber);
                            list.put("marketPrice", marketPrice);
                            list.put("shopPrice", shopPrice);
                            list.put("sell_num", sellNum);
                            list.put("isSelect", isSelect);
                            weightList.add(list);

                        }
                    }
                    // store_id is taken from the activity's storeId, not from the item JSON as in
                    // the other branch.
                    info.setGoods_id(goods_id);
                    info.setGoods_name(goods_name);
                    info.setGoods_img(goods_img);
                    info.setGoods_desc(goods_desc);
                    info.setGoods_icon(goods_icon);
                    info.setShop_price(shop_price);
                    info.setIs_recomm(rcommended);
                    info.setCart_num(cart_num);
                    info.setStore_id(storeId);
                    info.setGoods_type(type);
                    info.setGoods_weight(goods_weight);
                    info.setList(weightList);
                    goodsList.add(info);
                }
                // 不少于12条才可以执行上滑加载
                if (infoArray.length() < 12) {
                    pullLoadMoreView.setPushRefreshEnable(false);
                } else if (infoArray.length() >= 12) {
                    pullLoadMoreView.setPushRefreshEnable(true);
                }
                // Stops the refresh or footer spinner before the data is swapped in.
                pullLoadMoreView.setPullLoadMoreCompleted();
                if (page > 1) {
                    // Copies the adapter's current goods and appends the new page; for example, 12
                    // shown plus 12 parsed gives 24 for page 2.
                    List<OtherGoodsBean.DataBean.InfoBean> allGoods = new ArrayList<>(goodsAdapter.getGoods());
                    allGoods.addAll(goodsList);
                    goodsAdapter.setGoods(allGoods);
                } else {
                    // sortId reaches the adapter only on the first page, together with the
                    // replaced list.
                    goodsAdapter.setSortId(sortId);
                    favorableList.addAll(discountList);
                    goodsAdapter.setGoods(goodsList);
                }
            } else {
                for (int i = 0; i < infoArray.length(); i++) {
                    FavorableZoneMoreBean.DataBean.DiscountListBean more = new FavorableZoneMoreBean.DataBean.DiscountListBean();
                    JSONObject object = infoArray.optJSONObject(i);
                    String goodsId = object.optString("goods_id");
                    String goodsName = object.optString("goods_name");
                    String goodsDesc = object.optString("goods_desc");
                    String goodsIcon = object.optString("goods_icon");
                    String goodsImg = object.optString("goods_img");
                    String goodsNum = object.optString("goods_num");
                    String goodsWeight = object.optString("goods_weight");
                    String shopPrice = object.optString("shop_price");
                    String discountPrice = object.optString("discount_price");
                    String isDiscount = object.optString("is_discount");
                    String limitNum = object.optString("limit_num");
                    // This local storeId shadows the field, so each item keeps the store id from
                    // its own JSON.
                    String storeId = object.optString("store_id");
                    String goodsCartNum = object.optString("cart_num");
                    JSONArray weightArray = object.optJSONArray("weight_info");
                    // 商品规格列表，默认选中第一个
                    ArrayList<HashMap<String, Object>> weightList = new ArrayList<>();
                    if (weightArray.length() > 0) {
                        for (int j = 0; j < weightArray.length(); j++) {
                            HashMap<String, Object> list = new HashMap<>(16);
                            boolean isSelect = false;
                            if (j == 0) {
                                isSelect = true;
                            } else {
                                isSelect = false;
                            }
                            JSONObject specObj = weightArray.optJSONObject(j);
                            String modId = specObj.optString("mod_id");
                            String goods_weight = specObj.optString("goods_weight");
                            String goodsNumber = specObj.optString("goods_num");
                            String marketPrice = specObj.optString("market_price");
                            String specShopPrice = specObj.optString("shop_price");
                            String sellNum = specObj.optString("sell_num");
                            list.put("modId", modId);
                            list.put("goodsWeight", goods_weight);
                            list.put("goodsNumber", goodsNumber);
                            list.put("marketPrice", marketPrice);
                            list.put("shopPrice", specShopPrice);
                            list.put("sell_num", sellNum);
                            list.put("isSelect", isSelect);
                            weightList.add(list);
                        }
                    }
                    more.setGoods_id(goodsId);
                    more.setGoods_name(goodsName);
                    more.setCart_num(goodsCartNum);
                    more.setGoods_desc(goodsDesc);
                    more.setGoods_icon(goodsIcon);
                    more.setGoods_img(goodsImg);
                    more.setGoods_num(goodsNum);
                    more.setGoods_weight(goodsWeight);
                    more.setShop_price(shopPrice);
                    more.setIs_discount(isDiscount);
                    more.setDiscount_price(discountPrice);
                    more.setLimit_num(limitNum);
                    more.setStore_id(storeId);
                    more.setGoods_type(type);
                    more.setList(weightList);
                    discountList.add(more);
                }
                // 不少于12条才可以执行上滑加载
                if (infoArray.length() < 12) {
                    pullLoadMoreView.setPushRefreshEnable(false);
                } else if (infoArray.length() >= 12) {
                    pullLoadMoreView.setPushRefreshEnable(true);
                }
                pullLoadMoreView.setPullLoadMoreCompleted();
                if (page > 1) {
                    // Merges the adapter's current list followed by the new page into
                    // favorableList, which then replaces the adapter data.
                    favorableList.addAll(favorableAdapter.getDiscountList());
                    favorableList.addAll(discountList);
                    favorableAdapter.setDiscountList(favorableList);
                } else {
                    favorableList.addAll(discountList);
                    // The first page replaces the adapter's list outright and passes sortId along.
                    favorableAdapter.setSortId(sortId);
                    favorableAdapter.setDiscountList(favorableList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTypeChanged(int itemHeight) {

    }

    /**
     * 订货
     *
     * @param goods_id
     * @param modId
     */
    private void addToCart(String goods_id, String modId, String goodsNumber) {
        // The reply is matched by ADD_GOODS_CODE and handled by handleAddGoodsResponse.
        AddCartRequest request = new AddCartRequest("https://www.shop-service.example/Soustore/Usercart/add_cart_new", this, RequestCode
                .ADD_GOODS_CODE, context);
        request.setGoodsId(goods_id);
        request.setGoodsNum(goodsNumber);
        request.setModId(modId);
        request.setStoreId(storeId);
        request.send();
    }

    /**
     * 按规格加购选物(点击加购物车)
     */
    @Override
    public void onSpecSelect(OtherGoodsBean.DataBean.InfoBean infoBean, ImageView imageView) {
        // Kept so the add reply can start the animation from this image.
        clickedImageView = imageView;
        // Overwrites the activity's storeId, so later list reloads and add requests also use this
        // item's store.
        storeId = infoBean.getStore_id();
        // The popup reads these keys; the type "1" parse above sets none of the discount fields on
        // InfoBean.
        HashMap<String, Object> params = new HashMap<>(16);
        params.put("goodId", infoBean.getGoods_id());
        params.put("storeId", storeId);
        params.put("goodName", infoBean.getGoods_name());
        params.put("isDiscount", infoBean.getIs_discount());
        params.put("limitNum", infoBean.getLimit_num());
        params.put("discountPrice", infoBean.getDiscount_price());
        // The popup reads its specs as groups, each holding its options under "list".
        HashMap<String, Object> specGroup = new HashMap<>();
        specGroup.put("list", infoBean.getList());
        ArrayList<HashMap<String, Object>> specGroups = new ArrayList<>();
        specGroups.add(specGroup);
        params.put("list", specGroups);
        specPopup = new GoodsStandardPopup(this, params, 0, null);
        specPopup.setCartUpdateListener(this);
        // Anchored at the bottom of the main container; its add result comes back through
        // onCartUpdated.
        specPopup.showAtLocation(mainContainer, Gravity.BOTTOM, 0, 0);
    }

    // 记录加购数量并更新购物车数量
    @Override
    public void onCartUpdated(String response, View view, String goodPrice, String goodsNum, String modId, String attrIds, String selectedText, boolean selected) {
        // Stored before the reply is handled, because addAnimal reads it for the flight and badge
        // text.
        addedCountText = goodsNum;
        // The popup has already added the chosen spec; its reply is handled as an add reply.
        handleAddGoodsResponse(response);
    }

    /**
     * 更多界面中的订货
     *
     * @param discountListBean
     */
    @Override
    public void onAddClick(FavorableZoneMoreBean.DataBean.DiscountListBean discountListBean, ImageView imageView) {
        clickedImageView = imageView;
        // Unlike onSpecSelect, this uses the inherited store id rather than the item's parsed
        // store_id, and it replaces the activity's storeId for later loads.
        storeId = storeInfo.getStoreId();
        HashMap<String, Object> params = new HashMap<>(16);
        params.put("goodId", discountListBean.getGoods_id());
        params.put("storeId", storeId);
        params.put("goodName", discountListBean.getGoods_name());
        params.put("isDiscount", discountListBean.getIs_discount());
        params.put("limitNum", discountListBean.getLimit_num());
        params.put("isDiscount", discountListBean.getIs_discount());
        params.put("discountPrice", discountListBean.getDiscount_price());
        // The popup reads its specs as groups, each holding its options under "list".
        HashMap<String, Object> specGroup = new HashMap<>();
        specGroup.put("list", discountListBean.getList());
        ArrayList<HashMap<String, Object>> specGroups = new ArrayList<>();
        specGroups.add(specGroup);
        params.put("list", specGroups);
        specPopup = new GoodsStandardPopup(this, params, 0, null);
        specPopup.setCartUpdateListener(this);
        specPopup.showAtLocation(mainContainer, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onLayoutChanged(int width, int height, int width1, int height1) {

    }
}
