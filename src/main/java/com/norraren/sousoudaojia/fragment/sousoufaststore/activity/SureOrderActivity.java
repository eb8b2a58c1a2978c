/*
 * Confirms a store order before payment: it shows the goods grouped by store, the receiver
 * address, the delivery time, fees and discounts, and then submits the order. When the launch
 * intent carries a store list, its item ids are joined locally; otherwise the cart is requested
 * and parsed. Either path then asks the server for ready info, and that response triggers a
 * freight request that sets totalFee. All responses arrive in onRequestSuccess, which dispatches
 * on the request code. Picked addresses, remarks, login results and coupons come back through
 * onActivityResult and update the shared price, address and coupon fields. Submission also needs a
 * valid location fix from the location client started at launch.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity.GoodOrderPayActivity;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.GoodsExpandAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.TimeDayAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.TimeSlotAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.GoodsInfoModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.GoodsStoreInfoModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.SelectTimePopupWindowModel;
import com.norraren.sousoudaojia.request.CartListRequest;
import com.norraren.sousoudaojia.request.FreightRequest;
import com.norraren.sousoudaojia.request.ReadyInfoRequest;
import com.norraren.sousoudaojia.request.SubmitOrderRequest;
import com.norraren.sousoudaojia.request.TimeListRequest;
import com.norraren.sousoudaojia.util.KeyboardUtils;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.util.ScreenUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each view field is filled in initViews. Every click goes through onClick, except the time
 * popup's list items.
 */
public class SureOrderActivity extends BaseNewSuperActivity {

    /**
     * Request code for GoodsAddressListActivity. With result 2 it either takes the returned
     * address or, when no data comes back, clears the address.
     */
    private static final int UNUSED_REQUEST = 4;
    /**
     * Request code for AddShoppAddressActivity. The returned address is used only when its
     * isBeyond extra is false.
     */
    private static final int ADDRESS_REQUEST = 6;

    private TextView titleTv;
    private LinearLayout backLl;
    private LinearLayout addAddrLl;
    private LinearLayout noAddrLl;
    private LinearLayout addressLl;
    private TextView alertTv;
    private TextView receiverNameTv;
    private TextView receiverPhoneTv;
    private TextView locationAddressTv;
    private TextView sendOrderTimeTv;
    private LinearLayout sendOrderTimeLl;
    private ExpandableListView goodsLv;
    private TextView shouldMoneyTv;
    private TextView moneySumTv;
    private TextView remarkEt;
    private RelativeLayout deliveryRel;
    private RelativeLayout discountRel;
    private RelativeLayout remarkRel;
    private RelativeLayout newCenterBg;
    private TextView deliveryCostTv;
    private TextView subtractTv;
    private TextView specialTv;
    private Button submitBtn;
    private ScrollView scrollView;
    private ImageView bookableImage;
    private TextView orderHintNumberTv;
    private RelativeLayout packingRel;
    //红包、优惠券所在的规格
    private TextView userCouponTv;
    private TextView redPacketCountTv;
    private RelativeLayout redPacketRel;
    private LinearLayout couponExplainLl;
    private LinearLayout redPacketLinear;
    private LinearLayout specialRel;

    /**
     * Filled through setGroups, either from the passed store list or from the parsed cart.
     */
    private GoodsExpandAdapter goodsAdapter;
    private ArrayList<GoodsStoreInfoModel> storeList;
    /**
     * Goods subtotal without delivery. It comes from the goodsPrice extra, or from the cart's
     * favorable or original price.
     */
    private double goodsPrice = 0;
    /**
     * Delivery fee from the freight response. It is added to goodsPrice to give totalFee.
     */
    private float deliveryFee;
    /**
     * Set to goodsPrice plus deliveryFee whenever freight arrives. After a successful submit it is
     * replaced by the server's total_fee, which is passed on to the pay screen.
     */
    private double totalFee;
    /**
     * Running sum of (shop_price - discount_price) * num over goods_type "5" items. It is passed
     * to the pay screen only when positive, and reset to 0 before a reload after login.
     */
    private double specialMoney = 0;
    private static final int LOGIN_REQUEST = 5;

    /**
     * Used only for fast orders, together with goodsNum. Cart orders send cartIds instead.
     */
    private String modId = "";
    /**
     * Comma-joined lists with no trailing comma, in the same item order, for example "31,32" and
     * "7,9".
     */
    private String cartIds = "";
    private String goodsIds = "";
    /**
     * Receiver details from ready info or from an address screen. An empty receiverName blocks
     * submission.
     */
    private String receiverName = "";
    private String receiverPhone = "";
    private String address = "";
    private String addressLongitude = "";
    private String addressLatitude = "";
    private String addressId = "";
    /**
     * Stays empty until a submit succeeds. A non-empty value makes the submit button do nothing,
     * which prevents a second order.
     */
    private String orderId = "";

    /**
     * couponId and couponMoney are both empty when no coupon is chosen. couponMoney is parsed as a
     * double wherever totals are shown.
     */
    private String couponId = "";
    /**
     * Amount of the chosen coupon, subtracted from totalFee only in the shown totals.
     */
    private String couponMoney = "";
    /**
     * Number of usable coupons from ready info. "0" shows the no-coupon text instead of the count
     * row.
     */
    private String couponCount = "";
    /**
     * Price before discounts, kept as a string because it is sent to the coupon list and parsed
     * for the ready-info total.
     */
    private String originalPrice = "";
    /**
     * Cart discount amount. "0" hides the special-offer row; otherwise it is shown and added to a
     * chosen coupon.
     */
    private String priceDifference = "";


    /**
     * Delivery timestamp as a string, taken from ready info or from a picked time slot. When
     * workStatus is "2", the value "0" blocks submission until a slot is picked.
     */
    private String deliveryTime = "";

    private String addressDefaultText = "";
    private String remark = "";
    private String goodsNum = "";
    private String storeId = "";

    /**
     * Both flags come from the intent. isFast switches submit between the modId/goodsNum pair and
     * cartIds. isDistribution sends the replace flag to ready info, to submit and to the address
     * screens.
     */
    private boolean isFast = false;
    private boolean isDistribution = false;
    /**
     * Store status from the intent. Only the value "2" is checked, in checkOrderInfo.
     */
    private String workStatus = "";
    /**
     * Current time popup, kept so the item handlers and the touch handler can dismiss it.
     */
    private PopupWindow timePopup;

    private ListView leftListView;
    private ListView rightListView;
    private TimeSlotAdapter rightAdapter;

    private TimeDayAdapter leftAdapter;

    //是否选中了第二天的时间
    private boolean nextDaySelected = false;
    /**
     * Index of the day last picked in the left list. The slot handler reads slots from this day,
     * and every dismiss resets it to 0.
     */
    private int selectedDayPosition = 0;

    /**
     * Besides returning the layout, reads the launch extras into fields and starts location
     * updates so that a fix can arrive before the user submits. It also registers this screen in
     * AppConstants.openActivities and in the static currentActivity.
     */
    @Override
    protected int getLayoutId() {
        startLocation();
        AppConstants.openActivities.add(this);
        currentActivity = this;
        Intent intent = getIntent();
        isFast = intent.getBooleanExtra("isFast", false);
        isDistribution = intent.getBooleanExtra("isDistribution", false);
        // goodsNum and modId are read only for fast orders; for cart orders both stay "".
        if (isFast) {
            goodsNum = intent.getStringExtra("goodsNum");
            modId = intent.getStringExtra("modId");
        }
        // Defaults to 0 when the extra is missing. In that case the cart path replaces it once the
        // cart is parsed.
        goodsPrice = intent.getDoubleExtra("goodsPrice", 0);
        storeId = intent.getStringExtra("store_id");
        workStatus = intent.getStringExtra("workStatus");
        // Keeps at most two decimals and no trailing zeros, so 12.5 shows as "12.5", 3.456 as
        // "3.46" and 10.0 as "10".
        df = new DecimalFormat("#.##");
        // Null when no "list" extra was passed, which makes initData load the cart instead.
        storeList = (ArrayList<GoodsStoreInfoModel>) intent.getSerializableExtra("list");
        return R.layout.activity_sureorder;
    }

    @Override
    protected void initViews() {
        titleTv = (TextView) findView(R.id.title_tv);
        backLl = (LinearLayout) findView(R.id.back_ll);
        addAddrLl = (LinearLayout) findView(R.id.add_addr);
        noAddrLl = (LinearLayout) findView(R.id.no_addrLiner);
        addressLl = (LinearLayout) findView(R.id.addressLinearLayout);
        alertTv = (TextView) findView(R.id.alertText);
        receiverNameTv = (TextView) findView(R.id.sendorder_name);
        receiverPhoneTv = (TextView) findView(R.id.sendorder_phone);
        locationAddressTv = (TextView) findView(R.id.location_address_tv);
        sendOrderTimeTv = (TextView) findView(R.id.send_order_time);
        sendOrderTimeLl = (LinearLayout) findView(R.id.send_order_time_ll);
        goodsLv = (ExpandableListView) findView(R.id.goods_lv);
        // Removes the default expand arrow; groups are expanded in code and cannot be collapsed.
        goodsLv.setGroupIndicator(null);
        shouldMoneyTv = (TextView) findView(R.id.should_money_tv);
        moneySumTv = (TextView) findView(R.id.moneysum_tv);
        remarkEt = (TextView) findView(R.id.edit_remark);
        remarkRel = (RelativeLayout) findView(R.id.remarkRel);
        subtractTv = (TextView) findView(R.id.subtractTv);
        discountRel = (RelativeLayout) findView(R.id.discountRel);
        deliveryCostTv = (TextView) findView(R.id.deliveryCostTv);
        deliveryRel = (RelativeLayout) findView(R.id.deliveryRel);
        submitBtn = (Button) findView(R.id.submit_order_btn);
        scrollView = (ScrollView) findView(R.id.scrollView);
        specialTv = (TextView) findView(R.id.specialTv);
        bookableImage = (ImageView) findView(R.id.soustoreBookableImage);
        specialRel = (LinearLayout) findView(R.id.specialRel);
        userCouponTv= (TextView) findView(R.id.userCouponTv);
        redPacketCountTv= (TextView) findView(R.id.redPacketCountTv);
        redPacketRel= (RelativeLayout) findView(R.id.redPacketRel);

        couponExplainLl= (LinearLayout) findView(R.id.couponExplain);
        redPacketLinear= (LinearLayout) findView(R.id.redPacketLinear);

        orderHintNumberTv = (TextView) findView(R.id.sureOrderHintNumberTv);
        packingRel = (RelativeLayout) findView(R.id.packingRel);
        newCenterBg= (RelativeLayout)findView(R.id.new_center_bg);

        // Keeps the list from taking focus, and puts the scroll view at the top.
        goodsLv.setFocusable(false);
        scrollView.scrollTo(0, 0);
    }

    /**
     * 获取购物车列表
     */
    public void getCartList() {
        cartListRequest = new CartListRequest("https://www.shop-api.example/Soustore/Usercart/get_cart_list_new", SureOrderActivity.this, RequestCode.SHOPPING_GOODS_LIST_CODE, this);
        cartListRequest.setType("1");
        cartListRequest.setPage("0");
        cartListRequest.setStoreId(storeId);
        cartListRequest.send();
    }

    @Override
    protected void initListeners() {
        backLl.setOnClickListener(this);
        addressLl.setOnClickListener(this);
        addAddrLl.setOnClickListener(this);
        bookableImage.setOnClickListener(this);
        sendOrderTimeLl.setOnClickListener(this);
        redPacketRel.setOnClickListener(this);
        couponExplainLl.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        goodsLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the group click, so the groups expanded in code stay
                // open.
                return true;
            }
        });
        remarkRel.setOnClickListener(this);
    }

    /**
     * Static reference to the last created instance, set in getLayoutId.
     */
    public static Activity currentActivity;

    private LocationClient locationClient;

    /**
     * Creates and configures the client only once: high accuracy, bd09ll coordinates, addresses
     * included, and an update every 10000 ms. The listener is registered at creation, while start
     * runs on every call.
     */
    private void startLocation() {
        if (locationClient == null) {
            locationClient = new LocationClient(context);
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setCoorType("bd09ll");
            // 单位为毫秒，每隔10秒获取一次位置信息
            option.setScanSpan(10000);
            option.setIsNeedAddress(true);
            locationClient.setLocOption(option);
            locationClient.registerLocationListener(locationListener);
        }
        locationClient.start();
    }

    /**
     * Does nothing before the client has been created.
     */
    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stop();
        }
    }


    private double currentLatitude;
    private double currentLongitude;

    /**
     * Set by the location listener. The submit button refuses to submit while it is false.
     */
    private boolean locationOk = false;

    /**
     * 定位SDK监听函数
     */
    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {

            StringBuffer sb = new StringBuffer(256);
            if (location.getLocType() == BDLocation.TypeGpsLocation) // gps
                // 定位
                sb.append(location.getAddrStr());
            else if (location.getLocType() == BDLocation.TypeNetWorkLocation)
                // 网络定位
                sb.append(location.getAddrStr());

            currentLatitude = location.getLatitude();
            currentLongitude = location.getLongitude();
            // The fix counts only if RandomUtil.isValidLocation accepts the coordinates, passed as
            // strings with longitude first. The first accepted fix stops updates; a rejected fix
            // clears the flag and updates continue.
            if (RandomUtil.isValidLocation(String.valueOf(currentLongitude), String.valueOf(currentLatitude))) {
                locationOk = true;
                stopLocation();
            } else {
                locationOk = false;
            }
        }
    };
    //购物车各个请求的承载
    private CartListRequest cartListRequest;
    /**
     * Kept in fields so that onDestroy can cancel the ready-info and submit requests.
     */
    private ReadyInfoRequest readyInfoRequest;
    private FreightRequest freightRequest;
    private SubmitOrderRequest submitRequest;


    private TimeListRequest timeListRequest;
    private DecimalFormat df;

    @Override
    protected void initData() {
        if (!userInfo.isLogin()) {
            startActivityForResult(new Intent(context, LoginActivity.class).putExtra("intentTag", "SureOrderActivity"), LOGIN_REQUEST);
        }
        titleTv.setText("确认订单");
        goodsAdapter = new GoodsExpandAdapter(context);
        goodsLv.setAdapter(goodsAdapter);
        if (storeList != null) {
            // For example, a goodsPrice of 12.5 becomes "12.5", which getReadyInfo parses back
            // into a number.
            originalPrice = String.valueOf(goodsPrice);
            shouldMoneyTv.setText(df.format(goodsPrice));
            moneySumTv.setText(df.format(goodsPrice));
            joinGoodsIds();
            getReadyInfo();
        } else {
            getCartList();
        }
    }

    /**
     * 拼解商品ID
     */
    private void joinGoodsIds() {
        int storeSize = storeList.size();
        if (storeSize > 0) {
            StringBuffer goodsIdSb = new StringBuffer();
            StringBuffer cartSb = new StringBuffer();
            for (int i = 0; i < storeList.size(); i++) {
                ArrayList<GoodsInfoModel> goodsList = storeList.get(i).getList();
                if (goodsList.size() > 0) {
                    for (int j = 0; j < goodsList.size(); j++) {
                        GoodsInfoModel model = goodsList.get(j);
                        goodsIdSb.append(model.getGoods_id() + ",");
                        cartSb.append(model.getCart_id() + ",");
                    }
                }
            }
            // Removes the trailing comma, which requires at least one item across the stores
            // whenever the list is non-empty.
            goodsIds = goodsIdSb.deleteCharAt(goodsIdSb.length() - 1).toString();
            cartIds = cartSb.deleteCharAt(cartSb.length() - 1).toString();
        }
        // Expands groups 0 to count-1 so that every store's items show without a tap.
        goodsAdapter.setGroups(storeList);
        int goodsCount = goodsLv.getCount();
        for (int i = 0; i < goodsCount; i++) {
            goodsLv.expandGroup(i);
        }
    }


    /**
     * 获取基本信息
     */
    private void getReadyInfo() {
        loadingDialog.show();
        readyInfoRequest = new ReadyInfoRequest("https://www.shop-api.example/Soustore/Userorder/get_ready_info", SureOrderActivity.this, RequestCode.GOODS_BALANCE_CODE, context);
        readyInfoRequest.setGoodsStr(goodsIds);
        // Sends "1" for distribution orders and "0" otherwise.
        if (isDistribution) {
            readyInfoRequest.setIsReplace("1");
        } else {
            readyInfoRequest.setIsReplace("0");
        }
        readyInfoRequest.setStoreId(storeId);
        // The total is sent in hundredths of the price unit, so an original price of 12.5 goes out
        // as the string "1250.0"; originalPrice comes from the cart response, or from the passed
        // goodsPrice when a list is passed in.
        readyInfoRequest.setTotalFee(Double.parseDouble(originalPrice) * 100 + "");
        // Sends the city and coordinates saved in configSp, not the receiver address, which this
        // response supplies.
        readyInfoRequest.setAddress(configSp.getCity());
        readyInfoRequest.setLatitude(configSp.getLatitude());
        readyInfoRequest.setLongitude(configSp.getLongitude());
        readyInfoRequest.send();
    }

    /**
     * 获取运费
     */
    public void getFreight() {
        freightRequest = new FreightRequest("https://www.shop-api.example/Soustore/Userorder/get_order_freight", SureOrderActivity.this, RequestCode.GET_COUPON_LIST_CODE, context);
        freightRequest.setAddrId(addressId);
        freightRequest.setStoreId(storeId);
        freightRequest.send();
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        loadingDialog.show();
        submitRequest = new SubmitOrderRequest("https://www.shop-api.example/Soustore/Userorder/send_store_order_new", SureOrderActivity.this, RequestCode.SUBMIT_ORDER_CODE, context);
        if (isFast) {
            submitRequest.setModId(modId);
            submitRequest.setPayNum(goodsNum);
        } else {
            submitRequest.setCartStr(cartIds);
        }

        // The replace flag is set only for distribution orders; otherwise it is not set here.
        if (isDistribution) {
            submitRequest.setIsReplaceOrder("1");
        }
        submitRequest.setStoreId(storeId);
        submitRequest.setGoodsStr(goodsIds);
        // The store-side coordinates come from configSp, and the receiver coordinates from the
        // chosen address.
        submitRequest.setLongitude(configSp.getLongitude());
        submitRequest.setLatitude(configSp.getLatitude());
        submitRequest.setUserSendLongitude("" + addressLongitude);
        submitRequest.setUserSendLatitude("" + addressLatitude);
        submitRequest.setAddress(address);
        submitRequest.setConsignee(receiverName);
        submitRequest.setMobile(receiverPhone);
        submitRequest.setOrderNote(remark);
        submitRequest.setDeliveryTime(deliveryTime);
        submitRequest.setAddrId(addressId);
        submitRequest.setCouponId(couponId);
        // Type "1" matches the type sent with the cart request.
        submitRequest.setType("1");
        submitRequest.setVersionType("1");
        submitRequest.send();
    }


    /**
     * Shows the loading dialog and asks for the delivery days and slots. The response refills
     * timeDays and opens the time popup.
     */
    private void getTimeList() {
        loadingDialog.show();
        timeListRequest = new TimeListRequest("https://www.shop-api.example/Soustore/UserOrderInfo/get_time_list", SureOrderActivity.this, RequestCode.USERNEWINDEX_GET_TIME_LIST, context);
        timeListRequest.setStoreId(storeId);
        timeListRequest.send();
    }

    @Override
    public void onClick(View v) {
        // Ignores a click that ScreenUtil.isFastClick flags as coming too soon after the previous
        // one.
        if (ScreenUtil.isFastClick())
            return;
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.submit_order_btn://提交订单
                // Checks the receiver and time first. The location check runs only when no order
                // has been placed yet and that check passes.
                if (TextUtils.isEmpty(orderId) && checkOrderInfo()) {
                    if (locationOk) {
                        submitOrder();
                    } else {
                        toastUtil.showToast(context, "很遗憾当前定位失败，您不能下单");
                        return;
                    }
                }
                break;
            case R.id.addressLinearLayout:
                // Hides the remark cursor before leaving for the address screen.
                remarkEt.setCursorVisible(false);
                intent.setClass(context, GoodsAddressListActivity.class);
                intent.putExtra("aid", addressId);
                intent.putExtra("isDistribution", isDistribution);
                startActivityForResult(intent, UNUSED_REQUEST);
                break;
            case R.id.add_addr:
                remarkEt.setCursorVisible(false);
                intent.setClass(context, AddShoppAddressActivity.class);
                intent.putExtra("isEdit", false);
                intent.putExtra("isDistribution", isDistribution);
                startActivityForResult(intent, ADDRESS_REQUEST);
                break;

            case R.id.back_ll:
                KeyboardUtils.hideKeyboard(remarkEt);
                finish();
                break;
            case R.id.remarkRel:
                Intent remarkIntent = new Intent(context, OrderRemarkActivity.class);
                remarkIntent.putExtra("editRemark", remarkEt.getText().toString().trim());
                // Request code 234. The remark screen answers with result 123 and a remarkContent
                // extra.
                startActivityForResult(remarkIntent, 234);
                break;
            case R.id.send_order_time_ll:
                // Loads the slots first; the popup opens only when the response arrives.
                getTimeList();
                break;
            case R.id.couponExplain:
                intent.setClass(context, com.norraren.sousoudaojia.fragment.sousoufaststore.activity.CouponIntroduceActivi.class);
                startActivity(intent);
                break;
            case R.id.redPacketRel:
                // Request code 2345. The current coupon amount and the original total are passed
                // so the coupon list can use them.
                intent.setClass(context, com.norraren.sousoudaojia.fragment.sousoufaststore.activity.StoreCouponListActi.class);
                intent.putExtra("store_id", storeId);
                intent.putExtra("total_fee", originalPrice);
                intent.putExtra("coupon_money", couponMoney);
                startActivityForResult(intent, 2345);
                break;
        }
    }


    /***
     * 显示选择送达时间的PopupWindow
     */
    private void showTimePopupWindow(final List<SelectTimePopupWindowModel.DataBean> dataList) {
        //获取自定义布局文件time_popupwindow.xml的视图
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this)
                .inflate(R.layout.time_popupwindow, null);

        timePopup = new PopupWindow(this);
        timePopup.setContentView(layout);
        // 设置宽为充满父布局
        timePopup.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        // 设置高为充满父布局
        timePopup.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        // A background drawable is set together with outside-touch and focus settings so the popup
        // can be dismissed by touching outside it.
        timePopup.setBackgroundDrawable(new BitmapDrawable());
        timePopup.setAnimationStyle(R.style.PopuAnimation);
        //触摸外面消失
        timePopup.setOutsideTouchable(true);
        timePopup.setFocusable(true);

        // Drawn at the top-left corner; with the match-parent size it covers the whole window.
        timePopup.showAtLocation(layout, Gravity.NO_GRAVITY, 0, 0);
        showPopupBackground();
        timePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Hides the dim background that showPopupBackground shows.
                newCenterBg.setVisibility(View.GONE);
            }
        });
        // A touch that reaches the root layout dismisses the popup; touches the lists consume do
        // not reach it. Returning false lets the event continue.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                timePopup.dismiss();
                return false;
            }
        });


        showPopupBackground();
        // This replaces the dismiss listener set above, so only this one runs. It also resets
        // nextDaySelected and selectedDayPosition so the next popup starts on the first day.
        timePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                nextDaySelected = false;
                selectedDayPosition = 0;
                newCenterBg.setVisibility(View.GONE);
            }
        });

        //日期列表和时间段列表
        leftListView=(ListView) layout.findViewById(R.id.selectTimePopupWindowLeftListView);
        rightListView=(ListView) layout.findViewById(R.id.selectTimePopupWindowRightListView);

        // The left list is built on the same list that later handlers index by position.
        leftAdapter=new TimeDayAdapter(context,dataList);

        leftListView.setAdapter(leftAdapter);

        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rebuilds the slot adapter for the tapped day, so any slot selection shown
                // earlier is lost.
                rightAdapter=new TimeSlotAdapter(context,dataList.get(position).getInfo());
                rightListView.setAdapter(rightAdapter);
                // Position 1 is treated as the second day. No slot is preselected for it, while
                // the first day preselects slot 0. The right list's click handler reads the slots
                // of the day stored in selectedDayPosition.
                if (position==1){
                    nextDaySelected=true;
                    rightAdapter.setSelectedPosition(-1);
                }else{
                    nextDaySelected=false;
                    rightAdapter.setSelectedPosition(0);
                }
                // The day highlight and selectedDayPosition are updated together, so the slot
                // handler reads from the highlighted day.
                leftAdapter.setSelectedPosition(position);
                selectedDayPosition = position;

            }
        });

        // Starts on day 0's slots, which matches the initial selectedDayPosition of 0.
        rightAdapter=new TimeSlotAdapter(context,dataList.get(0).getInfo());
        rightListView.setAdapter(rightAdapter);

        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This reads from the day last picked in the left list.
                deliveryTime=""+dataList.get(selectedDayPosition).getInfo().get(position).getTime_stamp();
                // For example, picking day 1 and then slot 2 stores day 1's third time_stamp as a
                // string and shows that slot's text.
                sendOrderTimeTv.setText(dataList.get(selectedDayPosition).getInfo().get(position).getText());
                rightAdapter.setSelectedPosition(position);
                // Dismissing runs the second dismiss listener, which resets the day state for the
                // next popup.
                timePopup.dismiss();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK){
            nextDaySelected = false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Shows the dim background with the enter animation. The popup's dismiss listener hides it
     * again.
     */
    private void showPopupBackground() {
        Animation animation = AnimationUtils.loadAnimation(
                context, R.anim.popup_background_enter);
        newCenterBg.setAnimation(animation);
        newCenterBg.setVisibility(View.VISIBLE);
    }

    /**
     * Also saves the trimmed remark, so the remark is updated even when a check fails. It fails,
     * with a toast, when no receiver name is set, or when workStatus is "2" while deliveryTime is
     * still "0".
     */
    private boolean checkOrderInfo() {
        remark = remarkEt.getText().toString().trim();
        if (TextUtils.isEmpty(receiverName)) {

            toastUtil.showToast(context, "请您编辑收货人信息");
            return false;
        }

        if (TextUtils.equals("2", workStatus) && TextUtils.equals("0", deliveryTime)) {
            toastUtil.showToast(context, "请您选择预约到达时间");
            return false;
        }

        return true;
    }

    /**
     * Only closes the loading dialog. No message is shown and no field changes, so the user can
     * simply tap again.
     */
    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        loadingDialog.dismiss();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        if (RequestCode.GOODS_BALANCE_CODE == requestCode) {
            loadingDialog.dismiss();
            parseReadyInfo(result);
        } else if (RequestCode.SUBMIT_ORDER_CODE == requestCode) {
            loadingDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(result);
                int rt = jsonObject.optInt("rt");
                if (rt == 1) {
                    JSONObject jsonData = jsonObject.optJSONObject("data");
                    orderId = jsonData.optString("order_id");
                    // The server's total replaces the local one before it is passed on as
                    // goodsMoneySum, for example 25.0 becomes "25.0".
                    totalFee = Double.parseDouble(jsonData.optString("total_fee"));

                    Intent intent = new Intent(context, GoodOrderPayActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("goodsMoneySum", "" + totalFee);
                    if (specialMoney > 0) {
                        intent.putExtra("specialMoney", "" + specialMoney);
                    }
                    startActivity(intent);
                    // This screen closes once the pay screen is started, so going back does not
                    // return here.
                    finish();
                }
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        } else if (RequestCode.SHOPPING_GOODS_LIST_CODE == requestCode) {
            storeList = new ArrayList<GoodsStoreInfoModel>();
            // Null when the response has rt other than 1, no data, an empty cart_info, or
            // malformed JSON.
            storeList = parseCartList(result);
            goodsAdapter.setGroups(storeList);
            int goodsCount = goodsLv.getCount();
            for (int i = 0; i < goodsCount; i++) {
                goodsLv.expandGroup(i);
            }
            // Ready info needs originalPrice, which is set only when subtraction_info was parsed.
            if (!TextUtils.isEmpty(originalPrice)) {
                getReadyInfo();
            }
        }else if (RequestCode.USERNEWINDEX_GET_TIME_LIST==requestCode){
            loadingDialog.dismiss();

            // Cleared first so that opening the popup again does not append the days twice.
            timeDays.clear();

            SelectTimePopupWindowModel selectTimePopupWindowModel = new Gson().fromJson(result, SelectTimePopupWindowModel.class);

            for (int i=0;i<selectTimePopupWindowModel.getData().size();i++){
                    timeDays.add(selectTimePopupWindowModel.getData().get(i));
                }
            showTimePopupWindow(timeDays);
        }else if (RequestCode.GET_COUPON_LIST_CODE == requestCode) {
            try {
                JSONObject resultJson = new JSONObject(result);
                int rt = resultJson.optInt("rt");
                if (rt == 1) {
                    JSONObject data = resultJson.optJSONObject("data");
                    deliveryFee = Float.parseFloat(data.optString("delivery_fee"));
                    // The total is rebuilt from goodsPrice each time freight arrives, so a new
                    // address replaces the delivery fee rather than adding to it. A chosen coupon
                    // is subtracted only from the shown amount.
                    totalFee = goodsPrice + deliveryFee;
                    if (deliveryFee > 0) {
                        deliveryRel.setVisibility(View.VISIBLE);
                        deliveryCostTv.setText("￥" + deliveryFee);
                    } else {
                        deliveryRel.setVisibility(View.GONE);
                    }
                    // For example, with totalFee 30 a coupon of "5" shows "25", and a coupon of
                    // "35" is clamped to "0".
                    double shownFee = TextUtils.isEmpty(couponMoney) ? totalFee : Math.max(0, totalFee - Double.parseDouble(couponMoney));
                    moneySumTv.setText(df.format(shownFee));
                    shouldMoneyTv.setText(df.format(shownFee));
                }
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * 解析购物车列表
     *
     * @param result
     */
    private ArrayList<GoodsStoreInfoModel> parseCartList(String result) {
        try {
            JSONObject json = new JSONObject(result);
            int rt = json.optInt("rt");
            if (rt == 1) {
                StringBuffer goodsIdSb = new StringBuffer();
                StringBuffer cartSb = new StringBuffer();
                storeList = new ArrayList<GoodsStoreInfoModel>();
                ArrayList<GoodsStoreInfoModel> dataList = new ArrayList<GoodsStoreInfoModel>();
                if (json.has("data")) {
                    JSONObject jsonData = json.optJSONObject("data");

                    /*******************************
                     * 获取购物车列表上的所有数据*/
                    JSONObject priceSubtractObj = jsonData.optJSONObject("subtraction_info");
                    originalPrice = priceSubtractObj.optString("original_price");
                    String favorablePrice = priceSubtractObj.optString("favorable_price");
                    priceDifference = priceSubtractObj.optString("price_difference");
                    String packingFeeString = priceSubtractObj.optString("packing_fee");
                    // The favorable price is used when it differs from the original; for example,
                    // original "50" and favorable "45" give a goodsPrice of 45.
                    if (TextUtils.equals(originalPrice, favorablePrice)) {
                        goodsPrice = Double.parseDouble(originalPrice);
                    } else {
                        goodsPrice = Double.parseDouble(favorablePrice);
                    }
                    if (!TextUtils.equals(priceDifference,"0")){
                        discountRel.setVisibility(View.VISIBLE);
                        subtractTv.setText(priceDifference);
                        specialRel.setVisibility(View.VISIBLE);
                        specialTv.setText(priceDifference);
                    }

                    // An empty packing_fee leaves the packing row as it was. A positive one shows
                    // the raw double, for example "￥2.0".
                    if (!TextUtils.isEmpty(packingFeeString)) {
                        double packingFee = Double.parseDouble(packingFeeString);
                        if (packingFee > 0) {
                            packingRel.setVisibility(View.VISIBLE);
                            String packingFeeTip = df.format(packingFee);
                            orderHintNumberTv.setText("￥" + packingFee);
                        } else {
                            packingRel.setVisibility(View.GONE);
                        }
                    }


                    JSONArray dataArray = jsonData.optJSONArray("cart_info");
                    if (dataArray.length() > 0) {
                        /**循环获取结果*/
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject storeObject = dataArray.optJSONObject(i);
                            String storeName = storeObject.optString("driver_name");
                            // This local storeId hides the field, so the screen's storeId is not
                            // changed by parsing.
                            String storeId = storeObject.optString("store_id");
                            ArrayList<GoodsInfoModel> goodsList = new ArrayList<GoodsInfoModel>();
                            if (storeObject.has("list")) {
                                JSONArray priceArray = storeObject.optJSONArray("list");
                                if (priceArray.length() > 0) {
                                    for (int j = 0; j < priceArray.length(); j++) {
                                        JSONObject cartObject = priceArray.optJSONObject(j);
                                        // 商品信息
                                        String cart_id = cartObject.optString("cart_id");
                                        String mod_id = cartObject.optString("mod_id");
                                        String goods_weight = cartObject.optString("goods_weight");
                                        String sort_id = cartObject.optString("sort_id");
                                        String goods_type = cartObject.optString("goods_type");
                                        String goods_id = cartObject.optString("goods_id");
                                        String num = cartObject.optString("num");
                                        String numInstory = cartObject.optString("goods_num");
                                        String goods_name = cartObject.optString("goods_name");
                                        String shop_price = cartObject.optString("shop_price");

                                        //折扣信息
                                        String discountPrice=cartObject.optString("discount_price");
                                        String isDiscount=cartObject.optString("is_discount");
                                        //限购数量
                                        String num_limit=cartObject.optString("limit_num");
                                        // Both prices must parse as numbers, since Double.valueOf
                                        // rejects empty or non-numeric text.
                                        double shopPriceDouble=Double.valueOf(shop_price);
                                        double discountPriceDouble=Double.valueOf(discountPrice);
                                        if (TextUtils.equals(goods_type, "5")) {//优惠商品
                                            // For example, shop_price 10, discount_price 8 and num
                                            // 3 add 6 to specialMoney.
                                            specialMoney += (shopPriceDouble-discountPriceDouble) * Integer.valueOf(num);
                                        }

                                        goodsIdSb.append(goods_id+",");
                                        cartSb.append(cart_id+",");
                                        // 添加数据
                                        goodsList.add(new GoodsInfoModel(storeId, false, cart_id, goods_id, goods_name, "", "", num, numInstory, goods_weight,
                                                shop_price, "", "", discountPrice, isDiscount, num_limit, sort_id, goods_type,mod_id));
                                    }
                                }
                            }
                            // Only stores with at least one item become groups.
                            if (goodsList.size() > 0) {
                                dataList.add(new GoodsStoreInfoModel(storeId, storeName, false, goodsList));
                            }
                        }
                        // As in joinGoodsIds, the trailing comma is removed here, so this runs
                        // only when at least one item has been read.
                        if (goodsIdSb.length() > 0) {
                            goodsIds = goodsIdSb.deleteCharAt(goodsIdSb.length() - 1).toString();
                            cartIds = cartSb.deleteCharAt(cartSb.length() - 1).toString();
                        }
                        return dataList;
                    }
                }
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        return null;
    }


    /**
     * Day list for the time popup. It is reused across requests and cleared before each refill.
     */
    List<SelectTimePopupWindowModel.DataBean> timeDays=new ArrayList<>();



    /**
     * 更新页面
     *
     * @param result
     */
    private void parseReadyInfo(String result) {
        try {
            JSONObject resultJson = new JSONObject(result);
            int rt = resultJson.optInt("rt");
            if (rt == 1) {
                JSONObject data = resultJson.optJSONObject("data");
                // The server's default time, sent as is unless the user picks a slot.
                deliveryTime = data.optString("delivery_time");
                couponCount = data.optString("coupon_count");
                addressDefaultText = data.optString("address_default_text");
                alertTv.setText(addressDefaultText);

                if (couponCount.equals("0")){
                    redPacketLinear.setVisibility(View.GONE);
                    userCouponTv.setVisibility(View.VISIBLE);
                    userCouponTv.setText("无可用红包");
                }else {
                    redPacketLinear.setVisibility(View.VISIBLE);
                    userCouponTv.setVisibility(View.GONE);
                    redPacketCountTv.setText(couponCount+"个可用");
                }
                String showDeliveryTime = data.optString("delivery_time_show");
                sendOrderTimeTv.setText(showDeliveryTime);


                JSONObject addressObj = data.optJSONObject("address");
                address = addressObj.optString("address");
                // Removes every "&&" separator, so "A&&B" becomes "AB".
                if (!TextUtils.isEmpty(address))
                    address = address.replace("&&", "");

                // Receiver fields are replaced only when the address has a longitude; otherwise
                // they keep their earlier values.
                if (addressObj.has("longitude")) {
                    addressLongitude = addressObj.optString("longitude");
                    addressLatitude = addressObj.optString("latitude");
                    receiverName = addressObj.optString("name");
                    receiverPhone = addressObj.optString("mobile");
                    addressId = addressObj.optString("aid");
                }

                // The phone decides which block shows: the no-address block or the receiver
                // details.
                if (TextUtils.isEmpty(receiverPhone)) {
                    noAddrLl.setVisibility(View.VISIBLE);
                } else {
                    addressLl.setVisibility(View.VISIBLE);
                    receiverNameTv.setText(receiverName);
                    receiverPhoneTv.setText(receiverPhone);
                    if (!TextUtils.isEmpty(address)) {
                        // Addresses of 18 or more characters show their first 16 plus "..."; a
                        // 20-character address shows 16, while a 17-character one shows in full.
                        if (address.length() >= 18) {
                            locationAddressTv.setText(address.substring(0, 16) + "...");
                        } else {
                            locationAddressTv.setText(address);
                        }
                    }
                }
                getFreight();
            }

        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Request codes 234 and 2345 belong to the remark and coupon screens; login and both
        // address screens use the named constants.
        switch (requestCode) {
            case ADDRESS_REQUEST:
                if (resultCode == 2) {// 添加地址
                    // A result of 2 without data, or with isBeyond true, leaves the current
                    // address as it was.
                    if (data != null) {
                        if (!data.getBooleanExtra("isBeyond", false)){// 不超范围
                            addressLongitude = data.getStringExtra("longitude");
                            addressLatitude = data.getStringExtra("latitude");
                            address = data.getStringExtra("shoppAddress");
                            address = address.replace("&&", "");
                            receiverName = data.getStringExtra("shoppName");
                            receiverPhone = data.getStringExtra("shoppPhone");
                            addressId = data.getStringExtra("address_id");
                            // Freight is requested again because the fee depends on the new
                            // addressId.
                            getFreight();
                            if (addressLl.getVisibility() == View.GONE) {
                                addressLl.setVisibility(View.VISIBLE);
                                noAddrLl.setVisibility(View.GONE);
                            }
                            receiverNameTv.setText(receiverName);
                            receiverPhoneTv.setText(receiverPhone);
                            if (address.length() >= 18) {
                                locationAddressTv.setText(address.substring(0, 16) + "...");
                            } else {
                                locationAddressTv.setText(address);
                            }
                        }
                    }
                }
                break;
            case UNUSED_REQUEST:
                // Result 2 with data takes the picked address with no range check. Result 2
                // without data clears addressId and shows the no-address block, but the other
                // receiver fields keep their values.
                if (resultCode == 2) {
                    if (data != null) {
                        addressLongitude = data.getStringExtra("longitude");
                        addressLatitude = data.getStringExtra("latitude");
                        address = data.getStringExtra("shoppAddress");
                        address = address.replace("&&", "");
                        receiverName = data.getStringExtra("shoppName");
                        receiverPhone = data.getStringExtra("shoppPhone");
                        addressId = data.getStringExtra("address_id");

                        if (addressLl.getVisibility() == View.GONE) {
                            addressLl.setVisibility(View.VISIBLE);
                            noAddrLl.setVisibility(View.GONE);
                        }
                        getFreight();
                        receiverNameTv.setText(receiverName);
                        receiverPhoneTv.setText(receiverPhone);
                        if (address.length() >= 18) {
                            locationAddressTv.setText(address.substring(0, 16) + "...");
                        } else {
                            locationAddressTv.setText(address);
                        }

                    } else {
                        // The freight request is not repeated here, so the shown delivery fee
                        // stays as it was.
                        addressId = "";
                        if (addressLl.getVisibility() == View.VISIBLE) {
                            addressLl.setVisibility(View.GONE);
                            noAddrLl.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;

            case 234:
                if (resultCode == 123) {
                    if (data != null) {
                        String remarkContent = data.getStringExtra("remarkContent");
                        remarkEt.setText(remarkContent);
                    }
                }
                break;
            case LOGIN_REQUEST:
                if (userInfo.isLogin()) {
                    // Cleared first because parsing the cart adds to specialMoney again during the
                    // reload.
                    specialMoney = 0;
                    initListeners();
                    initData();
                }
                break;
            case 2345:
                //优惠券选择返回
                if (resultCode==102){
                    if (data!=null){
                        couponId=data.getStringExtra("coupon_id");
                        couponMoney=data.getStringExtra("coupon_money");
                        redPacketLinear.setVisibility(View.GONE);
                        userCouponTv.setVisibility(View.VISIBLE);
                        userCouponTv.setTextColor(getResources().getColor(R.color.main_red_color));
                        userCouponTv.setText("-￥"+couponMoney);
                        // For example, totalFee 30 and a coupon of "5" show "25"; a coupon of 30
                        // or more shows "0".
                        if ((totalFee-Double.parseDouble(couponMoney))<=0){
                            shouldMoneyTv.setText("0");
                            moneySumTv.setText("0");
                        }else {
                            shouldMoneyTv.setText(df.format(totalFee-Double.parseDouble(couponMoney)));
                            moneySumTv.setText(df.format(totalFee-Double.parseDouble(couponMoney)));
                        }

                        //解决优惠券和特惠共同作用
                        if (specialRel.getVisibility()==View.GONE){
                            specialRel.setVisibility(View.VISIBLE);
                            specialTv.setText(couponMoney);

                        }else{
                            //总共优惠总额
                            specialTv.setText(df.format((TextUtils.isEmpty(priceDifference) ? 0 : Double.parseDouble(priceDifference))+Double.parseDouble(couponMoney)));
                        }

                    }else {
                        couponId="";
                        couponMoney="";
                        // The count row comes back only when there are usable coupons.
                        if (!TextUtils.equals("0", couponCount)) {
                            redPacketLinear.setVisibility(View.VISIBLE);
                            userCouponTv.setVisibility(View.GONE);
                        }
                        shouldMoneyTv.setText(df.format(totalFee));
                        moneySumTv.setText(df.format(totalFee));
                        // The special-offer row stays visible with the cart discount alone unless
                        // priceDifference is "0".
                        if (TextUtils.equals("0",priceDifference)){
                            specialRel.setVisibility(View.GONE);
                        }else{
                            specialTv.setText(priceDifference);

                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (submitRequest != null)
            submitRequest.cancel();
        if (readyInfoRequest != null)
            readyInfoRequest.cancel();
        stopLocation();
        if (locationClient != null)
            locationClient.unRegisterLocationListener(locationListener);
        super.onDestroy();
    }

    @Override
    protected void onPostInit() {

    }

}
