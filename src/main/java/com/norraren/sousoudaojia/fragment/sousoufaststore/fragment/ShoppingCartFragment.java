package com.norraren.sousoudaojia.fragment.sousoufaststore.fragment;

import android.app.Dialog;
import android.content.Intent;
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
import com.norraren.sousoudaojia.view.ToastHelper;
import com.norraren.sousoudaojia.request.NearbyStoreRequest;
import com.norraren.sousoudaojia.request.SaveErrorLogRequest;
import com.norraren.sousoudaojia.request.CartListRequest;
import com.norraren.sousoudaojia.request.UpdateCartRequest;
import com.norraren.baseutils.base.BaseLazyFragment;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.entity.OrderInfo;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.ExampleStoreActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.SureOrderActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.CartGoodsAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.ShoppingCartAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.GoodsInfoModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.GoodsStoreInfoModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.parser.FastStoreParser;
import com.norraren.sousoudaojia.fragment.sousoufaststore.callback.CartCountManager;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.PullDownElasticView;
import com.norraren.sousoudaojia.view.PullDownScrollView;
import com.norraren.sousoudaojia.webview.BannerActivityWebview;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车界面
 */

public class ShoppingCartFragment extends BaseLazyFragment implements ShoppingCartAdapter.ShoppingCartListener, PullDownScrollView.RefreshListener {

    private Button clearGoodsButton;//失效宝贝清空失效按钮
    private RelativeLayout emptyOrderLayout;//空购物车提示
    private RecyclerView goodsRecycler;//失效商品列表
    private RecyclerView cartRecycler;//购物车商品视图
    private ImageView allCheckIcon;//全选图标
    private TextView rightText;//编辑/完成状态文字
    private PullDownScrollView refreshScrollView;//刷新控件
    private LinearLayout allCheckLayout, invalidGoodsLayout;//全选按钮/失效商品布局
    private LinearLayout totalMoneyLayout;//合计布局
    private Button checkoutButton;//结算按钮
    private TextView totalMoneyText;//合计金额
    private Button deleteButton;//删除按钮
    private RelativeLayout deleteLayout;//删除按钮布局
    private Button strollButton;//先去逛逛按钮
    private TextView dialogContent;//dialog文字内容
    private TextView dialogSureButton;//dialog确定按钮
    private TextView dialogCancelButton;//dialog取消按钮
    private Dialog dialog;//dialog

    private ArrayList<GoodsStoreInfoModel> allStores = new ArrayList<>();//商家商品列表
    /**
     * Holds only the stores parsed from the latest list response, while allStores collects pages;
     * it is null when parsing yields nothing usable.
     */
    private ArrayList<GoodsStoreInfoModel> storeList;
    /**
     * Scratch list that parseCartList refills for each store in the response before wrapping it in
     * a GoodsStoreInfoModel; it is not read outside parsing.
     */
    private ArrayList<GoodsInfoModel> tempGoodsList;
    /**
     * Refilled by collectSelectedStores when checkout is pressed and later passed to
     * SureOrderActivity, so it reflects the check state at that press.
     */
    private ArrayList<GoodsStoreInfoModel> selectedStores = new ArrayList<>();//选中的商家商品列表
    /**
     * Rebuilt on each parse with the goods whose status is not "1"; it is cleared only when the
     * response has rt equal to 1, so any other response leaves the previous entries in place.
     */
    private ArrayList<GoodsInfoModel> invalidGoods = new ArrayList<>();//无效商品列表

    private ShoppingCartAdapter storeAdapter;//购物车商家适配器
    private CartGoodsAdapter goodsAdapter;//无效商品适配器

    /**
     * Both id strings are comma-joined with no trailing comma and are sent unchanged by
     * updateCart; recalcTotal writes them for checked goods and buildInvalidGoodsIds for invalid
     * goods, whichever ran last.
     */
    private String modIds = "";//删除的商品modid
    private String goodsIds = "";// 删除商品的id
    /**
     * Recomputed from zero by recalcTotal and by parseCartList, and compared against leastPrice to
     * decide whether checkout may go on.
     */
    private double totalPrice = 0;// 购物车总额
    private int selectedCount = 0;//购物车内选中商品总数量
    private boolean editing = false;//商品编辑状态
    private boolean allChecked = false;//全选状态
    /**
     * Sent as the page parameter; when it is 0 a successful list response replaces allStores,
     * otherwise the new stores are appended.
     */
    private int cartPage;//购物车列表页码
    /**
     * Set by collectSelectedStores and cleared by onCartChanged; while it is true, checkout shows
     * the adapter's stock dialog instead of going on.
     */
    private boolean overStock;//是否超出真实库存
    private UpdateCartRequest updateCartRequest;//删除购物车商品
    private CartListRequest cartListRequest;//购物车列表

    private LocationClient locationClient;//定位
    public double latitude, longitude;//当前经纬度
    /**
     * Only ever incremented, so the error log goes out once, at the third failed fix, and toasts
     * stop after the third.
     */
    private int locateFailCount;//定位失败次数
    private TextView titleText;

    /**
     * city and district are public and written by the location callback; a null city resets city
     * to an empty string, while a null district keeps the old value.
     */
    public String city = "";//当前城市
    public String district = "";//当前区县
    /**
     * Starts from storeInfo in initData and is overwritten by each list response that carries
     * least_price.
     */
    private int leastPrice;// 起送价格
    /**
     * Separator shown only when a parsed response yields both valid stores and invalid goods.
     */
    private View bottomView;

    /**
     * Always two decimals, so 3 prints as "3.00" and 2.5 as "2.50".
     */
    private DecimalFormat priceFormat = new DecimalFormat("#0.00");
    /**
     * 定位监听
     */
    private BDLocationListener locationListener = new BDLocationListener() {
        // Runs once per startLocation, because it ends by stopping the client even though the
        // option asks for a 15-second interval. A coordinate that passes
        // RandomUtil.isValidLocation leads straight to the nearby-store check that gates checkout;
        // otherwise the failure count decides between a toast and the error log.
        @Override
        public void onReceiveLocation(BDLocation location) {
            StringBuilder sb = new StringBuilder(256);
            if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                sb.append(location.getAddrStr());
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                sb.append(location.getAddrStr());
            }
            if (location.getCity() == null) {
                city = "";
            } else {
                city = location.getCity();
                configSp.setCity(city);// 保存城市到本地
            }
            if (location.getDistrict() != null) {
                district = location.getDistrict();
            }
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            // The doubles are turned into strings for the check, and the same values go into the
            // nearby-store request as strings.
            if (RandomUtil.isValidLocation(String.valueOf(longitude), String.valueOf(latitude))) {
                requestNearbyStore();
            } else {
                // Failures one and two show a toast, the third both sends the log and shows a
                // toast, and the fourth and later ones are silent.
                locateFailCount++;
                if (locateFailCount == 3) {
                    saveErrorLog();
                }
                if (locateFailCount < 4) {
                    new ToastHelper(getActivity()).show(getActivity(), "定位失败,请打开定位权限");
                }
            }
            // Stopping here keeps each checkout press to one fix; the next press calls start again
            // on the same client.
            stopLocation();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.shoppingcart_fragment;
    }

    /**
     * Only finds views and sets fixed texts; initData and initListeners use these fields, so this
     * has to run before them.
     */
    @Override
    protected void initViews() {
        titleText = (TextView) findView(R.id.title_tv);
        rightText = (TextView) findView(R.id.tv_right);
        bottomView = findView(R.id.bottomView);
        rightText.setText("编辑");
        titleText.setText("购物车");
        rightText.setTextColor(getResources().getColor(R.color.home_await_text));
        strollButton = (Button) findView(R.id.stroll_btn);
        emptyOrderLayout = (RelativeLayout) findView(R.id.not_order_rl);
        refreshScrollView = (PullDownScrollView) findView(R.id.refreshScrollView);
        refreshScrollView.setPullDownElastic(new PullDownElasticView(getActivity()));
        refreshScrollView.setRefreshText("下拉刷新", "松开刷新数据", "正在刷新...");
        invalidGoodsLayout = (LinearLayout) findView(R.id.waste_goods_ll);
        goodsRecycler = (RecyclerView) findView(R.id.recyclerView);
        clearGoodsButton = (Button) findView(R.id.clear_goods_btn);
        cartRecycler = (RecyclerView) findView(R.id.shoppListView);
        allCheckIcon = (ImageView) findView(R.id.all_check);
        deleteButton = (Button) findView(R.id.delete_btn);
        totalMoneyText = (TextView) findView(R.id.allgoods_money_tv);
        allCheckLayout = (LinearLayout) findView(R.id.all_check_ll);
        deleteLayout = (RelativeLayout) findView(R.id.delete_rel);
        checkoutButton = (Button) findView(R.id.get_money_btn);
        totalMoneyLayout = (LinearLayout) findView(R.id.allgoods_money_ll);
        // The back entry of the title bar is hidden on this page.
        findView(R.id.back_ll).setVisibility(View.GONE);
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        if (null == locationClient) {
            locationClient = new LocationClient(getActivity());
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
            option.setOpenGps(true);//使用gps
            option.setCoorType("bd09ll");//返回百度经纬度坐标
            option.setScanSpan(15000);//定位请求的间隔，单位ms
            option.setIsNeedAddress(true);//需要地址信息
            option.setIsNeedLocationDescribe(false);//不需要地址描述
            option.setIsNeedLocationPoiList(true);//需要POI列表
            option.setProdName("demoshop");//设置产品线名称
            locationClient.setLocOption(option);
            //注册监听函数
            locationClient.registerLocationListener(locationListener);
        }
        locationClient.start();
    }

    /**
     * 关闭定位
     */
    public void stopLocation() {
        locationClient.stop();
    }

    /**
     * 请求附近商家
     */
    private void requestNearbyStore() {
        NearbyStoreRequest nearRequest = new NearbyStoreRequest("https://www.shop.example/Store/Index/check_nearby_store", this, RequestCode.NEAR_STORE_ID_CODE, getActivity());
        nearRequest.setLatitude(latitude + "");
        nearRequest.setLongitude(longitude + "");
        nearRequest.setStoreId(storeInfo.getStoreId());
        nearRequest.send();
    }

    /**
     * 上传定位失败日志
     */
    private void saveErrorLog() {
        SaveErrorLogRequest request = new SaveErrorLogRequest("https://www.shop.example/Frontserver/Public/save_error_log", this, RequestCode.SAVE_ERROR_LOG, getActivity());
        request.setErrorType("1");
        request.setSystemInfo(android.os.Build.MODEL + "/" + android.os.Build.VERSION.RELEASE);
        request.setUserType("1");
        request.setErrorDesc("latitude:" + latitude + ",lontitude：" + longitude);
        request.send();
    }

    /**
     * 选择所有商品
     */
    public void onSelectAll() {
        if (isNetworkAvailable(getActivity())) {
            allChecked = true;
            allCheckIcon.setImageResource(R.drawable.press_check_icon);
            editing = false;
            rightText.setText("编辑");
            cartPage = 0;
            requestCartList();
        } else {
            new ToastHelper(getActivity()).show(getActivity(), "当前网络不佳,稍后再试!");
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (viewCreated && userVisible) {
            return;
        }
    }

    /**
     * 请求购物车列表
     */
    private void requestCartList() {
        cartListRequest = new CartListRequest("https://www.shop.example/Store/Usercart/get_cart_list_new", this, RequestCode.SHOPPING_GOODS_LIST_CODE, getActivity());
        cartListRequest.setType("1");
        cartListRequest.setPage("" + cartPage);
        cartListRequest.setStoreId(storeInfo.getStoreId());
        cartListRequest.send();
    }

    /**
     * 删除购物车商品
     */
    private void updateCart() {
        updateCartRequest = new UpdateCartRequest("https://www.shop.example/Store/Usercart/upd_cart_new", this, RequestCode.SUBTRACT_GOODS_CODE, getActivity());
        updateCartRequest.setType("2");
        updateCartRequest.setStoreId(storeInfo.getStoreId());
        updateCartRequest.setGoodsId(goodsIds);
        updateCartRequest.setModId(modIds);
        updateCartRequest.send();
    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(storeInfo.getLeastPrice())) {
            leastPrice = (int) Double.parseDouble(storeInfo.getLeastPrice());
        }
        goodsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        cartRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        goodsAdapter = new CartGoodsAdapter(getActivity());
        goodsRecycler.setAdapter(goodsAdapter);
        storeAdapter = new ShoppingCartAdapter(getActivity());
        cartRecycler.setAdapter(storeAdapter);
    }

    @Override
    protected void initListeners() {
        rightText.setOnClickListener(this);
        strollButton.setOnClickListener(this);
        allCheckLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        checkoutButton.setOnClickListener(this);
        clearGoodsButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        refreshScrollView.setRefreshListener(this);
        storeAdapter.setOnStoreListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all_check_ll:
                // The label is first set from the old total, then setAllChecked checks every good
                // and recalcTotal recomputes and relabels it from the goods now checked.
                if (!allChecked) {// 全选
                    // With leastPrice 20 and totalPrice 17.5 the button reads "还差￥2.50起送".
                    if (totalPrice < leastPrice) {
                        checkoutButton.setTextSize(12);
                        checkoutButton.setText("还差￥" + priceFormat.format(leastPrice - totalPrice) + "起送");
                        checkoutButton.setBackgroundColor(android.graphics.Color.parseColor("#DEDEDE"));
                    } else {
                        checkoutButton.setTextSize(16);
                        checkoutButton.setText("去结算");
                        checkoutButton.setBackgroundColor(getResources().getColor(R.color.orange));
                    }
                    allChecked = true;
                    allCheckIcon.setImageResource(R.drawable.press_check_icon);
                } else {// 点击全选取消
                    // When select-all is cleared nothing stays checked, so the label shows the
                    // bare threshold, for example "￥20起送".
                    checkoutButton.setTextSize(14);
                    checkoutButton.setBackgroundColor(android.graphics.Color.parseColor("#DEDEDE"));
                    checkoutButton.setText("￥" + leastPrice + "起送");
                    allChecked = false;
                    allCheckIcon.setImageResource(R.drawable.normal_check_icon);
                }
                // Pushes the flag onto every store and good in the adapter, then recalcTotal
                // rebuilds the total, the count and the delete ids from those check states.
                setAllChecked(allChecked);
                recalcTotal();
                break;
            case R.id.stroll_btn:
                if (!ScreenUtil.isFastClick()) {
                    CartCountManager.getInstance().notifyStatusChanged(5);
                    // The host activity is cast according to FastStoreParser.isBusy, so the
                    // fragment has to sit in the matching activity type or the cast throws
                    // ClassCastException.
                    if (!FastStoreParser.isBusy) {
                        HomeFastStoreActivity.currentTab = 0;
                        ((HomeFastStoreActivity) getActivity()).selectTab(0);
                    } else {
                        ExampleStoreActivity.currentTab = 0;
                        ((ExampleStoreActivity) getActivity()).selectTab(0);
                    }
                }
                break;
            case R.id.clear_goods_btn:// 清除失效宝贝
                if (!ScreenUtil.isFastClick()) {
                    // The ids are built from the invalid list before the prompt opens, so
                    // confirming deletes exactly those goods; with an empty invalid list the id
                    // strings stay as they were.
                    buildInvalidGoodsIds();
                    showConfirmDialog(false);
                }
                break;
            case R.id.delete_btn:// 删除宝贝
                if (!ScreenUtil.isFastClick()) {
                    // recalcTotal runs first so that selectedCount and the id strings match the
                    // current checks before the count is shown in the prompt.
                    recalcTotal();
                    if (selectedCount > 0) {
                        showConfirmDialog(true);
                    } else {
                        new ToastHelper(getActivity()).show(getActivity(), "您还没有选择商品哦");
                    }
                }
                break;
            case R.id.get_money_btn:// 去结算
                if (!ScreenUtil.isFastClick()) {
                    // Checkout needs the valid-goods list on screen; a hidden list gets the same
                    // toast as having nothing selected.
                    if (cartRecycler.getVisibility() == View.VISIBLE) {
                        // Store status "3" stops checkout with the open-store dialog, whose text
                        // comes from FastStoreParser.storeText.
                        if (!TextUtils.isEmpty(storeInfo.getStoreStatus()) && TextUtils.equals(storeInfo.getStoreStatus(), "3")) {
                            showOpenStoreDialog(FastStoreParser.storeText);
                            return;
                        }
                        recalcTotal();
                        if (selectedCount > 0) {
                            // Below the threshold the toast repeats the button's label, which
                            // recalcTotal has just set to the shortfall text.
                            if (totalPrice < leastPrice) {
                                new ToastHelper(getActivity()).show(getActivity(), checkoutButton.getText().toString().trim());
                                return;
                            }
                            // Collecting also sets overStock, so it has to run before that flag is
                            // read.
                            collectSelectedStores();
                            if (overStock) {
                                storeAdapter.showStockDialog();// 超出真实库存
                            } else if (selectedStores.size() > 2) {// 如果选中商品的店铺超过2个,弹出弹框提示
                                showStoreLimitDialog();
                            } else {
                                // Logged-in users go through a location fix and a nearby-store
                                // request, and onRequestSuccess opens SureOrderActivity once that
                                // request succeeds; guests open it here with the same extras.
                                if (userInfo.isLogin()) {// 先定位并校验附近商家
                                    startLocation();
                                } else {
                                    Intent intent = new Intent(getActivity(), SureOrderActivity.class);
                                    intent.putExtra("isFast", false);
                                    intent.putExtra("list", selectedStores);
                                    intent.putExtra("goodsPrice", totalPrice);
                                    startActivity(intent);
                                }
                            }
                        } else {
                            new ToastHelper(getActivity()).show(getActivity(), "您还没有选择商品哦");
                        }
                    } else {
                        new ToastHelper(getActivity()).show(getActivity(), "您还没有选择商品哦");
                    }
                }
                break;
            case R.id.tv_right:
                // Entering edit mode clears allChecked and swaps the checkout button and total for
                // the delete button; both branches then push allChecked onto every item, so edit
                // mode always starts with nothing checked.
                if (!editing) {// 编辑
                    allChecked = false;
                    allCheckIcon.setImageResource(R.drawable.normal_check_icon);
                    rightText.setText("完成");
                    editing = true;
                    deleteButton.setVisibility(View.VISIBLE);
                    checkoutButton.setVisibility(View.GONE);
                    totalMoneyLayout.setVisibility(View.GONE);
                } else {// 完成
                    rightText.setText("编辑");
                    editing = false;
                    deleteButton.setVisibility(View.GONE);
                    checkoutButton.setVisibility(View.VISIBLE);
                    totalMoneyLayout.setVisibility(View.VISIBLE);
                }
                setAllChecked(allChecked);
                recalcTotal();
                break;
            // Confirm button of the delete and clear-invalid prompts; the dialog stays open until
            // the delete succeeds, and onRequestSuccess then dismisses it.
            case R.id.sure_btn:// 确认删除
                updateCart();
                break;
            case R.id.cancle_btn:// dialog取消
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            // OK button of the store-limit dialog; after closing, the list is loaded again from
            // the server.
            case R.id.btnDialogOk:// dialog确定
                if (dialog != null) {
                    dialog.dismiss();
                }
                requestCartList();
                break;
            default:
                break;
        }
    }

    /**
     * 生成无效宝贝ids
     */
    private void buildInvalidGoodsIds() {
        // The size check keeps deleteCharAt from running on an empty buffer, where index -1 would
        // throw.
        if (invalidGoods != null && invalidGoods.size() > 0) {
            StringBuffer offGoodsIds = new StringBuffer();
            StringBuffer offModIds = new StringBuffer();
            for (int i = 0; i < invalidGoods.size(); i++) {
                offGoodsIds.append(invalidGoods.get(i).getGoods_id() + ",");
                offModIds.append(invalidGoods.get(i).getMod_id() + ",");
            }
            goodsIds = offGoodsIds.deleteCharAt(offGoodsIds.length() - 1).toString();
            modIds = offModIds.deleteCharAt(offModIds.length() - 1).toString();
        }
    }

    /**
     * 所选商家超过2家时弹出提示dialog
     */
    private void showStoreLimitDialog() {
        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.dialog);
        }
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_alert1, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) ((ScreenUtil.getScreenWidth(getActivity())) * 0.8); // 宽度为屏幕的0.8
        lp.dimAmount = 0.5f; // 背景遮盖透明度
        dialog.show();
        // The views come from the inflated view after show; the OK button is routed to onClick
        // under btnDialogOk.
        dialogSureButton = (TextView) view.findViewById(R.id.btnDialogOk);
        dialogContent = (TextView) view.findViewById(R.id.tvDialogContent);
        dialogContent.setText("所选商家不能超过2家");
        dialogSureButton.setOnClickListener(this);
    }

    /**
     * 将选中的商品按商家保存到一个集合
     */
    private void collectSelectedStores() {
        selectedStores.clear();
        overStock = false;
        ArrayList<GoodsStoreInfoModel> stores = storeAdapter.getStores();
        for (int i = 0; i < stores.size(); i++) {
            GoodsStoreInfoModel storeInfoModel = stores.get(i);
            ArrayList<GoodsInfoModel> storeGoods = storeInfoModel.getList();
            ArrayList<GoodsInfoModel> selectedGoods = new ArrayList<>();
            // A store with no goods skips setList, and its empty list then keeps it out of
            // selectedStores.
            if (storeGoods.size() > 0) {
                for (int j = 0; j < storeGoods.size(); j++) {
                    GoodsInfoModel goodsInfoModel = storeGoods.get(j);
                    int goodsNum = Integer.parseInt(goodsInfoModel.getGoods_num());
                    int goodsStock = Integer.parseInt(goodsInfoModel.getGoods_sum());
                    if (goodsInfoModel.isChecked()) {
                        if (TextUtils.equals(goodsInfoModel.getGoods_type(), "0")) {//标准品
                            if (goodsNum > goodsStock) {//超出了实际库存
                                overStock = true;
                            }
                        }
                        selectedGoods.add(goodsInfoModel);
                    }
                }
                storeInfoModel.setList(selectedGoods);
            }
            if (storeInfoModel.getList().size() > 0) {
                selectedStores.add(storeInfoModel);
            }
        }
    }

    /**
     * 设置所有商家和商品的选中状态
     */
    private void setAllChecked(boolean allChecked) {
        if (storeAdapter != null) {
            ArrayList<GoodsStoreInfoModel> stores = storeAdapter.getStores();
            for (int i = 0; i < stores.size(); i++) {
                GoodsStoreInfoModel store = stores.get(i);
                store.setChecked(allChecked);
                ArrayList<GoodsInfoModel> goods = store.getList();
                for (int j = 0; j < goods.size(); j++) {
                    goods.get(j).setChecked(allChecked);
                }
            }
            storeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestFailed(String error, RequestCode code) {
        loadingDialog.dismiss();
    }

    @Override
    public void onRequestSuccess(String json, RequestCode code) {
        if (code == RequestCode.SHOPPING_GOODS_LIST_CODE) {
            // Page 0 starts a new list; other pages are appended to allStores.
            if (cartPage == 0) {
                allStores.clear();
            }
            storeList = parseCartList(json);
            // A null or empty parse hides the edit toggle and the valid list and shows a zero
            // total.
            if ((storeList != null && storeList.size() > 0)) {
                rightText.setEnabled(true);
                rightText.setVisibility(View.VISIBLE);
                allStores.addAll(storeList);
                storeAdapter.setStores(allStores);
                cartRecycler.setVisibility(View.VISIBLE);
            } else {
                rightText.setEnabled(false);
                rightText.setVisibility(View.GONE);
                totalMoneyText.setText("0.0");
                cartRecycler.setVisibility(View.GONE);
            }
            // Invalid goods come from the same parse, so they show even when no valid store came
            // back.
            if (invalidGoods.size() > 0) {
                invalidGoodsLayout.setVisibility(View.VISIBLE);
                goodsAdapter.setGoods(invalidGoods);
            } else {
                invalidGoodsLayout.setVisibility(View.GONE);
            }
            // Only when there are neither valid nor invalid goods does the whole page switch to
            // the empty layout.
            if ((storeList == null || storeList.size() == 0) && invalidGoods.size() == 0) {
                rightText.setVisibility(View.GONE);
                emptyOrderLayout.setVisibility(View.VISIBLE);
                deleteLayout.setVisibility(View.GONE);
                cartRecycler.setVisibility(View.GONE);
                refreshScrollView.setVisibility(View.GONE);
            }
        } else if (code == RequestCode.SUBTRACT_GOODS_CODE) {
            // Both modes are cleared before the reload, so parseCartList builds the new list with
            // nothing checked and a zero total.
            editing = false;
            allChecked = false;
            if (dialog != null) {
                dialog.dismiss();
            }
            // The response's cart_count updates the badge before the list reload is sent.
            updateCartCount(json);
            requestCartList();
        } else if (RequestCode.NEAR_STORE_ID_CODE == code) {
            // Uses selectedStores and totalPrice as collectSelectedStores and recalcTotal left
            // them when checkout was pressed.
            Intent intent = new Intent(getActivity(), SureOrderActivity.class);
            intent.putExtra("isFast", false);
            intent.putExtra("list", selectedStores);
            intent.putExtra("goodsPrice", totalPrice);
            startActivity(intent);
        }
    }

    /**
     * 购物车暂无商品提示视图
     */
    public void showEmptyView() {
        if (rightText != null) {
            rightText.setVisibility(View.GONE);
        }
        if (emptyOrderLayout != null) {
            emptyOrderLayout.setVisibility(View.VISIBLE);
        }
        if (deleteLayout != null) {
            deleteLayout.setVisibility(View.GONE);
        }
        if (cartRecycler != null) {
            cartRecycler.setVisibility(View.GONE);
        }
        if (refreshScrollView != null) {
            refreshScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * 更新购物车商品总数量
     */
    private void updateCartCount(String json) {
        try {
            JSONObject object = new JSONObject(json);
            int code = object.optInt("rt");
            if (code == 1) {
                JSONObject json_data = object.optJSONObject("data");
                String cartCount = json_data.optString("cart_count");//服务器返回的购物车商品数量数据
                HomeFastStoreActivity.pendingLink = cartCount;
                CartCountManager.getInstance().notifyCartCountChanged(cartCount);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析购物车列表json
     */
    private ArrayList<GoodsStoreInfoModel> parseCartList(String json) {
        try {
            totalPrice = 0;
            JSONObject object = new JSONObject(json);
            int code = object.optInt("rt");
            if (code == 1) {
                invalidGoods.clear();
                ArrayList<GoodsStoreInfoModel> goodsStores = new ArrayList<>();
                if (object.has("data")) {
                    JSONObject jsonData = object.optJSONObject("data");
                    if (!TextUtils.isEmpty(jsonData.optString("least_price"))) {
                        // The cast drops the fraction, so "29.9" becomes a threshold of 29.
                        leastPrice = (int) Double.parseDouble(jsonData.optString("least_price"));
                    }
                    // storeInfo gets the truncated value, so later reads of its least price see
                    // the whole number.
                    storeInfo.setLeastPrice(leastPrice + "");
                    JSONArray cartArray = jsonData.optJSONArray("cart_info");
                    // A non-empty cart_info switches the page out of the empty layout before any
                    // store is read.
                    if (cartArray.length() > 0) {
                        deleteButton.setVisibility(View.GONE);
                        checkoutButton.setVisibility(View.VISIBLE);
                        totalMoneyLayout.setVisibility(View.VISIBLE);
                        refreshScrollView.setVisibility(View.VISIBLE);
                        deleteLayout.setVisibility(View.VISIBLE);
                        emptyOrderLayout.setVisibility(View.GONE);
                        for (int i = 0; i < cartArray.length(); i++) {
                            JSONObject storeCart = cartArray.optJSONObject(i);
                            String storeName = storeCart.optString("driver_name");
                            String storeId = storeCart.optString("store_id");
                            tempGoodsList = new ArrayList<>();
                            if (storeCart.has("list")) {
                                JSONArray listArray = storeCart.optJSONArray("list");
                                if (listArray.length() > 0) {
                                    for (int j = 0; j < listArray.length(); j++) {
                                        JSONObject cartGoods = listArray.optJSONObject(j);
                                        String cartId = cartGoods.optString("cart_id");// 购物车id
                                        String modId = cartGoods.optString("mod_id");//商品mod
                                        String sortId = cartGoods.optString("sort_id");//商品分类id
                                        String goodsType = cartGoods.optString("goods_type");// 判断是不是标准品
                                        String goodsId = cartGoods.optString("goods_id");// 商品id
                                        String goodsNum = cartGoods.optString("num");// 商品数量
                                        String stockSum = cartGoods.optString("goods_num");// 库存
                                        String goodsStatus = cartGoods.optString("status");// 商品是否有效
                                        String goodsName = cartGoods.optString("goods_name");// 商品名
                                        String goodsWeight = cartGoods.optString("goods_weight");// 商品重量
                                        String goodsDesc = cartGoods.optString("goods_desc");// 商品描述
                                        String goodsIcon = cartGoods.optString("goods_icon");// 商品图片
                                        String goodsPrice = cartGoods.optString("shop_price");// 商品价格
                                        String goodsDiscount = cartGoods.optString("discount_price");// 商品折扣价格
                                        String isDiscount = cartGoods.optString("is_discount");// 是否有折扣价
                                        String goodsLimit = cartGoods.optString("limit_num");// 商品限购数量
                                        String statusDesc = cartGoods.optString("goods_status_desc");//商品有效状态
                                        int num = Integer.parseInt(goodsNum);
                                        double price = Double.parseDouble(goodsPrice);
                                        double discount = Double.parseDouble(goodsDiscount);
                                        // Only status "1" goes into the store's list; any other
                                        // status, an empty one included, goes to invalidGoods.
                                        if (TextUtils.equals(goodsStatus, "1")) { //有效状态的商品
                                            // The total counts goods only while not editing and
                                            // with allChecked set, matching the goods that come
                                            // back checked; 3 at a discount of 4.5 with
                                            // is_discount "1" add 13.5.
                                            if (!editing) {
                                                if (allChecked) {
                                                    if (TextUtils.equals(isDiscount, "1")) {
                                                        totalPrice += num * discount;
                                                    } else {
                                                        totalPrice += num * price;
                                                    }
                                                }
                                            }
                                            tempGoodsList.add(new GoodsInfoModel(storeId, allChecked, cartId, goodsId, goodsName, goodsDesc, goodsIcon, goodsNum, stockSum, goodsWeight, goodsPrice, goodsStatus, statusDesc, goodsDiscount, isDiscount, goodsLimit, sortId, goodsType, modId));
                                        } else {   //失效商品
                                            // Invalid goods use the shorter constructor, which
                                            // takes no store id, discount or limit fields.
                                            invalidGoods.add(new GoodsInfoModel(allChecked, cartId, goodsId, goodsName, goodsDesc, goodsIcon, goodsNum, stockSum, goodsWeight, goodsPrice, goodsStatus, statusDesc, modId));
                                        }
                                    }
                                }
                                // This block runs once for each store that has a list, so the
                                // labels end up computed from the running total after the last
                                // such store.
                                if (!editing) {// 非编辑状态: 显示去结算按钮,隐藏删除按钮
                                    rightText.setText("编辑");
                                    deleteButton.setVisibility(View.GONE);
                                    checkoutButton.setVisibility(View.VISIBLE);
                                    totalMoneyLayout.setVisibility(View.VISIBLE);// 显示合计
                                    if (allChecked) {
                                        totalMoneyText.setText(priceFormat.format(totalPrice));
                                    } else {
                                        totalMoneyText.setText("0.0");
                                    }
                                    if (totalPrice < leastPrice) {
                                        checkoutButton.setTextSize(12);
                                        checkoutButton.setText("还差￥" + priceFormat.format(leastPrice - totalPrice) + "起送");
                                        checkoutButton.setBackgroundColor(android.graphics.Color.parseColor("#DEDEDE"));
                                    } else {
                                        checkoutButton.setTextSize(16);
                                        checkoutButton.setText("去结算");
                                        checkoutButton.setBackgroundColor(getResources().getColor(R.color.orange));
                                    }
                                } else {// 完成
                                    rightText.setText("完成");
                                    deleteButton.setVisibility(View.VISIBLE);
                                    checkoutButton.setVisibility(View.GONE);
                                    totalMoneyLayout.setVisibility(View.GONE);// 隐藏合计
                                }
                                if (allChecked) {
                                    allCheckIcon.setImageResource(R.drawable.press_check_icon);
                                } else {
                                    allCheckIcon.setImageResource(R.drawable.normal_check_icon);
                                }
                            }
                            // A store whose goods are all invalid is not added, so the valid list
                            // can be empty while invalidGoods is not.
                            if (tempGoodsList.size() > 0) {
                                goodsStores.add(new GoodsStoreInfoModel(storeId, storeName, allChecked, tempGoodsList));
                            }

                            // Checked after each store, so the final visibility follows the counts
                            // after the last store.
                            if ((invalidGoods.size() > 0 && goodsStores.size() > 0)) {// 有效商品和失效商品之间显示分隔
                                bottomView.setVisibility(View.VISIBLE);
                            } else {
                                bottomView.setVisibility(View.GONE);
                            }
                        }
                        return goodsStores;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onCartChanged() {// 购物车状态改变
        overStock = false;
        updateAllCheckState();
        recalcTotal();
    }

    /**
     * 更新全选状态
     */
    private void updateAllCheckState() {
        if (storeAdapter != null) {
            int count = 0;
            for (int i = 0; i < allStores.size(); i++) {
                if (allStores.get(i).isChecked()) {
                    count += 1;
                    if (count == allStores.size()) {
                        allChecked = true;
                    }
                } else {
                    allChecked = false;
                }
            }
            if (allChecked) {
                allCheckIcon.setImageResource(R.drawable.press_check_icon);
            } else {
                allCheckIcon.setImageResource(R.drawable.normal_check_icon);
            }
        }
    }

    @Override
    public void onCartUpdated() {
        recalcTotal();
    }

    @Override
    public void onCartEmpty() {
        requestCartList();
    }

    /**
     * 计算合计总额
     */
    private void recalcTotal() {
        if (storeAdapter != null) {
            StringBuffer delGoodsIds = new StringBuffer();
            StringBuffer delModIds = new StringBuffer();
            totalPrice = 0;
            selectedCount = 0;
            ArrayList<GoodsStoreInfoModel> stores = storeAdapter.getStores();
            for (int i = 0; i < stores.size(); i++) {
                GoodsStoreInfoModel store = stores.get(i);
                ArrayList<GoodsInfoModel> goods = store.getList();
                if (goods.size() > 0) {
                    for (int j = 0; j < goods.size(); j++) {
                        GoodsInfoModel goodsInfoModel = goods.get(j);
                        String goodsNum = goodsInfoModel.getGoods_num();// 商品数量
                        double discountPrice = Double.parseDouble(goodsInfoModel.getDiscount_price());
                        String shopPrice = goodsInfoModel.getShop_price();
                        int num = Integer.parseInt(goodsNum);
                        double price = Double.parseDouble(shopPrice);
                        if (goodsInfoModel.isChecked()) {
                            if (TextUtils.equals(goodsInfoModel.getIs_discount(), "1")) {
                                totalPrice += num * discountPrice;
                            } else {
                                totalPrice += num * price;
                            }
                            selectedCount += 1;
                            delGoodsIds.append(goods.get(j).getGoods_id() + ",");
                            delModIds.append(goods.get(j).getMod_id() + ",");
                        }
                    }
                }
            }
            // With nothing checked the buffers stay empty and the previous id strings are kept;
            // the delete button checks selectedCount before using them.
            if (delGoodsIds.length() > 0) {
                goodsIds = delGoodsIds.deleteCharAt(delGoodsIds.length() - 1).toString();
            }
            if (delModIds.length() > 0) {
                modIds = delModIds.deleteCharAt(delModIds.length() - 1).toString();
            }
            // A zero total prints as "0.0" through string concatenation instead of the two-decimal
            // format.
            if (totalPrice > 0) {
                totalMoneyText.setText(priceFormat.format(totalPrice));
            } else {
                totalMoneyText.setText(totalPrice + "");
            }
            // With leastPrice 20: nothing checked shows "￥20起送", a total of 15.5 shows
            // "还差￥4.50起送", and 20 or more shows "去结算" on orange.
            if (totalPrice < leastPrice) {
                checkoutButton.setTextSize(12);
                checkoutButton.setBackgroundColor(android.graphics.Color.parseColor("#DEDEDE"));
                if (totalPrice != 0) {
                    checkoutButton.setText("还差￥" + priceFormat.format(leastPrice - totalPrice) + "起送");
                } else {
                    checkoutButton.setText("￥" + leastPrice + "起送");
                }
            } else {
                checkoutButton.setTextSize(16);
                checkoutButton.setText("去结算");
                checkoutButton.setBackgroundColor(getResources().getColor(R.color.orange));
            }
        }
    }

    /**
     * 弹出确认删除dialog
     */
    public void showConfirmDialog(boolean del) {
        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.dialog);
        }
        View view = getActivity().getLayoutInflater().inflate(R.layout.no_dredge_dialog, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) ((ScreenUtil.getScreenWidth(getActivity())) * 0.8); // 宽度为屏幕的0.8
        lp.dimAmount = 0.5f; // 背景遮盖透明度
        dialog.show();
        dialogSureButton = (TextView) view.findViewById(R.id.sure_btn);
        dialogSureButton.setText("确定");
        dialogCancelButton = (TextView) view.findViewById(R.id.cancle_btn);
        dialogCancelButton.setText("取消");
        dialogContent = (TextView) view.findViewById(R.id.alert_content);
        if (del) {
            dialogContent.setText("确定要删除这" + selectedCount + "种商品吗？");
        } else {
            dialogContent.setText("确定清空失效宝贝？");
        }
        dialogCancelButton.setOnClickListener(this);
        dialogSureButton.setOnClickListener(this);
    }

    /**
     * 店铺状态为3时弹出开店提示dialog
     */
    public void showOpenStoreDialog(String storeText) {
        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.dialog);
        }
        View view = getActivity().getLayoutInflater().inflate(R.layout.no_dredge_dialog, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) ((ScreenUtil.getScreenWidth(getActivity())) * 0.8); // 宽度为屏幕的0.8
        lp.dimAmount = 0.5f; // 背景遮盖透明度
        dialog.show();
        dialogSureButton = (TextView) view.findViewById(R.id.sure_btn);
        dialogSureButton.setText("我要开店");
        dialogCancelButton = (TextView) view.findViewById(R.id.cancle_btn);
        dialogCancelButton.setText("返回首页");
        dialogContent = (TextView) view.findViewById(R.id.alert_content);
        dialogContent.setText(storeText);
        dialogCancelButton.setOnClickListener(new View.OnClickListener() {// 点击返回首页
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new OrderInfo("0"));
                dialog.dismiss();

            }
        });
        dialogSureButton.setOnClickListener(new View.OnClickListener() {// 点击我要开店
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), BannerActivityWebview.class).putExtra("url", AppConstants.cachedSignature));
                dialog.dismiss();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the list request is cancelled, when the page goes: nothing asks it again on resume.
        // Delete, nearby-store and log requests may still deliver their results.
        if (cartListRequest != null) {
            cartListRequest.cancel();
        }
    }

    @Override
    public void onRefresh(PullDownScrollView view) {
        cartPage = 0;
        allChecked = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestCartList();
                refreshScrollView.finishRefresh("");
            }
        }, 500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (storeAdapter != null) {
            // The adapter's add and update requests are cancelled when the page's views go.
            storeAdapter.refreshGoods();
        }
    }
}
