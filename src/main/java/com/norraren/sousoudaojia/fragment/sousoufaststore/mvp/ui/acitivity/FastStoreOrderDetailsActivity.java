/*
 * Shows one fast-store order on a Baidu map with a sliding detail panel, and keeps it current by
 * polling. initData reads the order id and list entity from the launching Intent and calls
 * loadOrderDetails, which asks the presenter for the order; the answer arrives in
 * showOrderDetails. That method picks markers, an info-window bubble and a camera target from the
 * order status, then posts MSG_REFRESH to timerHandler so another request follows ten seconds
 * later, while paying and shipping orders also start a one-second MSG_COUNTDOWN tick that redraws
 * the bubble. The pending flags keep marker sets from being redrawn on every poll, and
 * cameraPending limits camera moves to the first load and manual refreshes. Leaving the screen
 * returns the updated list entity and its position to the caller.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.OrderStatusActivity;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity.GoodOrderPayActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.entity.GoodsOrderInfoEntity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.OrderStatusActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl.FastStoreOrderPresenter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.FastStoreOrderScrollListener;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.FastStoreOrderSkipAndRefreshView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.FastStoreOrderUpDownScrollView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreOrderDetailsModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.views.order.FastStoreOrderUpAndDownView;
import com.norraren.sousoudaojia.util.AppInfoUtil;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.XCRoundRectImageView;
import com.norraren.sousoudaojia.webview.HandBookWebview;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 订单详情页面
 */
public class FastStoreOrderDetailsActivity extends BaseNewSuperActivity implements FastStoreOrderScrollListener, FastStoreOrderSkipAndRefreshView, FastStoreOrderUpDownScrollView {
    /**
     * Used both as the request code for every startActivityForResult call here and as the result
     * code in finishWithResult; onActivityResult reloads the order when a request with this code
     * returns.
     */
    private static int orderRequestCode = 1;
    private static final int MSG_REFRESH = 0x01;//刷新订单详情信息
    private static final int MSG_COUNTDOWN = 0x02;//地图气泡框倒计时
    private MapView mapView;//百度地图显示
    private FastStoreOrderUpAndDownView upDownView;//上拉下滑
    private BaiduMap baiduMap;
    private RelativeLayout titleView;//头部标题
    private TextView titleText;//标题显示
    private ImageView goBackButton;//返回
    private ImageView refreshButton;//刷新
    private FastStoreOrderPresenter presenter;//请求详情
    private GoodsOrderInfoEntity orderEntity;//订单信息
    private int listPosition;//列表位置
    private String orderId;//订单号
    /**
     * initData overwrites both with the Intent extras, which are null when those extras are
     * absent.
     */
    private String rewardTitle = "";
    private String rewardContent = "";
    /**
     * The only reference kept to the rider marker; set by addMarkerOverlay and reset to null
     * wherever baiduMap.clear() runs, so updateDriverMarker knows to add a new one.
     */
    private Marker driverMarker;//骑手的marker
    /**
     * Created once in initViews; updateDriverMarker swaps between them by comparing the rider's
     * longitude with its target's.
     */
    private BitmapDescriptor driverIconRight;
    private BitmapDescriptor driverIconLeft;
    private FastStoreOrderDetailsModel detailsModel;//返回的订单详情
    /**
     * Filled by showOrderDetails and passed by handleOrderClick as the amount for the pay screen;
     * null until the first response.
     */
    private String totalFee;//订单支付金额
    /**
     * Parsed only from the first response and kept afterwards, so later responses never move the
     * user or store point.
     */
    private LatLng userLatLng;//用户坐标
    private LatLng storeLatLng;//商户坐标
    /**
     * Unlike the user and store points, re-parsed from every delivering-status response.
     */
    private LatLng driverLatLng;//骑手坐标
    /**
     * Rebuilt whenever the bubble text changes, since the bubble shows a bitmap rendered from
     * infoWindowView, not the live view.
     */
    private InfoWindow infoWindow;
    private FastStoreInfoWindowClickListener infoWindowClickListener;
    /**
     * Inflated once and reused for every bubble; its text views are edited and then rendered
     * again.
     */
    private RelativeLayout infoWindowView;
    private RelativeLayout infoWindowRoot;
    private TextView infoWindowOneText, infoWindowTwoText;
    /**
     * Set in initViews and cleared in onDestroy only when it still points to this instance, so
     * destroying an older instance cannot clear a newer one.
     */
    public static Activity activeInstance;
    //配置用户坐标锁
    private boolean userMarkerPending = true;
    //配置商户坐标锁
    private boolean storeMarkerPending = true;
    /**
     * This flag and storeMarkerPending flip each other: drawing the store set re-arms the user set
     * and the reverse, so each set is drawn once per switch; userMarkerPending is only cleared,
     * never set again.
     */
    private boolean riderMarkerPending = true;
    /**
     * True at start and after the refresh button; moveCameraTo clears it, so polling does not pull
     * the map away from where the user panned it.
     */
    private boolean cameraPending = true;//配置相机的移动
    /**
     * Set by updateInfoWindowContent and decremented by each MSG_COUNTDOWN tick.
     */
    private int countdownSeconds = 0;//倒计时秒数
    /**
     * Chooses the tick's text and anchor: with true the bubble sits on the user point without the
     * trailing text, otherwise on the store point.
     */
    private boolean isPayCountdown;//是否是支付倒计时
    //定时刷新
    private Handler timerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The Handler is created with the activity, so both messages run on the main thread
            // and may touch views and the map directly.
            switch (msg.what) {
                case MSG_REFRESH:
                    // Reloads without a loading indicator; showOrderDetails posts the next
                    // MSG_REFRESH, so polling continues only while responses keep arriving in a
                    // polled status.
                    loadOrderDetails(false);
                    break;
                case MSG_COUNTDOWN:
                    // Decrements before checking, so a start value of 3 shows 00:02 and 00:01 on
                    // the next two ticks, and the third tick reaches 0 and reloads; a start value
                    // of 0 or less reloads on the first tick.
                    countdownSeconds--;
                    if (countdownSeconds > 0) {
                        if (isPayCountdown) {
                            infoWindowTwoText.setText(Html.fromHtml("<font color='#666666'>剩余</font>" +
                                    "<font color='#FF333A'>" + formatCountdown(countdownSeconds) + "</font>"));
                            // A new InfoWindow is needed because the changed text has to be
                            // rendered into a new bitmap; the offset matches showInfoWindow.
                            infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(infoWindowView),
                                    userLatLng, -ScreenUtil.dip2px(context, 37f), infoWindowClickListener);
                        } else {
                            infoWindowTwoText.setText(Html.fromHtml("<font color='#666666'>剩余</font>" +
                                    "<font color='#FF333A'>" + formatCountdown(countdownSeconds) + "</font><font color='#666666'>后接单</font>"));
                            infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(infoWindowView),
                                    storeLatLng, -ScreenUtil.dip2px(context, 37f), infoWindowClickListener);
                        }
                        // Hiding first replaces the previous bubble instead of stacking a second
                        // one.
                        baiduMap.hideInfoWindow();
                        baiduMap.showInfoWindow(infoWindow);
                        timerHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                    } else {
                        // Dropping any queued tick before reloading keeps two countdowns from
                        // running at once once the new response restarts it.
                        timerHandler.removeMessages(MSG_COUNTDOWN);
                        loadOrderDetails(false);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_faststore_orderdetails;
    }

    @Override
    protected void initViews() {
        activeInstance = this;//初始化视图
        presenter = new FastStoreOrderPresenter(this, this);
        mapView = (MapView) findView(R.id.faststore_orderdetails_mapview);
        upDownView = (FastStoreOrderUpAndDownView) findView(R.id.faststore_orderdetails_downview);
        // The null and instanceof checks leave the map untouched when its second child is missing
        // or is not an image.
        View child = mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView)) {
            child.setVisibility(View.INVISIBLE);//消除百度图标
        }
        mapView.showScaleControl(false);//去除标尺
        mapView.showZoomControls(false);//去除缩放
        baiduMap = mapView.getMap();
        // The camera zoom of 16 used by moveCameraTo lies inside this 5 to 19 range.
        baiduMap.setMaxAndMinZoomLevel(19, 5);//设置地图缩放级别范围
        baiduMap.getUiSettings().setCompassEnabled(false);//关闭指南针
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);//设置地图旋转不可用
        // Inflated without a parent and never attached to the screen; it only serves as the source
        // for bubble bitmaps.
        infoWindowView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.faststore_map_infowindow, null);//气泡图信息
        infoWindowRoot = (RelativeLayout) infoWindowView.findViewById(R.id.faststore_map_infowindow_rl);
        infoWindowOneText = (TextView) infoWindowView.findViewById(R.id.faststore_map_infowindow_one);
        infoWindowTwoText = (TextView) infoWindowView.findViewById(R.id.faststore_map_infowindow_two);
        titleView = (RelativeLayout) findView(R.id.faststore_detail_title_view);
        titleText = (TextView) findView(R.id.faststore_detail_title_text);
        goBackButton = (ImageView) findView(R.id.faststore_orderdetails_goback);
        refreshButton = (ImageView) findView(R.id.faststore_orderdetails_refresh);
        driverIconRight = BitmapDescriptorFactory
                .fromResource(R.drawable.faststore_ordermap_drivermark_image_right);
        driverIconLeft = BitmapDescriptorFactory
                .fromResource(R.drawable.faststore_ordermap_drivermark_image_left);
        // Reads upDownView, so it must run after the findView call above.
        initUpDownView();
    }

    public void initUpDownView() {
        // The panel starts 157 dp tall and 100 dp from the top; both values are converted to
        // pixels before going into the layout params.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) upDownView
                .getLayoutParams();
        upDownView.setDefaultShowHeight(157);
        layoutParams.height = ScreenUtil.dip2px(context, 157);
        layoutParams.topMargin = ScreenUtil.dip2px(context, 100);
        upDownView.setLayoutParams(layoutParams);
        upDownView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // Relies on upDownView from initViews; orderEntity stays null when the caller sent no
        // entity, and showOrderDetails then skips the status sync.
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("order_id");
            listPosition = intent.getIntExtra("mPosition",0);
            rewardTitle = intent.getStringExtra("reward_title");
            rewardContent = intent.getStringExtra("reward_content");
            orderEntity = (GoodsOrderInfoEntity) intent.getSerializableExtra("mGoodsOrderInfoEntity");
            upDownView.setReward_title(rewardTitle);
            upDownView.setReward_content(rewardContent);
            upDownView.setOrderId(orderId);
        }
        // Only the first load asks for the loading indicator; every later reload passes false.
        loadOrderDetails(true);
    }



    //获取订单详情
    private void loadOrderDetails(boolean showLoading) {
        // The request carries a single order_id key; orderId is null when the Intent had no such
        // extra.
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        presenter.requestRealOrder(params, showLoading);
    }


    @Override
    protected void initListeners() {
        //下拉滑动
        upDownView.setmFastStoreOrderUpDownScrollView(this);
        //跳转与刷新
        upDownView.setmFastStoreOrderSkipAndRefreshView(this);
        //设置地图marker的点击事件
        baiduMap.setOnMarkerClickListener(markerClickListener);
        infoWindowClickListener = new FastStoreInfoWindowClickListener();
        //返回按钮
        goBackButton.setOnClickListener(this);
        //头部标题栏
        titleText.setOnClickListener(this);
        //刷新按钮
        refreshButton.setOnClickListener(this);
    }
    //点击事件
    BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            return false;
        }
    };

    //当下拉滑动时，显示title栏的透明度
    @Override
    public void onScroll(int scrollY, int maxHeightDiff) {
        // Skips zero values so the division below cannot divide by zero; for scrollY -120 and
        // maxHeightDiff 240 the title alpha becomes 120 / 240 = 0.5.
        if (scrollY != 0 && maxHeightDiff != 0) {
            float percent = Math.abs(scrollY) / (float) maxHeightDiff;
            titleView.setAlpha(percent);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    //隐藏头部布局
    @Override
    public void hideHeader() {
        // Hides both the title bar and the panel's own top layout; showHeader restores both.
        titleView.setVisibility(View.GONE);
        upDownView.topLayout.setVisibility(View.GONE);
    }

    //显示出隐藏的头部布局
    @Override
    public void showHeader() {
        titleView.setVisibility(View.VISIBLE);
        upDownView.topLayout.setVisibility(View.VISIBLE);
    }

    //跳转到各个页面
    @Override
    public void skip(int skipType, String amount, String storeId) {
        // Type 0 opens payment with the given amount, type 1 opens the complaint page whose URL
        // comes from detailsModel and so needs a loaded response, and type 2 opens evaluation with
        // the store id and list position.
        Intent in = new Intent();
        switch (skipType) {
            case 0://支付费用
                in.setClass(context, GoodOrderPayActivity.class);
                in.putExtra("orderId", orderId);
                in.putExtra("goodsMoneySum", amount);
                break;
            case 1://投诉建议
                in.setClass(context, HandBookWebview.class);
                in.putExtra("url", detailsModel.getData().getCompla_url());
                in.putExtra("title", "");
                break;
            case 2://去评价
                in.setClass(context, OrderEvaluateActivity.class);
                in.putExtra("order_id", orderId);
                in.putExtra("store_id", storeId);
                in.putExtra("mPosition", listPosition);
                break;
        }
        // All three targets share orderRequestCode, so returning from any of them triggers a
        // silent reload in onActivityResult.
        startActivityForResult(in, orderRequestCode);
    }

    //重新刷新订单详情
    @Override
    public void refresh() {
        // Leaves cameraPending alone, so a refresh from the panel updates markers without
        // recentering the map.
        loadOrderDetails(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.faststore_orderdetails_goback://退出
                finishWithResult();
                break;
            case R.id.faststore_detail_title_text://点击title
                handleOrderClick();
                break;
            case R.id.faststore_orderdetails_refresh://点击刷新
                // isFastClick filters double taps; re-arming cameraPending makes the next response
                // recenter the map.
                if (!ScreenUtil.isFastClick()) {
                    cameraPending = true;
                    refresh();
                }
                break;
        }
    }

    //带结果返回上一页
    private void finishWithResult() {
        // orderEntity carries the status and status text written by showOrderDetails, so the
        // caller receives the latest state together with the list position it sent.
        Intent intent = new Intent();
        intent.putExtra("mGoodsOrderInfoEntity", orderEntity);
        intent.putExtra("mPosition", listPosition);
        setResult(orderRequestCode, intent);
        finish();
    }

    //待支付时去支付，未结束的订单查看订单状态
    private void handleOrderClick() {
        // Needs detailsModel from a response. Status 0 with pay status 1 opens payment with
        // totalFee; status 0 with any other pay status does nothing, as do statuses 5, 6 and 8;
        // any other status opens the order status screen, started without a result so no reload
        // follows.
        if (!ScreenUtil.isFastClick()) {
            String status = detailsModel.getData().getOrder_status();
            if (TextUtils.equals(status, "0")) {
                //支付
                if (TextUtils.equals(detailsModel.getData().getPay_status(), "1")) {
                    Intent intent = new Intent(context, GoodOrderPayActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("goodsMoneySum", totalFee);
                    startActivity(intent);
                }
            } else if (!TextUtils.equals(status, "5") && !TextUtils.equals(status, "6")
                    && !TextUtils.equals(status, "8")) {
                Intent intent = new Intent(context, OrderStatusActivity.class);
                intent.putExtra("order_id", orderId);
                startActivity(intent);
            }
        }
    }

    /**
     * 显示订单信息
     */
    @Override
    public void showOrderDetails(FastStoreOrderDetailsModel detailsModel) {
        // Kept for skip and handleOrderClick, which read the latest data from it.
        this.detailsModel = detailsModel;
        FastStoreOrderDetailsModel.DataBean data = detailsModel.getData();
        totalFee = data.getTotal_fee();//设置支付金额
        // Updates the caller's entity in place; a status outside the listed values gives an empty
        // status text.
        if (orderEntity != null) {
            String statusText = "";
            String orderStatus = data.getOrder_status();
            orderEntity.setOrder_status(orderStatus);
            if (TextUtils.equals(orderStatus, "0")) {
                statusText = "待支付";
            } else if (TextUtils.equals(orderStatus, "1")) {
                statusText = "待发货";
            } else if (TextUtils.equals(orderStatus, "2")) {
                statusText = "配送中";
            } else if (TextUtils.equals(orderStatus, "3")) {
                statusText = "待签收";
            } else if (TextUtils.equals(orderStatus, "4")) {
                statusText = "已签收";
            } else if (TextUtils.equals(orderStatus, "5")) {
                statusText = "已取消";
            } else if (TextUtils.equals(orderStatus, "6")) {
                statusText = "已取消";
            } else if (TextUtils.equals(orderStatus, "8")) {
                statusText = "已取消";
            }
            upDownView.setOrderStatus(statusText);
            orderEntity.setOrderMsg(statusText);
        }
        upDownView.setTitleData(detailsModel);
        // 设置头部标题
        titleText.setText(detailsModel.getData().getOrder_desc());
        String payStatus = data.getPay_status();//是否支付
        String circleStatus = data.getCircle_status();//环节状态
        String status = data.getOrder_status();//订单状态
        // Double.parseDouble throws when a coordinate is null or not numeric, so the first
        // response must carry user and store coordinates.
        if (userLatLng == null) {
            double userLat = Double.parseDouble(data.getUser_latitude());
            double userLng = Double.parseDouble(data.getUser_longitude());
            userLatLng = new LatLng(userLat, userLng);
        }
        if (storeLatLng == null) {
            double storeLat = Double.parseDouble(data.getStore_latitude());
            double storeLng = Double.parseDouble(data.getStore_longitude());
            storeLatLng = new LatLng(storeLat, storeLng);
        }
        // With any pay status other than 1 nothing is drawn and no MSG_REFRESH is posted, so
        // polling stops for that order.
        if (TextUtils.equals(status, "0")) {//待支付
            if (TextUtils.equals(payStatus, "1")) {
                // Because userMarkerPending is never set again, only the first such response fills
                // and shows the bubble; after that the countdown ticks alone keep it current.
                if (userMarkerPending) {//设置用户的头像
                    userMarkerPending = false;
                    baiduMap.clear();
                    addAvatarMarker(data.getUser_avatar(), userLatLng, 1);
                    showInfoWindow(userLatLng, data);
                }
                moveCameraTo(userLatLng);
                timerHandler.sendEmptyMessageDelayed(MSG_REFRESH, 10000);
            }
        } else if (TextUtils.equals(status, "1")) {//待发货
            // showStoreMarker draws and fills the bubble only while storeMarkerPending is set, so
            // later polls in this status do not restart the countdown.
            showStoreMarker(data, true);
            moveCameraTo(storeLatLng);
            timerHandler.sendEmptyMessageDelayed(MSG_REFRESH, 10000);
        } else if (TextUtils.equals(status, "2")) {//配送中
            // Rider coordinates are required in this status; parsing fails the same way as for the
            // user point when they are missing.
            driverLatLng = null;
            double driverLat = Double.parseDouble(data.getDriver_latitude());
            double driverLng = Double.parseDouble(data.getDriver_longitude());
            driverLatLng = new LatLng(driverLat, driverLng);
            // With direction 7 the view follows rider_status, where 0 and 1 both show the store
            // and 2 follows the rider toward the user; otherwise circle_status 0 shows the store
            // and 1 follows the rider.
            if (TextUtils.equals(data.getOrder_direction(), "7")) {
                if (TextUtils.equals(data.getRider_status(), "0")) {
                    showStoreMarker(data, false);
                    showInfoWindow(storeLatLng, data);
                    moveCameraTo(storeLatLng);
                } else if (TextUtils.equals(data.getRider_status(), "1")) {
                    showStoreMarker(data, false);
                    showInfoWindow(storeLatLng, data);
                    moveCameraTo(storeLatLng);
                } else if (TextUtils.equals(data.getRider_status(), "2")) {
                    // Must come before updateDriverMarker: when it clears the map it also nulls
                    // driverMarker, and updateDriverMarker then adds the rider marker again on
                    // top.
                    showUserMarker(data);
                    showInfoWindow(driverLatLng, data);
                    moveCameraTo(driverLatLng);
                    updateDriverMarker(circleStatus);
                }
            } else {
                if (TextUtils.equals(circleStatus, "0")) {
                    showStoreMarker(data, false);
                    showInfoWindow(storeLatLng, data);
                    moveCameraTo(storeLatLng);
                } else if (TextUtils.equals(circleStatus, "1")) {
                    showUserMarker(data);
                    showInfoWindow(driverLatLng, data);
                    moveCameraTo(driverLatLng);
                    updateDriverMarker(circleStatus);
                }
            }
            // Unlike the store and user markers, the bubble here is rebuilt on every poll, so the
            // distance text stays current.
            timerHandler.sendEmptyMessageDelayed(MSG_REFRESH, 10000);
        } else {//其余状态，停止定时刷新
            // Any status other than 0, 1 or 2 empties the map, freezes the panel open with the
            // header shown and stops polling.
            baiduMap.clear();
            upDownView.onOrderFinished();
            upDownView.setIsSlide(false);
            showHeader();
            timerHandler.removeMessages(MSG_REFRESH);
        }
    }

    /**
     * 添加或更新骑手marker，按骑手与目标点的经度选择图标朝向
     *
     * @param circleStatus 环节状态
     */
    private void updateDriverMarker(String circleStatus) {
        // With no marker yet, one is added with the right-facing icon; otherwise the icon faces
        // the target, for example a rider at longitude 116.40 heading to a store at 116.38 gets
        // the left icon. For other circle values only the position changes.
        if (driverMarker == null) {
            addMarkerOverlay(null, driverLatLng);
        } else {
            if (TextUtils.equals(circleStatus, "0")) {
                if (driverLatLng.longitude > storeLatLng.longitude) {
                    driverMarker.setIcon(driverIconLeft);
                } else {
                    driverMarker.setIcon(driverIconRight);
                }
            } else if (TextUtils.equals(circleStatus, "1")) {
                if (driverLatLng.longitude > userLatLng.longitude) {
                    driverMarker.setIcon(driverIconLeft);
                } else {
                    driverMarker.setIcon(driverIconRight);
                }
            }
            driverMarker.setPosition(driverLatLng);//设置位置
        }
    }

    private void moveCameraTo(LatLng latLng) {
        // Animates to zoom 16 only once per arming, then stays put until the refresh button
        // re-arms it.
        if (cameraPending) {//只在首次加载或手动刷新后移动相机
            cameraPending = false;
            MapStatusUpdate update = MapStatusUpdateFactory
                    .newMapStatus(new MapStatus.Builder().target(latLng).zoom(16).build());
            if (baiduMap != null) {
                baiduMap.animateMapStatus(update);
            }
        }
    }

    //地图上相应位置显示商户marker
    private void showStoreMarker(FastStoreOrderDetailsModel.DataBean data, boolean showInfoWindow) {
        // Clearing wipes the user and rider overlays too; re-arming riderMarkerPending lets a
        // later switch to the user view draw again. With false the caller shows the bubble itself.
        if (storeMarkerPending) {
            storeMarkerPending = false;
            riderMarkerPending = true;
            baiduMap.clear();//清除以前的
            // clear() removed all overlays, so the old rider reference is dropped and
            // updateDriverMarker creates a new marker.
            driverMarker = null;
            addAvatarMarker(data.getStore_avatar(), storeLatLng, 0);
            if (showInfoWindow) {
                showInfoWindow(storeLatLng, data);
            }
        }
    }

    //地图上相应位置显示用户marker
    private void showUserMarker(FastStoreOrderDetailsModel.DataBean data) {
        // Guards the user avatar marker, clearing the store marker and any rider marker before it
        // is drawn.
        if (riderMarkerPending) {
            baiduMap.clear();
            driverMarker = null;
            riderMarkerPending = false;
            storeMarkerPending = true;
            addAvatarMarker(data.getUser_avatar(), userLatLng, 1);
        }
    }

    /**
     * An empty URL gets the placeholder and the marker at once, the store placeholder for type 0
     * and the user placeholder otherwise. Otherwise the avatar is loaded at 100 by 100 and the
     * marker is only added from the loader callback, with the placeholder on failure or on a null
     * bitmap.
     */
    private void addAvatarMarker(String avatarUrl, final LatLng latLng,
                                 final int placeholderType) {
        final LinearLayout markerLayout = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.faststore_ordermap_mark, null);
        final XCRoundRectImageView imageView = (XCRoundRectImageView) markerLayout
                .findViewById(R.id.faststore_ordermap_mark_image);
        if (TextUtils.isEmpty(avatarUrl)) {
            if (placeholderType == 0) {//设置默认的头像
                imageView.setImageResource(R.drawable.faststore_ordermap_mark_storeimage);
            } else {
                imageView.setImageResource(R.drawable.faststore_ordermap_mark_avatarimage);
            }
            addMarkerOverlay(markerLayout, latLng);
            return;
        }
        imageLoader
                .loadImage(avatarUrl, new ImageSize(100, 100), displayOptions, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        if (placeholderType == 0) {
                            imageView.setImageResource(R.drawable.faststore_ordermap_mark_storeimage);
                        } else {
                            imageView.setImageResource(R.drawable.faststore_ordermap_mark_avatarimage);
                        }
                        addMarkerOverlay(markerLayout, latLng);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage != null) {
                            imageView.setImageBitmap(loadedImage);
                        } else {
                            if (placeholderType == 0) {
                                imageView.setImageResource(R.drawable.faststore_ordermap_mark_storeimage);
                            } else {
                                imageView.setImageResource(R.drawable.faststore_ordermap_mark_avatarimage);
                            }
                        }
                        addMarkerOverlay(markerLayout, latLng);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        if (placeholderType == 0) {
                            imageView.setImageResource(R.drawable.faststore_ordermap_mark_storeimage);
                        } else {
                            imageView.setImageResource(R.drawable.faststore_ordermap_mark_avatarimage);
                        }
                    }
                });
    }

    /**
     * A null layout means the rider marker, which is the only marker whose reference is kept;
     * avatar markers are added from a bitmap of the layout and disappear only through
     * baiduMap.clear().
     */
    private void addMarkerOverlay(LinearLayout markerLayout, LatLng latLng) {
        MarkerOptions options;
        if (markerLayout == null) {
            options = new MarkerOptions().position(latLng).icon(driverIconRight);
            driverMarker = (Marker) baiduMap.addOverlay(options);
        } else if (markerLayout != null) {
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(AppInfoUtil.getViewBitmap(markerLayout));
            options = new MarkerOptions().position(latLng).icon(bitmap);
            baiduMap.addOverlay(options);
        }
    }

    /**
     * Fills the shared view first, because the InfoWindow renders it into a bitmap when it is
     * built.
     */
    private void showInfoWindow(LatLng position, FastStoreOrderDetailsModel.DataBean data) {
        updateInfoWindowContent(data);
        infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(infoWindowView), position,
                -ScreenUtil.dip2px(context, 37f), infoWindowClickListener);
        baiduMap.hideInfoWindow();
        baiduMap.showInfoWindow(infoWindow);
    }

    /**
     * Times are in seconds: add_time is read as the order's time in seconds and duration is how
     * long ago that was. Integer.parseInt throws on a null or non-numeric add_time, and this runs
     * for every status.
     */
    private void updateInfoWindowContent(FastStoreOrderDetailsModel.DataBean data) {
        String payStatus = data.getPay_status();
        String circleStatus = data.getCircle_status();
        String status = data.getOrder_status();
        String orderDirection = data.getOrder_direction();
        long currentTime = System.currentTimeMillis() / 1000;
        //下单的秒数
        long orderTime = Integer.parseInt(data.getAdd_time());
        long duration = currentTime - orderTime;
        infoWindowOneText.setText(data.getOrder_desc());
        infoWindowOneText.setGravity(Gravity.CENTER);
        if (TextUtils.equals(status, "0")) {//待支付
            if (TextUtils.equals(payStatus, "1")) {
                isPayCountdown = true;
                //设置支付倒计时
                countdownSeconds = (int) (Integer.parseInt(data.getChange_order_time()) * 60 - duration);
                infoWindowTwoText.setText(Html.fromHtml("<font color='#666666'>剩余</font>" +
                        "<font color='#FF333A'>" + formatCountdown(countdownSeconds) + "</font>"));
                timerHandler.removeMessages(MSG_COUNTDOWN);
                timerHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);//1秒刷新一次
            }
        } else if (TextUtils.equals(status, "1")) {//待发货
            isPayCountdown = false;
            String delivery_time = data.getDelivery_time();
            // A positive delivery_time counts to 1800 seconds after it, so a delivery_time 600
            // seconds ago leaves 1200 seconds, shown as 20:00; otherwise cancel_order_time minutes
            // from the order time are used. An empty value keeps the previous countdownSeconds.
            if (!TextUtils.isEmpty(delivery_time)) {
                int i = Integer.parseInt(delivery_time);
                if (i > 0) {
                    int time = i + 1800;
                    countdownSeconds = (int) (time - System.currentTimeMillis() / 1000);
                } else {
                    countdownSeconds = (int) (Integer.parseInt(data.getCancel_order_time()) * 60 - duration);
                }
            }
            infoWindowTwoText.setText(Html.fromHtml("<font color='#666666'>剩余</font>" +
                    "<font color='#FF333A'>" + formatCountdown(countdownSeconds) + "</font><font color='#666666'>后接单</font>"));
            infoWindowTwoText.setVisibility(View.VISIBLE);
            timerHandler.removeMessages(MSG_COUNTDOWN);
            timerHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
        } else if (TextUtils.equals(status, "2")) {
            // No countdown while delivering; the short background without the second line is used
            // until there is a distance to show.
            timerHandler.removeMessages(MSG_COUNTDOWN);
            if (TextUtils.equals(orderDirection, "7")) {
                if (TextUtils.equals(data.getRider_status(), "0")) {
                    infoWindowRoot.setBackgroundResource(R.drawable.faststore_map_infowindow_bg_small);
                    infoWindowTwoText.setVisibility(View.GONE);
                } else if (TextUtils.equals(data.getRider_status(), "1")) {
                    infoWindowRoot.setBackgroundResource(R.drawable.faststore_map_infowindow_bg_small);
                    infoWindowTwoText.setVisibility(View.GONE);
                } else if (TextUtils.equals(data.getRider_status(), "2")) {
                    infoWindowRoot.setBackgroundResource(R.drawable.faststore_map_infowindow_bg);
                    infoWindowTwoText.setVisibility(View.VISIBLE);
                    infoWindowTwoText.setText(Html.fromHtml("<font color='#FF333A'>" + "距您" +
                            data.getDelivery_distance() + "</font>"));
                }
            } else {
                if (TextUtils.equals(circleStatus, "0")) {
                    infoWindowRoot.setBackgroundResource(R.drawable.faststore_map_infowindow_bg_small);
                    infoWindowTwoText.setVisibility(View.GONE);
                } else if (TextUtils.equals(circleStatus, "1")) {
                    infoWindowRoot.setBackgroundResource(R.drawable.faststore_map_infowindow_bg);
                    infoWindowTwoText.setVisibility(View.VISIBLE);
                    infoWindowTwoText.setText(Html.fromHtml("<font color='#FF333A'>" + "距您" +
                            data.getDelivery_distance() + "</font>"));
                }
            }
        }
    }

    /**
     * 点击marker后显示的气泡框点击事件
     */
    private final class FastStoreInfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {
        /**
         * Taps on the bubble take the same path as taps on the title text.
         */
        @Override
        public void onInfoWindowClick() {
            handleOrderClick();
        }
    }
    //按返回键时带结果返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event triggers the result; repeats from holding the key are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return to this request code reloads the order silently, whatever the result code.
        if (requestCode == orderRequestCode) {//刷新订单详情
            loadOrderDetails(false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Splits seconds into parts, so 3725 gives 01:02:05 and 700 gives 11:40; hours appear only
     * when at least one full hour remains.
     */
    private String formatCountdown(int second) {
        int hours = second / 3600;
        int minutes = second % 3600 / 60;
        second = second % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, second);
        } else {
            return String.format(Locale.CHINA, "%02d:%02d", minutes, second);
        }
    }


    //退出的时候停止定时
    @Override
    protected void onDestroy() {
        // Removing both message types stops any queued tick or reload from touching views and the
        // map after the activity is gone.
        super.onDestroy();
        if (timerHandler != null) {
            timerHandler.removeMessages(MSG_COUNTDOWN);
            timerHandler.removeMessages(MSG_REFRESH);
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (activeInstance == this) {
            activeInstance = null;
        }
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {

    }

    @Override
    public void onRequestSuccess(String error, RequestCode requestCode) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    protected void onPostInit() {

    }
}
