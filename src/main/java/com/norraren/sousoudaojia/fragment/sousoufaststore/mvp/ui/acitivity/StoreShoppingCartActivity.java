/*
 * Shows and edits the cart of the one store held in storeInfo. ShoppingCartPresenter is asked to
 * load the cart (type 1) or delete goods (type 2), and the cart JSON handed to showMessage goes
 * through parseCartData, which splits goods into valid stores and invalid goods. The adapter
 * reports check and count changes through ShoppingCartListener callbacks, and updateTotal then
 * recounts the total, the selected count and the id strings from the adapter's models and compares
 * the total with leastPrice to style the checkout button. Checkout runs a chain of checks; for a
 * logged-in user it then takes a location fix, asks the server whether the point is near the
 * store, and opens SureOrderActivity from onRequestSuccess. allChecked and editMode are shared by
 * all these paths and decide both what parseCartData counts and what the bottom bar shows.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.NearbyStoreRequest;
import com.norraren.sousoudaojia.request.SaveErrorLogRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.entity.OrderInfo;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.ExampleStoreActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.GoodsDetialsActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.OtherGoodsShowActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.SearchGoodActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.SureOrderActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.CartGoodsAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.ShoppingCartAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl.ShoppingCartPresenter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.MessageView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.GoodsInfoModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.GoodsStoreInfoModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.parser.FastStoreParser;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.PullDownElasticView;
import com.norraren.sousoudaojia.view.PullDownScrollView;
import com.norraren.sousoudaojia.webview.BannerActivityWebview;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cart screen for the single store held in storeInfo. It loads the cart through ShoppingCartPresenter,
 * keeps the checkout button and total in step with the checked goods, and runs a location check
 * before opening the order page.
 */
public class StoreShoppingCartActivity extends BaseNewSuperActivity implements ShoppingCartAdapter.ShoppingCartListener, MessageView, PullDownScrollView.RefreshListener {

    /**
     * Static handle to the live screen, set in initViews; onDestroy clears it only while it still
     * refers to this instance, so a newer screen's value is kept.
     */
    public static Activity instance;
    private TextView rightTv, titleTv;
    private LinearLayout backLayout, allCheckLayout, allGoodsMoneyLayout, wasteGoodsLayout;
    private View bottomView;
    private Button strollBtn, clearGoodsBtn, deleteBtn, getMoneyBtn;
    private RelativeLayout notOrderLayout, deleteLayout;
    private RecyclerView shoppingListView, wasteGoodsRecyclerView;
    private PullDownScrollView refreshScrollView;
    private ImageView allCheckImage;
    private TextView allGoodsMoneyTv, dialogContentTv, confirmBtn, cancelBtn;
    private Dialog dialog;
    private ShoppingCartAdapter storeAdapter;
    /**
     * Valid-goods stores handed to the adapter; showMessage appends each parse result to it.
     */
    private ArrayList<GoodsStoreInfoModel> stores = new ArrayList<>();
    /**
     * Stores with at least one checked good, rebuilt by calculateSelectedStores and sent to the
     * order page as the list extra.
     */
    private ArrayList<GoodsStoreInfoModel> selectedStores = new ArrayList<>();
    private ArrayList<GoodsStoreInfoModel> storeListResult;
    /**
     * Goods whose status is not "1"; parseCartData clears and refills it only on a success code,
     * and the clear-invalid button sends their ids.
     */
    private ArrayList<GoodsInfoModel> invalidGoods = new ArrayList<>();
    /**
     * Scratch list for one store's valid goods while parseCartData walks cart_info; a new list is
     * made for each store.
     */
    private ArrayList<GoodsInfoModel> currentGoods;
    private CartGoodsAdapter invalidGoodsAdapter;
    private ShoppingCartPresenter presenter;
    /**
     * Comma-joined ids sent with a type 2 cart update, filled either by updateTotal from checked
     * goods or by collectInvalidGoodsIds from invalid goods, and left unchanged when there is
     * nothing to join.
     */
    private String modIds = "", goodsIds = "";
    /**
     * goodsPrice is the total of checked goods; specialMoney is the saving on checked type 5
     * goods; both go to the order page.
     */
    private double goodsPrice = 0.0, specialMoney = 0.0;
    /**
     * leastPrice is the minimum order amount truncated to a whole number, e.g. "19.9" gives 19;
     * selectedCount counts checked goods lines, not units.
     */
    private int selectedCount = 0, pageNumber, leastPrice;
    /**
     * In edit mode the bottom bar shows delete instead of checkout, and parseCartData adds nothing
     * to goodsPrice.
     */
    private boolean allChecked, editMode;
    /**
     * Set by calculateSelectedStores when a checked good of type 0 or 5 asks for more than its
     * stock; onCartChanged clears it.
     */
    private boolean stockShortage;
    /**
     * Filled from each location callback; a non-null city is also saved to configSp.
     */
    public String city = "", district = "";
    private DecimalFormat priceFormat = new DecimalFormat("#0.00");
    private LocationClient locationClient;
    private BDLocationListener locationListener;
    public double latitude, longitude;
    /**
     * Counts fixes that fail the validity check; it is only ever incremented, so the error log
     * goes out at most once per screen instance.
     */
    private int locationFailCount;
    /**
     * Request codes that let onActivityResult tell a return from login apart from a return from
     * the order page.
     */
    private static final int LOGIN_REQUEST_CODE = 5;
    private static final int ORDER_REQUEST_CODE = 6;

    @Override
    protected int getLayoutId() {
        // A user who is not logged in is sent to the login screen for a result, but the layout is
        // still returned, and onActivityResult reruns the init steps afterwards.
        if(!userInfo.isLogin()){
            startActivityForResult(new Intent(context, LoginActivity.class).putExtra("intentTag","StoreShoppingCartActivity"), LOGIN_REQUEST_CODE);
        }
        return R.layout.shoppingcart_fragment;
    }

    @Override
    protected void initViews() {
        instance=this;
        titleTv = (TextView) findView(R.id.title_tv);
        backLayout = (LinearLayout) findView(R.id.back_ll);
        rightTv = (TextView) findView(R.id.tv_right);
        bottomView = findView(R.id.bottomView);
        rightTv.setText("编辑");
        titleTv.setText("购物车");
        rightTv.setTextColor(getResources().getColor(R.color.home_await_text));
        strollBtn = (Button) findView(R.id.stroll_btn);
        notOrderLayout = (RelativeLayout) findView(R.id.not_order_rl);
        refreshScrollView = (PullDownScrollView) findView(R.id.refreshScrollView);
        refreshScrollView.setPullDownElastic(new PullDownElasticView(context));
        refreshScrollView.setRefreshText("下拉刷新", "松开刷新数据", "正在刷新...");
        wasteGoodsLayout = (LinearLayout) findView(R.id.waste_goods_ll);
        wasteGoodsRecyclerView = (RecyclerView) findView(R.id.recyclerView);
        clearGoodsBtn = (Button) findView(R.id.clear_goods_btn);
        shoppingListView = (RecyclerView) findView(R.id.shoppListView);
        allCheckImage = (ImageView) findView(R.id.all_check);
        deleteBtn = (Button) findView(R.id.delete_btn);
        allGoodsMoneyTv = (TextView) findView(R.id.allgoods_money_tv);
        allCheckLayout = (LinearLayout) findView(R.id.all_check_ll);
        deleteLayout = (RelativeLayout) findView(R.id.delete_rel);
        getMoneyBtn = (Button) findView(R.id.get_money_btn);
        allGoodsMoneyLayout = (LinearLayout) findView(R.id.allgoods_money_ll);
    }

    @Override
    protected void initData() {
        // Each load starts with everything checked and outside edit mode, so parseCartData counts
        // every valid good into goodsPrice.
        allChecked = true;
        allCheckImage.setImageResource(R.drawable.press_check_icon);
        editMode = false;
        rightTv.setText("编辑");
        pageNumber = 0;
        // The store's minimum comes in as text and is truncated to int; parseCartData may later
        // replace it with the server's least_price.
        if (!TextUtils.isEmpty(storeInfo.getLeastPrice()))
            leastPrice = (int) Double.parseDouble(storeInfo.getLeastPrice());
        wasteGoodsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        shoppingListView.setLayoutManager(new LinearLayoutManager(context));
        invalidGoodsAdapter = new CartGoodsAdapter(context);
        wasteGoodsRecyclerView.setAdapter(invalidGoodsAdapter);
        storeAdapter = new ShoppingCartAdapter(this);
        storeAdapter.setOnStoreListener(this);
        shoppingListView.setAdapter(storeAdapter);
        // This screen is passed as the MessageView; showMessage parses whatever response it is
        // handed as cart JSON.
        presenter = new ShoppingCartPresenter(context, this);
        // Before login nothing is requested; initData runs again when the login screen returns.
        if(userInfo.isLogin()){
            requestCartData();
        }
    }

    /**
     * Requests one page of this store's cart with type 1; without a network only a toast is shown
     * and the screen keeps its last content.
     */
    private void requestCartData() {
        if (isNetworkAvailable(StoreShoppingCartActivity.this)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "1");
            // Once showMessage has run with pageNumber 0, it replaces the stores list instead of
            // adding to it.
            map.put("pageNumber", "" + pageNumber);
            map.put("storeId", storeInfo.getStoreId());
            presenter.requestCartList(map);
        } else {
            toastUtil.show(context, "当前网络不佳,稍后再试!");
        }
    }

    @Override
    protected void initListeners() {
        // Every view click, including the dialog buttons bound later in showDeleteDialog and
        // showStoreLimitDialog, goes to the single onClick switch.
        backLayout.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        strollBtn.setOnClickListener(this);
        allCheckLayout.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        getMoneyBtn.setOnClickListener(this);
        clearGoodsBtn.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        refreshScrollView.setRefreshListener(this);
    }

    /**
     * The client and its listener are created and registered only on the first call; every call,
     * including later checkout clicks, starts the client again.
     */
    private void startLocation() {
        if (locationClient == null) {
            locationClient = new LocationClient(context);
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            // A scan span of 15000 ms asks for repeated fixes, but the callback stops the client
            // after each one, so each start yields one result.
            option.setScanSpan(15000);
            option.setIsNeedAddress(true);
            option.setIsNeedLocationDescribe(false);
            option.setIsNeedLocationPoiList(true);
            option.setProdName("nearbyshop");
            locationClient.setLocOption(option);
            locationListener = new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    StringBuilder sb = new StringBuilder(256);
                    if (location.getLocType() == BDLocation.TypeGpsLocation) {
                        sb.append(location.getAddrStr());
                    } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                        sb.append(location.getAddrStr());
                    }
                    // A null city clears the field but leaves the saved city as it was; district
                    // likewise keeps its earlier value when the fix has none.
                    if (location.getCity() == null) {
                        city = "";
                    } else {
                        city = location.getCity();
                        configSp.setCity(city);
                    }
                    if (location.getDistrict() != null)
                        district = location.getDistrict();
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    // Only a point that RandomUtil accepts moves checkout on to the nearby-store
                    // check; anything else counts as a failure.
                    if (RandomUtil.isValidLocation(String.valueOf(longitude), String.valueOf(latitude))) {
                        requestNearStore();
                    } else {
                        // Worked count: failures 1, 2 and 3 each show the permission toast, the
                        // third also sends the error log, and from the fourth on failures are
                        // silent.
                        locationFailCount++;
                        if (locationFailCount == 3) {
                            saveErrorLog();
                        }
                        if (locationFailCount < 4)
                            toastUtil.show(context, "定位失败,请打开定位权限");
                    }
                    // Stopped after every fix, valid or not, so another checkout click has to
                    // start the client again.
                    stopLocation();
                }
            };
            locationClient.registerLocationListener(locationListener);
        }
        locationClient.start();
    }

    /**
     * locationClient is created only in startLocation, so this must not run before a fix has been
     * started.
     */
    public void stopLocation() {
        // Stops location updates after a callback. onDestroy also stops the client.
        locationClient.stop();
    }

    /**
     * 检测当前的位置是否在范围字内
     */
    private void requestNearStore() {
        // Sends the fix and the store id with this screen as listener; a success opens the order
        // page in onRequestSuccess, while any failure is ignored because onRequestFailed is empty.
        NearbyStoreRequest request=new NearbyStoreRequest("https://www.nearbyshop.example/Soustore/Index/check_nearby_store",this, RequestCode.NEAR_STORE_ID_CODE,context);
        request.setLatitude(latitude+"");
        request.setLongitude(longitude+"");
        request.setStoreId(storeInfo.getStoreId());
        request.send();
    }

    /**
     * 记录定位失败信息
     */
    private void saveErrorLog() {
        // Reports the device model and OS release together with the rejected coordinates; neither
        // callback acts on SAVE_ERROR_LOG.
        SaveErrorLogRequest request=new SaveErrorLogRequest("https://www.nearbyshop.example/Frontserver/Public/save_error_log",this,RequestCode.SAVE_ERROR_LOG,context);
        request.setUserType("1");
        request.setSystemInfo(Build.MODEL + "/" + Build.VERSION.RELEASE);
        request.setErrorType("1");
        request.setErrorDesc("latitude:" + latitude + ",lontitude：" + longitude);
        request.send();
    }

    /**
     * 收集失效的商品ID
     */
    private void collectInvalidGoodsIds() {
        // Builds the comma lists from invalidGoods, e.g. goods ids 11 and 12 give "11,12"; with no
        // invalid goods the previous goodsIds and modIds stay in place.
        if (invalidGoods != null && invalidGoods.size() > 0) {
            StringBuffer goodsIdBuffer = new StringBuffer();
            StringBuffer modIdBuffer = new StringBuffer();
            for (int i = 0; i < invalidGoods.size(); i++) {
                goodsIdBuffer.append(invalidGoods.get(i).getGoods_id() + ",");
                modIdBuffer.append(invalidGoods.get(i).getMod_id() + ",");
            }
            // The list is non-empty here, so each buffer ends in a comma that can be dropped.
            goodsIds = goodsIdBuffer.deleteCharAt(goodsIdBuffer.length() - 1).toString();
            modIds = modIdBuffer.deleteCharAt(modIdBuffer.length() - 1).toString();
        }
    }

    /**
     * 所选商家超过2家时的提示框
     */
    private void showStoreLimitDialog() {
        // One Dialog is shared by the store-limit, delete and open-store prompts; each call
        // replaces its content view and repoints the button and text fields at the newly inflated
        // views.
        if (dialog == null)
            dialog = new Dialog(context, R.style.dialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_alert1, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // The attributes object is changed in place before show: width is 80% of the screen, e.g.
        // 1080 px gives 864, with half dimming behind.
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8);
        attributes.dimAmount = 0.5F;
        dialog.show();
        confirmBtn = (TextView) view.findViewById(R.id.btnDialogOk);
        dialogContentTv = (TextView) view.findViewById(R.id.tvDialogContent);
        dialogContentTv.setText("所选商家不能超过2家");
        // The OK button lands in onClick's btnDialogOk case, which dismisses and reloads the cart.
        confirmBtn.setOnClickListener(this);
    }

//    进入确认订单页面之前  check商家数量  是否有商品没有库存

    /**
     * 计算所选中的商家和特价优惠金额
     */
    private void calculateSelectedStores() {
        // Results are reset first so an earlier checkout attempt leaves nothing behind.
        specialMoney = 0.0;
        stockShortage = false;
        selectedStores.clear();
        ArrayList<GoodsStoreInfoModel> storeModels = storeAdapter.getStores();
        for (int i = 0; i < storeModels.size(); i++) {
            GoodsStoreInfoModel storeModel = storeModels.get(i);
            ArrayList<GoodsInfoModel> goodsList = storeModel.getList();
            ArrayList<GoodsInfoModel> checkedGoods = new ArrayList<>();
            if (goodsList.size() > 0) {
                for (int j = 0; j < goodsList.size(); j++) {
                    GoodsInfoModel goods = goodsList.get(j);
                    // num is the requested quantity and sum the stock figure; both are parsed for
                    // every good, checked or not, so each needs numeric text.
                    int num = Integer.parseInt(goods.getGoods_num());
                    int sum = Integer.parseInt(goods.getGoods_sum());
                    if (goods.isChecked()) {
                        if (TextUtils.equals(goods.getGoods_type(), "0") || TextUtils.equals(goods.getGoods_type(), "5")) {
                            // Stock is compared only for goods_type "0" and "5". stockShortage is
                            // set once any such checked good is short and stays set for the
                            // remaining goods.
                            if (num > sum)
                                stockShortage = true;
                            if (TextUtils.equals(goods.getGoods_type(), "5")) {
                                // For a checked type 5 good with shop price 10, discount price 8
                                // and quantity 3, specialMoney grows by (10 - 8) * 3 = 6.
                                double discountPrice = Double.parseDouble(goods.getDiscount_price());
                                double shopPrice = Double.parseDouble(goods.getShop_price());
                                specialMoney += (shopPrice - discountPrice) * Integer.parseInt(goods.getGoods_num());
                            }
                        }
                        checkedGoods.add(goods);
                    }
                }
                // The store model is given a list holding only its checked goods, which is what
                // selectedStores then carries to the order page.
                storeModel.setList(checkedGoods);
            }
            // A store with no goods, or none checked, is left out; the size of selectedStores is
            // what the two-store limit checks.
            if (storeModel.getList().size() > 0)
                selectedStores.add(storeModel);
        }
    }

    /**
     * 设置所有商家和商品的选中状态
     */
    private void setAllChecked(boolean checked) {
        // Sets the flag on every store and every good, then redraws; before the adapter exists it
        // does nothing.
        if (storeAdapter != null) {
            ArrayList<GoodsStoreInfoModel> storeModels = storeAdapter.getStores();
            for (int i = 0; i < storeModels.size(); i++) {
                GoodsStoreInfoModel storeModel = storeModels.get(i);
                storeModel.setChecked(checked);
                ArrayList<GoodsInfoModel> goodsList = storeModel.getList();
                for (int j = 0; j < goodsList.size(); j++) {
                    goodsList.get(j).setChecked(checked);
                }
            }
            storeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 请求完购物车数据的处理
     */
    private ArrayList<GoodsStoreInfoModel> parseCartData(String json) {
        try {
            // goodsPrice is zeroed before parsing, so a failed or empty response leaves it at 0.
            goodsPrice = 0.0;
            JSONObject root = new JSONObject(json);
            // Only rt == 1 is treated as success. Any other value, no "data", or an empty
            // cart_info returns null, and showMessage shows the empty-list state.
            if (root.optInt("rt") == 1) {
                // Cleared only on a success code; on any other rt the previous invalid list
                // remains and showMessage still shows it.
                invalidGoods.clear();
                ArrayList<GoodsStoreInfoModel> storeList = new ArrayList<>();
                if (root.has("data")) {
                    JSONObject data = root.optJSONObject("data");
                    // A non-empty least_price overrides the minimum, and the truncated value is
                    // written back to storeInfo as text, e.g. "30.5" becomes "30".
                    if (!TextUtils.isEmpty(data.optString("least_price")))
                        leastPrice = (int) Double.parseDouble(data.optString("least_price"));
                    storeInfo.setLeastPrice("" + leastPrice);
                    JSONArray cartInfo = data.optJSONArray("cart_info");
                    // Any entry in cart_info switches the page to the list layout, even if every
                    // good in it turns out to be invalid.
                    if (cartInfo.length() > 0) {
                        deleteBtn.setVisibility(View.GONE);
                        getMoneyBtn.setVisibility(View.VISIBLE);
                        allGoodsMoneyLayout.setVisibility(View.VISIBLE);
                        refreshScrollView.setVisibility(View.VISIBLE);
                        deleteLayout.setVisibility(View.VISIBLE);
                        notOrderLayout.setVisibility(View.GONE);
                        for (int i = 0; i < cartInfo.length(); i++) {
                            JSONObject storeObj = cartInfo.optJSONObject(i);
                            String driverName = storeObj.optString("driver_name");
                            String storeId = storeObj.optString("store_id");
                            // A fresh list per store, so each GoodsStoreInfoModel owns its own
                            // goods.
                            currentGoods = new ArrayList<>();
                            if (storeObj.has("list")) {
                                JSONArray goodsArray = storeObj.optJSONArray("list");
                                if (goodsArray.length() > 0) {
                                    for (int j = 0; j < goodsArray.length(); j++) {
                                        JSONObject goodsObj = goodsArray.optJSONObject(j);
                                        String cartId = goodsObj.optString("cart_id");
                                        String modId = goodsObj.optString("mod_id");
                                        String sortId = goodsObj.optString("sort_id");
                                        String goodsType = goodsObj.optString("goods_type");
                                        String goodsId = goodsObj.optString("goods_id");
                                        String numStr = goodsObj.optString("num");
                                        String goodsNumStr = goodsObj.optString("goods_num");
                                        String status = goodsObj.optString("status");
                                        String goodsName = goodsObj.optString("goods_name");
                                        String goodsWeight = goodsObj.optString("goods_weight");
                                        String goodsDesc = goodsObj.optString("goods_desc");
                                        String goodsIcon = goodsObj.optString("goods_icon");
                                        String shopPriceStr = goodsObj.optString("shop_price");
                                        String discountPriceStr = goodsObj.optString("discount_price");
                                        String isDiscount = goodsObj.optString("is_discount");
                                        String limitNum = goodsObj.optString("limit_num");
                                        String goodsStatusDesc = goodsObj.optString("goods_status_desc");
                                        // num, shop_price and discount_price are parsed for every
                                        // good, valid or not.
                                        int num = Integer.parseInt(numStr);
                                        double shopPriceValue = Double.parseDouble(shopPriceStr);
                                        double discountPriceValue = Double.parseDouble(discountPriceStr);
                                        // Only status "1" goods are shown in store lists; other
                                        // statuses go to invalidGoods through the shorter
                                        // constructor, which takes no store id, type or discount
                                        // fields.
                                        if (TextUtils.equals(status, "1")) {
                                            // Price counts only outside edit mode with everything
                                            // checked; is_discount "1" or goods_type "5" uses the
                                            // discount price. Example: 2 units at discount 5.5 add
                                            // 11.0, and 3 units at shop price 4 add 12.0.
                                            if (!editMode && allChecked) {
                                                if (TextUtils.equals(isDiscount, "1") || TextUtils.equals(goodsType, "5"))
                                                    goodsPrice += num * discountPriceValue;
                                                else
                                                    goodsPrice += num * shopPriceValue;
                                            }
                                            // New goods take the current allChecked as their
                                            // checked state.
                                            currentGoods.add(new GoodsInfoModel(storeId, allChecked, cartId, goodsId, goodsName, goodsDesc, goodsIcon, numStr, goodsNumStr, goodsWeight, shopPriceStr, status, goodsStatusDesc, discountPriceStr, isDiscount, limitNum, sortId, goodsType, modId));
                                        } else {
                                            invalidGoods.add(new GoodsInfoModel(allChecked, cartId, goodsId, goodsName, goodsDesc, goodsIcon, numStr, goodsNumStr, goodsWeight, shopPriceStr, status, goodsStatusDesc, modId));
                                        }
                                    }
                                }
                                // The bottom bar is set again for each store that has a list, so
                                // after the last one it reflects the running goodsPrice over all
                                // stores.
                                if (!editMode) {
                                    rightTv.setText("编辑");
                                    deleteBtn.setVisibility(View.GONE);
                                    getMoneyBtn.setVisibility(View.VISIBLE);
                                    allGoodsMoneyLayout.setVisibility(View.VISIBLE);
                                    if (allChecked)
                                        allGoodsMoneyTv.setText(priceFormat.format(goodsPrice));
                                    else
                                        allGoodsMoneyTv.setText("0.0");
                                    // Example: leastPrice 20 and goodsPrice 11.0 give a grey
                                    // button showing the 9.00 shortfall; at 20.0 or more it turns
                                    // orange with the checkout text.
                                    if (goodsPrice < leastPrice) {
                                        getMoneyBtn.setTextSize(12);
                                        getMoneyBtn.setText("还差￥" + priceFormat.format(leastPrice - goodsPrice) + "起送");
                                        getMoneyBtn.setBackgroundColor(Color.parseColor("#DEDEDE"));
                                    } else {
                                        getMoneyBtn.setTextSize(16);
                                        getMoneyBtn.setText("去结算");
                                        getMoneyBtn.setBackgroundColor(getResources().getColor(R.color.orange));
                                    }
                                } else {
                                    rightTv.setText("完成");
                                    deleteBtn.setVisibility(View.VISIBLE);
                                    getMoneyBtn.setVisibility(View.GONE);
                                    allGoodsMoneyLayout.setVisibility(View.GONE);
                                }
                                if (allChecked)
                                    allCheckImage.setImageResource(R.drawable.press_check_icon);
                                else
                                    allCheckImage.setImageResource(R.drawable.normal_check_icon);
                            }
                            // Stores whose goods were all invalid are left out of the returned
                            // list.
                            if (currentGoods.size() > 0)
                                storeList.add(new GoodsStoreInfoModel(storeId, driverName, allChecked, currentGoods));
                            // bottomView shows only when there are both invalid goods and at least
                            // one valid store so far.
                            if (invalidGoods.size() > 0 && storeList.size() > 0)
                                bottomView.setVisibility(View.VISIBLE);
                            else
                                bottomView.setVisibility(View.GONE);
                        }
                        // Returned even when empty, e.g. when every good was invalid; showMessage
                        // then hides the list but keeps the invalid section.
                        return storeList;
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed response falls through to the null return below.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 刷新全选状态和底部合计
     */
    @Override
    public void onCartChanged() {
        // Clears the stock flag, refreshes the all-check icon from the store flags, then recounts
        // the totals.
        stockShortage = false;
        updateAllCheckState();
        updateTotal();
    }

    /**
     * 刷新全选按钮的显示
     */
    private void updateAllCheckState() {
        // Walks stores: allChecked turns true only when the running checked count reaches
        // stores.size(), and false at any unchecked store. With three stores and the middle one
        // unchecked it ends false; with no stores the previous value stays.
        if (storeAdapter != null) {
            int checkedCount = 0;
            for (int i = 0; i < stores.size(); i++) {
                if (stores.get(i).isChecked()) {
                    checkedCount++;
                    if (checkedCount == stores.size()) {
                        allChecked = true;
                    }
                } else {
                    allChecked = false;
                }
            }
            if (allChecked)
                allCheckImage.setImageResource(R.drawable.press_check_icon);
            else
                allCheckImage.setImageResource(R.drawable.normal_check_icon);
        }
    }

    @Override
    public void onCartUpdated() {
        // After a goods count change, the total is recounted from the models the adapter holds.
        updateTotal();
    }

    @Override
    public void onCartEmpty() {
        // Reloads with the current pageNumber; at 0, showMessage replaces the whole list.
        requestCartData();
    }

    /**
     * 刷新底部选中的商品个数和商品总价
     */
    private void updateTotal() {
        // Recounts from the adapter's models: only checked goods add to goodsPrice, selectedCount
        // and the id lists, at the discount price when is_discount is "1" or goods_type is "5".
        if (storeAdapter != null) {
            StringBuffer goodsIdBuffer = new StringBuffer();
            StringBuffer modIdBuffer = new StringBuffer();
            goodsPrice = 0.0;
            selectedCount = 0;
            ArrayList<GoodsStoreInfoModel> storeModels = storeAdapter.getStores();
            for (int i = 0; i < storeModels.size(); i++) {
                ArrayList<GoodsInfoModel> goodsList = storeModels.get(i).getList();
                if (goodsList.size() > 0) {
                    for (int j = 0; j < goodsList.size(); j++) {
                        GoodsInfoModel goods = goodsList.get(j);
                        String goodsNum = goods.getGoods_num();
                        // Prices and counts are parsed for every good, checked or not.
                        double discountPrice = Double.parseDouble(goods.getDiscount_price());
                        String shopPrice = goods.getShop_price();
                        int num = Integer.parseInt(goodsNum);
                        double shopPriceValue = Double.parseDouble(shopPrice);
                        if (goods.isChecked()) {
                            if (TextUtils.equals(goods.getIs_discount(), "1") || TextUtils.equals(goods.getGoods_type(), "5"))
                                goodsPrice += num * discountPrice;
                            else
                                goodsPrice += num * shopPriceValue;
                            selectedCount += 1;
                            goodsIdBuffer.append(((GoodsInfoModel) goodsList.get(j)).getGoods_id() + ",");
                            modIdBuffer.append(((GoodsInfoModel) goodsList.get(j)).getMod_id() + ",");
                        }
                    }
                }
            }
            // With nothing checked the buffers stay empty, and goodsIds and modIds keep their
            // earlier values.
            if (goodsIdBuffer.length() > 0)
                goodsIds = goodsIdBuffer.deleteCharAt(goodsIdBuffer.length() - 1).toString();
            if (modIdBuffer.length() > 0)
                modIds = modIdBuffer.deleteCharAt(modIdBuffer.length() - 1).toString();
            // A zero total shows as "0.0" through string concatenation, not through the
            // two-decimal format.
            if (goodsPrice > 0.0)
                allGoodsMoneyTv.setText(priceFormat.format(goodsPrice));
            else
                allGoodsMoneyTv.setText("" + goodsPrice);
            // Example with leastPrice 20: a total of 0 shows the bare minimum, 12.5 shows the 7.50
            // shortfall, and 20 gets the orange checkout look.
            if (goodsPrice < leastPrice) {
                getMoneyBtn.setTextSize(12);
                getMoneyBtn.setBackgroundColor(Color.parseColor("#DEDEDE"));
                if (goodsPrice != 0.0)
                    getMoneyBtn.setText("还差￥" + priceFormat.format(leastPrice - goodsPrice) + "起送");
                else
                    getMoneyBtn.setText("￥" + leastPrice + "起送");
            } else {
                getMoneyBtn.setTextSize(16);
                getMoneyBtn.setText("去结算");
                getMoneyBtn.setBackgroundColor(getResources().getColor(R.color.orange));
            }
        }
    }

    /**
     * 显示删除商品的对话框
     */
    public void showDeleteDialog(boolean isDelete) {
        // isDelete true asks about the selectedCount checked goods, false about clearing invalid
        // goods; both confirm through sure_btn in onClick, which sends whatever goodsIds and
        // modIds hold at that moment.
        if (dialog == null)
            dialog = new Dialog(context, R.style.dialog);
        View view = getLayoutInflater().inflate(R.layout.no_dredge_dialog, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8);
        attributes.dimAmount = 0.5f;
        dialog.show();
        confirmBtn = (TextView) view.findViewById(R.id.sure_btn);
        confirmBtn.setText("确定");
        cancelBtn = (TextView) view.findViewById(R.id.cancle_btn);
        cancelBtn.setText("取消");
        dialogContentTv = (TextView) view.findViewById(R.id.alert_content);
        if (isDelete)
            dialogContentTv.setText("确定要删除这" + selectedCount + "种商品吗？");
        else
            dialogContentTv.setText("确定清空失效宝贝？");
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    /**
     * 显示提示框，可前往开店页面或返回首页
     */
    public void showOpenStoreDialog(String message) {
        // Uses the same layout and button ids as the delete prompt, but gives its buttons their
        // own listeners, so its clicks never reach onClick's sure_btn case and send no cart
        // update.
        if (dialog == null)
            dialog = new Dialog(context, R.style.dialog);
        View view = getLayoutInflater().inflate(R.layout.no_dredge_dialog, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8);
        attributes.dimAmount = 0.5f;
        dialog.show();
        confirmBtn = (TextView) view.findViewById(R.id.sure_btn);
        confirmBtn.setText("我要开店");
        cancelBtn = (TextView) view.findViewById(R.id.cancle_btn);
        cancelBtn.setText("返回首页");
        dialogContentTv = (TextView) view.findViewById(R.id.alert_content);
        dialogContentTv.setText(message);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts OrderInfo("0") on the default EventBus; the confirm button instead opens
                // the web page whose url is AppConstants.cachedSignature.
                EventBus.getDefault().post(new OrderInfo("0"));
                dialog.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, BannerActivityWebview.class).putExtra("url", AppConstants.cachedSignature));
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onRefresh(PullDownScrollView view) {
        // Resets to the first page with everything checked, then after a 500 ms delay requests the
        // cart and closes the pull-down header.
        pageNumber = 0;
        allChecked = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestCartData();
                refreshScrollView.finishRefresh("");
            }
        }, 500);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client exists only if checkout ever started a fix; it is unregistered from
        // the listener and then stopped.
        if (storeAdapter != null)
            storeAdapter.refreshGoods();
        if (presenter != null)
            presenter.release();
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        if (instance == this)
            instance = null;
    }

    @Override
    public void onClick(View view) {
        // One switch handles the toolbar, bottom bar and dialog buttons; sure_btn confirms both
        // the delete and clear-invalid prompts.
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.tv_right:
                // Entering edit mode clears every check; leaving it applies the current allChecked
                // value to all goods, then updateTotal recounts.
                if (!editMode) {
                    allChecked = false;
                    allCheckImage.setImageResource(R.drawable.normal_check_icon);
                    rightTv.setText("完成");
                    editMode = true;
                    deleteBtn.setVisibility(View.VISIBLE);
                    getMoneyBtn.setVisibility(View.GONE);
                    allGoodsMoneyLayout.setVisibility(View.GONE);
                } else {
                    rightTv.setText("编辑");
                    editMode = false;
                    deleteBtn.setVisibility(View.GONE);
                    getMoneyBtn.setVisibility(View.VISIBLE);
                    allGoodsMoneyLayout.setVisibility(View.VISIBLE);
                }
                setAllChecked(allChecked);
                updateTotal();
                break;
            case R.id.stroll_btn:
                // Finishes any goods detail, search or goods-list screen still held in their
                // static fields before leaving the cart.
                if (GoodsDetialsActivity.activity != null)
                    GoodsDetialsActivity.finishPendingActivities();
                if (SearchGoodActivity.currentActivity != null)
                    SearchGoodActivity.currentActivity.finish();
                if (OtherGoodsShowActivity.activeInstance != null)
                    OtherGoodsShowActivity.activeInstance.finish();
                // The OrderInfo("0") event is only posted when HomeFastStoreActivity is on tab 1
                // or ExampleStoreActivity.currentTab is 1.
                if (HomeFastStoreActivity.currentTab == 1||ExampleStoreActivity.currentTab==1) {
                    EventBus.getDefault().post(new OrderInfo("0"));
                }
                finish();
                break;
            case R.id.all_check_ll:
                // The button is first styled from the old goodsPrice; updateTotal then recomputes
                // the total from the new checks and restyles it.
                if (!allChecked) {
                    if (goodsPrice < leastPrice) {
                        getMoneyBtn.setTextSize(12);
                        getMoneyBtn.setText("还差￥" + priceFormat.format(leastPrice - goodsPrice) + "起送");
                        getMoneyBtn.setBackgroundColor(Color.parseColor("#DEDEDE"));
                    } else {
                        getMoneyBtn.setTextSize(16);
                        getMoneyBtn.setText("去结算");
                        getMoneyBtn.setBackgroundColor(getResources().getColor(R.color.orange));
                    }
                    allChecked = true;
                    allCheckImage.setImageResource(R.drawable.press_check_icon);
                } else {
                    // Unchecking all briefly shows the bare minimum at text size 14; when
                    // leastPrice is above 0, updateTotal then resets it to size 12.
                    getMoneyBtn.setTextSize(14);
                    getMoneyBtn.setBackgroundColor(Color.parseColor("#DEDEDE"));
                    getMoneyBtn.setText("￥" + leastPrice + "起送");
                    allChecked = false;
                    allCheckImage.setImageResource(R.drawable.normal_check_icon);
                }
                setAllChecked(allChecked);
                updateTotal();
                break;
            case R.id.delete_btn:
                // isFastClick filters rapid repeats; updateTotal runs first so selectedCount and
                // the ids match the current checks.
                if (!ScreenUtil.isFastClick()) {
                    updateTotal();
                    if (selectedCount > 0)
                        showDeleteDialog(true);
                    else
                        toastUtil.show(context, "您还没有选择商品哦");
                }
                break;
            case R.id.clear_goods_btn:
                if (!ScreenUtil.isFastClick()) {
                    // The invalid goods ids replace goodsIds and modIds before the prompt, so
                    // confirming clears those rather than checked goods.
                    collectInvalidGoodsIds();
                    showDeleteDialog(false);
                }
                break;
            case R.id.get_money_btn:
                if (!ScreenUtil.isFastClick()) {
                    // The list is hidden whenever the last load had no valid goods, so checkout
                    // then only shows the toast.
                    if (shoppingListView.getVisibility() == View.VISIBLE) {
                        // Store status "3" stops checkout at the open-store prompt, which shows
                        // the parser's storeText.
                        if (!TextUtils.isEmpty(storeInfo.getStoreStatus()) && TextUtils.equals(storeInfo.getStoreStatus(), "3")) {
                            showOpenStoreDialog(FastStoreParser.storeText);
                            return;
                        }
                        updateTotal();
                        if (selectedCount > 0) {
                            if (goodsPrice < leastPrice) {
                                // Below the minimum, the button's own shortfall text becomes the
                                // toast.
                                toastUtil.show(context, getMoneyBtn.getText().toString().trim());
                                return;
                            }
                            // Stock is checked before the two-store limit; only when both pass
                            // does checkout go on, through a location check for logged-in users
                            // and straight to the order page otherwise.
                            calculateSelectedStores();
                            if (stockShortage)
                                storeAdapter.showStockDialog();
                            else if(selectedStores.size() > 2)
                                showStoreLimitDialog();
                            else{
                                if(userInfo.isLogin()){
                                    startLocation();
                                }else{
                                    Intent intent = new Intent(context, SureOrderActivity.class);
                                    intent.putExtra("isFast", false);
                                    intent.putExtra("list", selectedStores);
                                    intent.putExtra("goodsPrice", goodsPrice);
                                    intent.putExtra("specialMoney", specialMoney);
                                    startActivityForResult(intent, ORDER_REQUEST_CODE);
                                }
                            }
                        } else
                            toastUtil.show(context, "您还没有选择商品哦");
                    } else
                        toastUtil.show(context, "您还没有选择商品哦");
                }
                break;
            case R.id.sure_btn:
                // Sends a type 2 update for this store with the current id lists.
                if (dialog != null)
                    dialog.dismiss();
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "2");
                map.put("storeId", storeInfo.getStoreId());
                map.put("goodsIds", goodsIds);
                map.put("modIds", modIds);
                presenter.updateCart(map);
                break;
            case R.id.cancle_btn:
                if (dialog != null)
                    dialog.dismiss();
                break;
            case R.id.btnDialogOk:
                // Closing the store-limit notice reloads the cart from the server.
                if (dialog != null)
                    dialog.dismiss();
                requestCartData();
                break;
        }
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
    public void showMessage(String response) {
        if (pageNumber == 0)
            stores.clear();
        // parseCartData also updates invalidGoods, goodsPrice, leastPrice and much of the layout
        // before its result is checked here.
        storeListResult = parseCartData(response);
        if (storeListResult != null && storeListResult.size() > 0) {
            rightTv.setEnabled(true);
            rightTv.setVisibility(View.VISIBLE);
            // The new page is appended to stores, and the whole list is handed to the adapter.
            stores.addAll(storeListResult);
            storeAdapter.setStores(stores);
            shoppingListView.setVisibility(View.VISIBLE);
        } else {
            // With no valid stores the edit button is disabled and hidden and the total reads 0.0.
            rightTv.setEnabled(false);
            rightTv.setVisibility(View.GONE);
            allGoodsMoneyTv.setText("0.0");
            shoppingListView.setVisibility(View.GONE);
        }
        if (invalidGoods.size() > 0) {
            wasteGoodsLayout.setVisibility(View.VISIBLE);
            invalidGoodsAdapter.setGoods(invalidGoods);
        } else
            wasteGoodsLayout.setVisibility(View.GONE);
        // Only when both valid and invalid goods are absent does the empty-cart layout replace the
        // scroll area.
        if ((storeListResult == null || storeListResult.size() == 0) && invalidGoods.size() == 0) {
            rightTv.setVisibility(View.GONE);
            notOrderLayout.setVisibility(View.VISIBLE);
            deleteLayout.setVisibility(View.GONE);
            shoppingListView.setVisibility(View.GONE);
            refreshScrollView.setVisibility(View.GONE);
        }
    }

    @Override
    public void finishRefresh() {
        // Leaves edit mode and unchecks everything before reloading, so parseCartData builds the
        // goods unchecked and adds nothing to goodsPrice.
        editMode = false;
        allChecked = false;
        requestCartData();
    }

    @Override
    public void onRequestSuccess(String response, RequestCode code) {
        // Only the nearby-store reply leads anywhere: it opens the order page with the stores,
        // total and saving computed at the last checkout click.
        if (RequestCode.NEAR_STORE_ID_CODE == code) {
            Intent intent = new Intent(context, SureOrderActivity.class);
            intent.putExtra("isFast", false);
            intent.putExtra("list", selectedStores);
            intent.putExtra("goodsPrice", goodsPrice);
            intent.putExtra("specialMoney", specialMoney);
            startActivityForResult(intent, ORDER_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestFailed(String errorMsg, RequestCode code) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the login screen returns, the init steps rerun whatever the result code, so
        // initData requests the cart if the user is now logged in.
        if(requestCode==LOGIN_REQUEST_CODE){
            initViews();
            initData();
            initListeners();
        }else if (requestCode == ORDER_REQUEST_CODE) {
            // Returning from the order page reloads page 0, so the list is replaced rather than
            // appended to.
            pageNumber = 0;
            requestCartData();
        }
    }

    @Override
    protected void onPostInit() {

    }
}
