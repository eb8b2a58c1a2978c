/*
 * Shows the map for an errand order while it waits to be accepted and after it is accepted, and
 * polls the server for the order state. onCreateView sets up the map, reads rob_id and order_id
 * from the activity's intent, centres on the saved user location and sends the first order-info
 * request. Each order-info response or failure schedules another request 8 seconds later through
 * the handler, and a scheduled request is sent only while the fragment is visible to the user. On
 * the first status "0" the code fetches nearby couriers and reveals their markers one every 2
 * seconds. Other statuses clear the waiting animation and redraw the user and courier markers.
 */
package com.norraren.sousoudaojia.fragment.runerrands.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.entity.WaitAcceptInfo;
import com.norraren.sousoudaojia.request.NearbyDriverRequest2;
import com.norraren.sousoudaojia.request.OrderInfoRequest2;
import com.norraren.sousoudaojia.util.BitmapUtil;
import com.norraren.sousoudaojia.util.RouteOverlay;
import com.norraren.sousoudaojia.view.WaveView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接单阶段（待接单、跑腿小哥已接单）的地图页面
 */
public class WaitAcceptFragment extends Fragment implements View.OnClickListener, HttpCallback {

    private View rootView;
    private MapView mapView;
    private BaiduMap baiduMap;
    private TextView callText;
    private RelativeLayout notificationLayout;//点动动画布局
    private WaveView rippleView;//点动动画
    /**
     * This field is static and outlives the fragment, so it holds the application context.
     */
    private static Context appContext;
    private AppPreferences locationInfo;
    /**
     * Preferred over orderId when asking for order info. A non-empty value is required before
     * nearby couriers are fetched.
     */
    private String robId;
    private String orderId;//订单ID
    private Bitmap mapIcon;//跑腿小哥在地图上的标志
    private Bitmap startIcon;//路线开始点
    private Bitmap endIcon;//路线结束点
    private Bitmap userIcon;//用户下单时的标志性图片
    private RoutePlanSearch routePlanSearch;
    /**
     * Written only by the biking route listener.
     */
    private RouteLine routeLine = null;
    private LatLng userLocation;//用户当前位置
    /**
     * Grows only in the nearby-courier response. That request is sent once, guarded by firstLoad,
     * so the list is not filled twice.
     */
    private List<HashMap<String, WaitAcceptInfo>> waitAcceptList = new ArrayList<>();
    /**
     * What code for the message that reveals the next courier marker.
     */
    private int refreshMsg = 1;
    /**
     * What code for the message that sends the next order-info poll.
     */
    private int orderDetailMsg = 2;
    /**
     * Index of the next courier to reveal. It ends one or two past the list size once the reveal
     * loop stops.
     */
    private int driverIndex = 0;//显示跑腿小哥的个数

    /**
     * Cleared by the first status "0" response, so the waiting setup runs only once.
     */
    private boolean firstLoad = true;
    /**
     * Created on the thread that builds the fragment, so both message types run on that thread's
     * looper and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == refreshMsg) {
                showNextDriver();
            } else if (msg.what == orderDetailMsg) {
                // If the fragment is not visible when a poll is due, no request is sent and no
                // response arrives to schedule the next one, so polling stops.
                if (getUserVisibleHint()) {
                    //请求订单详情
                    requestOrderDetail();
                }
            }
        }
    };

    //在onCreateView中加载布局
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_wait_accept, null);
        // Must be set before initViews, which reads AppPreferences through it.
        appContext = getActivity().getApplicationContext();
        initViews();
        // Must run before moveToUserLocation, which centres the map on the userLocation built
        // here.
        loadArguments();
        moveToUserLocation();
        return rootView;
    }

    public void loadArguments() {
        Intent intent = getActivity().getIntent();
        if (intent == null) {
            return;
        }
        robId = intent.getStringExtra("rob_id");
        orderId = intent.getStringExtra("order_id");

        //用户当前位置
        userLocation = new LatLng(Double.valueOf(locationInfo.getSetLatitude()), Double.valueOf(locationInfo.getSetLongitude()));

        // The marker bitmaps are converted once here and reused for every overlay added later.
        mapIcon = BitmapUtil.drawableToBitmap(getResources().getDrawable(R.drawable.run_order_map_icon));
        startIcon = BitmapUtil.drawableToBitmap(getResources().getDrawable(R.drawable.map_line_st));
        endIcon = BitmapUtil.drawableToBitmap(getResources().getDrawable(R.drawable.map_line_en));
        userIcon = BitmapUtil.drawableToBitmap(getResources().getDrawable(R.drawable.wait_accept_map_user));
    }

    //设置地图中心点到用户当前位置
    private void moveToUserLocation() {
        // Zoom 19 is the maximum level set in initViews.
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(userLocation).zoom(19).build());
        baiduMap.setMapStatus(msu);

        //请求订单详情
        requestOrderDetail();
    }

    //根据rob_id查询附近跑腿小哥的位置(订单状态为待接单)
    private void requestNearbyDrivers() {
        NearbyDriverRequest2 request = new NearbyDriverRequest2("https://api.service.example/Frontserver/Runorder/nearby_driver", this, RequestCode.RUN_NEARBY_DRIVER, getActivity());
        request.setRobId(robId);
        request.send();
    }

    private void requestOrderDetail() {
        OrderInfoRequest2 orderInfoRequest = new OrderInfoRequest2("https://api.service.example/Frontserver/Run/get_order_info", this, RequestCode.ORDER_DETAIL_DATA, getActivity());
        // rob_id wins when both ids are present. With neither, the request is sent without an id.
        if (!TextUtils.isEmpty(robId)) {
            orderInfoRequest.setRobId(robId);
        } else if (!TextUtils.isEmpty(orderId)) {
            orderInfoRequest.setOrderId(orderId);
        }
        orderInfoRequest.send();
    }

    //初始化控件
    private void initViews() {
        //本地LocationInfo缓存
        locationInfo = AppPreferences.getInstance(appContext);
        //地图
        mapView = (MapView) rootView.findViewById(R.id.wait_accept_mapview);
        callText = (TextView) rootView.findViewById(R.id.wait_accept_call_text);//${n}名跑腿小哥收到通知
        notificationLayout = (RelativeLayout) rootView.findViewById(R.id.wait_accept_notification);//点动水波纹动画布局
        rippleView = (WaveView) rootView.findViewById(R.id.wait_accept_rippleImageView);//点动水波纹动画
        // One ripple cycle lasts 5000 ms and is drawn filled in the accent colour.
        rippleView.setDuration(5000);
        rippleView.setStyle(Paint.Style.FILL);
        rippleView.setColor(getResources().getColor(R.color.right_text_color));
        rippleView.setInterpolator(new LinearOutSlowInInterpolator());

        callText.setOnClickListener(this);

        //隐藏比例尺
        mapView.showScaleControl(false);
        // 隐藏缩放控件
        mapView.showZoomControls(false);

        //通过MapView获取BaiduMap
        baiduMap = mapView.getMap();
        //设置地图最大缩放级别和最小缩放级别
        baiduMap.setMaxAndMinZoomLevel(19f, 5f);
        //得到Baidu的设置类
        baiduMap.getUiSettings().setCompassEnabled(false);
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        // Panning stays off while waiting; clearMap turns it back on when it dismisses the ripple.
        baiduMap.getUiSettings().setScrollGesturesEnabled(false);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    private void showNextDriver() {
        if (waitAcceptList == null || waitAcceptList.size() < 0) {
            return;
        }
        // Example with three couriers: calls with index 0, 1 and 2 add a marker, set the text to
        // 1, 2 and 3, and schedule the next call. The call with index 3 equals the size, so it
        // removes pending reveals, and the loop ends.
        if (driverIndex < waitAcceptList.size()) {//显示跑腿小哥的最大个数的逻辑

            addDriverMarker();

            // The count is driverIndex plus one, because the marker for this index was just added.
            callText.setText(Html.fromHtml("<font color='#333333'>已通知</font><font color='#FF8903'>" + (driverIndex + 1) + "</font><font color='#333333'>名跑腿小哥</font>"));

            // The next courier appears after 2000 ms.
            handler.sendEmptyMessageDelayed(refreshMsg, 2000);
        } else if (driverIndex == waitAcceptList.size()) {
            handler.removeMessages(refreshMsg);
        } else {
            handler.removeMessages(refreshMsg);
        }

        // Incremented on every call, including the last, so later calls see an index at or past
        // the size.
        driverIndex++;
    }

    //设置地图中心的缩放级别，使用户和跑腿小哥的位置在一个界面，按比例划分
    public void zoomToFitDrivers() {
        // Uses every courier in the list, not only those already revealed. The farthest courier is
        // mirrored through the user's position, so the bounds are centred on the user. Example:
        // user (30.00, 120.00) and farthest courier (30.01, 120.02) give the mirror point (29.99,
        // 119.98), and the bounds around those two are centred on (30.00, 120.00).
        if (waitAcceptList.size() > 0) {
            //计算每位跑腿小哥和用户之间的距离，找到最大的距离并获取该位跑腿小哥的索引
            int index = 0;
            double maxJuli = 0;
            for (int i = 0; i < waitAcceptList.size(); i++) {
                double latDiff = DistanceUtil.getDistance(userLocation, waitAcceptList.get(i).get("mWaitAcceptInfo").getPoint());
                // Strict comparison, so on a tie the earliest courier is kept.
                if (latDiff > maxJuli) {
                    index = i;
                    maxJuli = latDiff;
                }
            }
            //此次逻辑为确定地图中心点
            //假定在该位跑腿小哥所在区域有一位公司人员，该人员与用户位置刚好在中心点上呈中心对称
            LatLng xiaoge = waitAcceptList.get(index).get("mWaitAcceptInfo").getPoint();
            LatLng gongSi = new LatLng(userLocation.latitude * 2 - xiaoge.latitude, userLocation.longitude * 2 - xiaoge.longitude);
            //得到公司人员和跑腿小哥的位置信息
            LatLngBounds bounds = new LatLngBounds.Builder().include(gongSi).include(xiaoge).build();
            //得到地图中最适合的级别
            MapStatusUpdate mapSu = MapStatusUpdateFactory.newLatLngBounds(bounds);
            if (baiduMap != null) {
                //将缩放级别设置到地图中
                baiduMap.setMapStatus(mapSu);
            }
        }
    }

    //添加跑腿小哥的位置信息
    private void addDriverMarker() {
        // Builds the position from the stored coordinate strings; they hold the same values as
        // getPoint.
        LatLng currentDriverLoc = new LatLng(Double.valueOf(waitAcceptList.get(driverIndex).get("mWaitAcceptInfo").getLatitude())
                , Double.valueOf(waitAcceptList.get(driverIndex).get("mWaitAcceptInfo").getLongitude()));
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(mapIcon);
        MarkerOptions option = new MarkerOptions()
                .position(currentDriverLoc)
                .icon(bitmap);
        // Markers build up on the map until clearMap removes all overlays.
        baiduMap.addOverlay(option);

        // The framing is recomputed after each marker, though the result depends only on the full
        // list.
        zoomToFitDrivers();
    }

    @Override
    public void onRequestSuccess(String msg, RequestCode requestCode) {
        if (RequestCode.RUN_NEARBY_DRIVER.equals(requestCode)) {
            // Each courier is wrapped in a map under the key "mWaitAcceptInfo", which is the key
            // that zoomToFitDrivers and addDriverMarker read. A response without a "data" or
            // "info" field is ignored.
            try {
                JSONObject object = new JSONObject(msg);
                JSONObject datas = object.optJSONObject("data");
                if (datas == null) {
                    return;
                }

                JSONArray info = datas.optJSONArray("info");
                if (info == null) {
                    return;
                }
                String count = datas.optString("count");//跑腿小哥的个数
                for (int i = 0; i < info.length(); i++) {
                    HashMap<String, WaitAcceptInfo> waitAcceptItem = new HashMap<>();
                    WaitAcceptInfo point = new WaitAcceptInfo();
                    JSONObject jsonObject = info.getJSONObject(i);
                    String stringLatitude = jsonObject.optString("latitude");
                    String stringLongitude = jsonObject.optString("longitude");
                    // The point is parsed once and kept, so zoomToFitDrivers can measure distances
                    // without parsing strings again.
                    LatLng pointLtng = new LatLng(Double.valueOf(stringLatitude), Double.valueOf(stringLongitude));
                    point.setLatitude(stringLatitude);
                    point.setLongitude(stringLongitude);
                    point.setPoint(pointLtng);

                    waitAcceptItem.put("mWaitAcceptInfo", point);

                    waitAcceptList.add(waitAcceptItem);

                }
                // Starts the reveal loop right away; showNextDriver then chains itself every 2
                // seconds.
                handler.sendEmptyMessage(refreshMsg);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (RequestCode.ORDER_DETAIL_DATA.equals(requestCode)) {
            try {
                JSONObject object = new JSONObject(msg);
                JSONObject dataObject = object.optJSONObject("data");

                String status = dataObject.optString("status");

                if ("5".equals(status)) {
                    if (baiduMap == null) {
                        return;
                    }

                    // Pending reveal and poll messages are dropped, but the poll scheduled at the
                    // end of this method still runs, so polling continues.
                    cancelMessages();
                    // Removes any courier markers before only the user icon is drawn.
                    clearMap();
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(userIcon);
                    MarkerOptions option = new MarkerOptions()
                            .position(userLocation)
                            .icon(bitmap);
                    baiduMap.addOverlay(option);
                } else if ("0".equals(status)) {
                    // Status "0" sets up the waiting view only once, on the first load. Later
                    // polls with the same status leave the map as it is. If there is no rob_id,
                    // the method schedules the re-poll and returns early.
                    if (!firstLoad) {

                    } else {
                        firstLoad = false;
                        // With no rob_id, nearby couriers cannot be fetched and only the next poll
                        // is scheduled. firstLoad is already false, so the waiting view is never
                        // set up.
                        if (TextUtils.isEmpty(robId)) {
                            handler.sendEmptyMessageDelayed(orderDetailMsg, 8000);
                            return;
                        }

                        requestNearbyDrivers();
                        notificationLayout.setVisibility(View.VISIBLE);
                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(userIcon);
                        MarkerOptions option = new MarkerOptions()
                                .position(userLocation)
                                .icon(bitmap);
                        baiduMap.addOverlay(option);

                        // The ripple keeps running until clearMap stops it when a later status
                        // arrives.
                        rippleView.start();
                    }
                } else {
                    String driverLng = dataObject.optString("driver_longitude");
                    String driverLat = dataObject.optString("driver_latitude");

                    // Stops revealing couriers before the map is cleared.
                    handler.removeMessages(refreshMsg);
                    clearMap();
                    // Markers are drawn only when the ripple layout is GONE, which clearMap
                    // guarantees whenever it was VISIBLE.
                    if (notificationLayout.getVisibility() == View.GONE) {
                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(startIcon);
                        MarkerOptions option = new MarkerOptions()
                                .position(userLocation)
                                .icon(bitmap);
                        // The route start icon marks the user, and the end icon marks the
                        // courier's reported position.
                        baiduMap.addOverlay(option);

                        // Double.valueOf throws NumberFormatException on a missing coordinate; the
                        // courier marker is then skipped.
                        try {
                            LatLng driverLatLng = new LatLng(Double.valueOf(driverLat), Double.valueOf(driverLng));
                            BitmapDescriptor bitmap1 = BitmapDescriptorFactory.fromBitmap(endIcon);
                            MarkerOptions option1 = new MarkerOptions()
                                    .position(driverLatLng)
                                    .icon(bitmap1);
                            baiduMap.addOverlay(option1);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }

                //8秒后重新查询当前状态
                handler.sendEmptyMessageDelayed(orderDetailMsg, 8000);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestFailed(String msg, RequestCode requestCode) {
        if (RequestCode.ORDER_DETAIL_DATA.equals(requestCode)) {
            // Failed polls are retried on the same 8-second schedule, but failed nearby-courier
            // requests are not retried.
            handler.sendEmptyMessageDelayed(orderDetailMsg, 8000);
        }
    }

    private void clearMap() {
        // Removes every overlay, both courier and user markers, so callers redraw whatever they
        // still need.
        baiduMap.clear();
        // The dismissal runs only while the ripple layout or ripple view is still VISIBLE, which
        // is at most once because both become GONE.
        if (notificationLayout.getVisibility() == View.VISIBLE || rippleView.getVisibility() == View.VISIBLE) {
            notificationLayout.setVisibility(View.GONE);
            rippleView.stop();
            rippleView.setVisibility(View.GONE);

            baiduMap.setMaxAndMinZoomLevel(19f, 5f);
            baiduMap.getUiSettings().setScrollGesturesEnabled(true);
        }
    }

    private void cancelMessages() {
        // Also called from onDestroy, so both message types are removed before the views are gone.
        if (handler != null) {
            handler.removeMessages(refreshMsg);
            handler.removeMessages(orderDetailMsg);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Baidu MapView needs the fragment's lifecycle forwarded to it to keep rendering.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Prevents a queued reveal or poll from running after the fragment is destroyed.
        cancelMessages();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    //路线
    OnGetRoutePlanResultListener routePlanListener = new OnGetRoutePlanResultListener() {

        public void onGetDrivingRouteResult(DrivingRouteResult result) {
        }

        public void onGetIndoorRouteResult(IndoorRouteResult result) {
        }

        public void onGetTransitRouteResult(TransitRouteResult result) {
        }

        public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
        }

        public void onGetWalkingRouteResult(WalkingRouteResult result) {
        }

        //处理骑乘的结果,设置结果
        public void onGetBikingRouteResult(BikingRouteResult result) {
            // Any result other than NO_ERROR shows a "no result" toast and draws nothing.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(getActivity(), "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                return;
            }
            if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                //起终点或途经点地址有岐义
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                // Only the first suggested route is kept and drawn.
                routeLine = result.getRouteLines().get(0);
                //创建骑行和路线覆盖物对象
                RouteOverlay overlay = new BikingRouteOverlay(baiduMap);
                //设置路线点击事件
                baiduMap.setOnMarkerClickListener(overlay);
                //设置路线信息
                overlay.setData((BikingRouteLine) result.getRouteLines().get(0));
                //添加路线至地图中
                overlay.addToMap();
                //将缩放级别和路线缩放至可见区域
                overlay.zoomToSpan();
            }
        }
    };

    /**
     * 重写RouteOverlay类
     * 给出开始和结束线路使用的图标地址
     */
    private class BikingRouteOverlay extends RouteOverlay {

        public BikingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        //设置起点位置图标，用来显示路线的起始位置
        @Override
        public BitmapDescriptor getStartIcon() {
            return BitmapDescriptorFactory.fromResource(R.drawable.map_line_st);
        }

        //设置终点位置图标，用来显示路线的终点位置
        @Override
        public BitmapDescriptor getEndIcon() {
            return BitmapDescriptorFactory.fromResource(R.drawable.map_line_en);
        }

        //指定路线的绘制层级
        @Override
        public int getRouteZIndex() {
            // Keeps the default drawing layer of the base overlay.
            return super.getRouteZIndex();
        }
    }

}
