/*
 * Shows an order form over a Baidu map: it locates the user once, centres the map and fetches
 * nearby drivers, which it draws as avatar markers. The user can change the address through
 * ServiceAddressActivity, pick an immediate or scheduled time on three wheels, toggle a
 * self-select flag, and place the order with the phone, appointment or video button. The phone and
 * appointment paths call sendOrder after a contacts-permission prompt; the video path first
 * fetches a chat signature and logs into Tencent IM, then sends. Network replies arrive in
 * onRequestSuccess, which routes them by RequestCode to driver-marker drawing, IM login or the
 * order-result handler. Coordinates, address strings, isAppointment, orderDate and orderTime are
 * written by these handlers and read when the order is sent.
 */
package com.norraren.sousoudaojia.newhome.searchactivity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.NearbyDriverRequest;
import com.norraren.sousoudaojia.request.SendOrderRequest;
import com.norraren.sousoudaojia.request.SignatureRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.mapfragment.activity.SuccessfulAppointmentActivity;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.OrderDetailsActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.OrderDetailsCancleActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.SendOrderActivity;
import com.norraren.sousoudaojia.fragment.soulive.im.callback.ImCallback;
import com.norraren.sousoudaojia.fragment.soulive.im.ImLoginHelper;
import com.norraren.sousoudaojia.fragment.userfragment.activity.MineOrderActivity;
import com.norraren.sousoudaojia.fragment.userfragment.activity.ServiceAddressActivity;
import com.norraren.sousoudaojia.model.MapHomeProductModel;
import com.norraren.sousoudaojia.model.MySelfInfo;
import com.norraren.sousoudaojia.util.AppInfoUtil;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.baseutils.view.CircleImageView;
import com.norraren.sousoudaojia.view.testwheel.ArrayWheelAdapter;
import com.norraren.sousoudaojia.view.testwheel.HourWheelAdapter;
import com.norraren.sousoudaojia.view.testwheel.MinuteWheelAdapter;
import com.norraren.sousoudaojia.view.testwheel.WheelChangeListener;
import com.norraren.sousoudaojia.view.testwheel.WheelViewTest;
import com.norraren.sousoudaojia.webview.WebviewPublic;
import com.tencent.TIMManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own geocoder listener, IM login callback and wheel listener, and is passed as the
 * click listener and as the callback of each network request, so all those events land in this one
 * instance's methods.
 */
public class NewOrderSheetActivity extends BaseNewSuperActivity implements OnGetGeoCoderResultListener, ImCallback,
        WheelChangeListener {

    private ImageView bannerImage, stateIcon;
    private ImageView finishIcon;
    private MapView mapView;
    private BaiduMap baiduMap;
    private GeoCoder geoCoder = null;
    /**
     * Coordinates in bd09ll. They are set by the first valid location fix, by the values saved in
     * configSp, or by the address screen's result. If both are exactly 0, validateAddress rejects
     * the order.
     */
    private double currentLatitude, currentLongitude;
    /**
     * selfSelect is sent as the order's isOptional value: it is "1" only after the state icon is
     * toggled on for an immediate order, and it is forced back to "0" when a scheduled time is
     * confirmed. address is the short text in gpsText and detailAddress the text in addressText;
     * sendOrder prefers detailAddress.
     */
    private String selfSelect = "0", detailAddress = "", address = "";
    private String avatarUrl, tagUrl;
    /**
     * Set just before each sendOrder call; only the video path for an immediate order uses "1",
     * every other path uses "0".
     */
    private String orderType = "";
    private boolean fromVideoChat = false;
    private String previousAddress = "";
    private String orderStatus, productType, orderContent;
    /**
     * The time picker's confirm handler shows appointmentLayout or the phone and video pair, never
     * both at once.
     */
    private RelativeLayout appointmentLayout, gpsLayout, timeLayout, phoneLayout, videoLayout, bannerLayout;
    private LinearLayout mainView;
    private TextView selectText, timeText, titleText, addressText, currentAddressTag, gpsText;
    private View timeBottomView;
    private LocationClient locationClient;

    private ImLoginHelper imLoginHelper;
    private Calendar calendar;

    private PopupWindow timePopup;
    private TextView cancelButton;
    private TextView sureButton;
    private WheelViewTest dayWheel, hourWheel, minuteWheel;
    /**
     * Backing lists for the wheel adapters. loadMinutes(false) clears minutes in place and only
     * notifies the existing adapter, so that adapter must have been built over this same list.
     */
    private List<String> days = new ArrayList<>();
    private List<String> hours = new ArrayList<>();
    private List<String> minutes = new ArrayList<>();
    /**
     * orderDate and orderTime form the appointment time that sendOrder(1) sends. The selected
     * fields hold the wheels' current picks with the 点 and 分 suffixes stripped, so selectedHour
     * can also be the word 现在.
     */
    private String orderDate, orderTime, selectedDay, selectedHour, selectedMinute;
    private ArrayWheelAdapter dayAdapter;
    private HourWheelAdapter hourAdapter;
    private MinuteWheelAdapter minuteAdapter;
    private final int wheelTextSize = 19;
    /**
     * True only after a time other than 现在 is confirmed. It decides orderType on the video path,
     * blocks the self-select toggle, and chooses which screen follows a successful order.
     */
    private boolean isAppointment = false;
    /**
     * Compared against both coordinates in validateAddress.
     */
    private static final int ZERO_VALUE = 0;

    /**
     * Created once by showOrderStartDialog and reused; its inner views are looked up again each
     * time it is shown.
     */
    public Dialog dialog;
    public TextView dialogContent;
    public Button okButton, cancelDialogButton;

    @Override
    protected int getLayoutId() {
        //读取传入的参数
        Intent intent = getIntent();
        // Besides returning the layout, reads the launch extras. avatar_url and tag_url drive the
        // banner, type is sent as the product type in both requests, and item is both the title
        // text and the order's voiceret content.
        avatarUrl = intent.getStringExtra("avatar_url");
        tagUrl = intent.getStringExtra("tag_url");
        productType = intent.getStringExtra("type");
        orderContent = intent.getStringExtra("item");


        return R.layout.activity_order_sheet;  //返回布局文件id
    }


    @Override
    protected void initListeners() {
        //设置监听事件
        bannerImage.setOnClickListener(this);
        // Routes every clickable view to this activity's onClick. The views must already be bound
        // by initViews, or these calls hit null fields.
        appointmentLayout.setOnClickListener(this);
        mainView.setOnClickListener(this);
        finishIcon.setOnClickListener(this);
        gpsLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        stateIcon.setOnClickListener(this);


    }


    @Override
    protected void initData() {

        //数据初始化
        startLocation();

        titleText.setText(orderContent);

        // The banner is shown only when both URLs are present, because a tap on it opens tagUrl.
        if (!TextUtils.isEmpty(avatarUrl) && !TextUtils.isEmpty(tagUrl)) {
            bannerLayout.setVisibility(View.VISIBLE);
            imageLoader.displayImage(avatarUrl, bannerImage, displayOptions);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
        // calendar is captured once here. loadHours reads its hour and the picker's confirm
        // handler offsets from its date, so both reflect when the screen opened, not when the
        // picker is used. orderDate gets a provisional value here that the confirm handler
        // replaces.
        calendar = Calendar.getInstance();
        orderDate = calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH) + "-"
                + calendar.get(Calendar.DAY_OF_MONTH);

    }

    @Override
    protected void initViews() {
        // The geocoder is created before the views are bound. The address texts are then filled
        // from the values saved in configSp, so a previously chosen address appears before any
        // location fix.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        //初始化各个控件

        selectText = (TextView) findView(R.id.our_select_text);
        bannerImage = (ImageView) findView(R.id.banner_video_iv);
        timeBottomView = (View) findView(R.id.set_time_bottom_view);

        appointmentLayout = (RelativeLayout) findView(R.id.order_sheet_yuyue);
        currentAddressTag = (TextView) findView(R.id.is_dangqian);
        addressText = (TextView) findView(R.id.order_sheet_address);
        titleText = (TextView) findView(R.id.order_sheet_tltle);
        timeText = (TextView) findView(R.id.order_sheet_time_text);
        bannerLayout = (RelativeLayout) findView(R.id.banner_video_rl);
        mainView = (LinearLayout) findView(R.id.order_sheet_main_view);
        finishIcon = (ImageView) findView(R.id.order_sheet_finish_icon);
        mapView = (MapView) findView(R.id.order_sheet_mapview);
        gpsLayout = (RelativeLayout) findView(R.id.order_sheet_gps_rl);
        timeLayout = (RelativeLayout) findView(R.id.order_sheet_time_rl);
        phoneLayout = (RelativeLayout) findView(R.id.order_sheet_phone);
        videoLayout = (RelativeLayout) findView(R.id.order_sheet_video);
        stateIcon = (ImageView) findView(R.id.order_sheet_state);
        gpsText = (TextView) findView(R.id.order_sheet_gps_text);
        stateIcon.setImageResource(R.drawable.uninform_person);
        address = configSp.getRealAddress();
        detailAddress = configSp.getRealDetialsAddress();
        gpsText.setText(address);
        addressText.setText(detailAddress);

        // Hides the map view's second child only when that child is an ImageView; any other child
        // layout leaves the map as it is.
        View childAt = mapView.getChildAt(1);
        if (childAt != null && (childAt instanceof ImageView)) {
            childAt.setVisibility(View.INVISIBLE);
        }
        baiduMap = mapView.getMap();
        // With rotation and the compass off, the map stays north-up.
        baiduMap.getUiSettings().setCompassEnabled(false);//禁用指南针图层
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);//禁用旋转手势
        mapView.showScaleControl(false);//隐藏比例尺
        mapView.showZoomControls(false);//隐藏放大缩小

    }

    public void showTimePopup() {

        View view = LayoutInflater.from(this).inflate(
                R.layout.popup_locationchoose, null);

        // Each call builds a fresh popup and wheel set, so the click handler must call this before
        // showAtLocation. timeBottomView is shown while the popup is open and hidden again by the
        // dismiss listener.
        timePopup = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);


        timePopup.setTouchable(true);
        timePopup.setFocusable(true);
        // Touches outside the popup do not dismiss it, so its two buttons are the usual way to
        // close it.
        timePopup.setOutsideTouchable(false);
        timePopup.setAnimationStyle(R.style.popup_locationchoose_bottom);

        timePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 当popupWindow消失的时候
                timeBottomView.setVisibility(View.GONE);
            }
        });

        dayWheel = (WheelViewTest) view.findViewById(R.id.provinceView);
        hourWheel = (WheelViewTest) view.findViewById(R.id.cityView);
        minuteWheel = (WheelViewTest) view.findViewById(R.id.districtView);

        //设置滑轮滚动的监听事件;
        dayWheel.addChangingListener(this);
        hourWheel.addChangingListener(this);
        minuteWheel.addChangingListener(this);

        timeBottomView.setVisibility(View.VISIBLE);

        sureButton = (TextView) view.findViewById(R.id.btn_myinfo_sure);
        cancelButton = (TextView) view.findViewById(R.id.btn_myinfo_cancel);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling leaves orderDate, orderTime, timeText and isAppointment as they were.
                timePopup.dismiss();
                clearTimeOptions();

            }
        });

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stays 0 when the day label matches none of the three names, which gives today's
                // date.
                int dayOffset = 0;

                // 现在 means an immediate order. The else branch restores the phone and video
                // buttons and leaves orderDate and orderTime unchanged.
                if (!selectedHour.equals("现在")) {
                    //当时间不是现在的时候，判定是今天、明天还是后天
                    if (selectedDay.equals("今天")) {
                        dayOffset = 0;
                    } else if (selectedDay.equals("明天")) {
                        dayOffset = 1;
                    } else if (selectedDay.equals("后天")) {
                        dayOffset = 2;

                    }
                    //按天数推算日期，跨月时月份和年份随之变化
                    Calendar orderDay = (Calendar) calendar.clone();
                    // Working on a clone keeps calendar at the opening date, so every pick offsets
                    // from the same base. Example: opened on the last day of a month, 明天 with
                    // offset 1 gives day 1 of the next month.
                    orderDay.add(Calendar.DAY_OF_MONTH, dayOffset);
                    // Calendar.MONTH is zero-based, hence the +1, which gives months 1 to 12.
                    // There is no zero padding, so a single-digit month or day is written with one
                    // digit.
                    int month = 1 + orderDay.get(Calendar.MONTH);
                    orderDate = orderDay.get(Calendar.YEAR) + "-" + month + "-" + orderDay.get(Calendar.DAY_OF_MONTH);

                    // Example: hour wheel on 14点 and minute wheel on 30分 give selectedHour 14 and
                    // selectedMinute 30, so orderTime becomes 14:30.
                    orderTime = selectedHour + ":" + selectedMinute;
                    timeText.setText(" " + selectedDay + " " + selectedHour + ":" + selectedMinute);
                    //判定为预约，隐藏控件
                    timePopup.dismiss();
                    // Scheduling swaps the phone and video buttons for the appointment button and
                    // resets self-select, because the state toggle is refused for appointments.
                    appointmentLayout.setVisibility(View.VISIBLE);
                    phoneLayout.setVisibility(View.GONE);
                    videoLayout.setVisibility(View.GONE);
                    isAppointment = true;
                    selectText.setTextColor(Color.parseColor("#999999"));
                    stateIcon.setImageResource(R.drawable.uninform_person);
                    selfSelect = "0";
                } else {
                    appointmentLayout.setVisibility(View.GONE);
                    phoneLayout.setVisibility(View.VISIBLE);
                    videoLayout.setVisibility(View.VISIBLE);
                    isAppointment = false;
                    selectText.setTextColor(Color.parseColor("#333333"));
                    timeText.setText(" 现在叫单");
                    timePopup.dismiss();
                }
                // The picker lists are emptied on every close. showTimePopup builds a new popup
                // and reloads them on each open.
                clearTimeOptions();
            }
        });


        dayWheel.setVisibleItems(3);
        hourWheel.setVisibleItems(3);
        minuteWheel.setVisibleItems(3);


        // Runs after the wheels are found and their listeners attached, since the adapters are set
        // on those wheels.
        initTimeWheels();


    }


    private void initTimeWheels() {
        // Starts the day wheel on 今天, the hours from now and an empty minute list. minuteAdapter
        // is created over the shared minutes list here because loadMinutes(false) only clears that
        // list and notifies this adapter, so the adapter must exist before that call.
        days.clear();
        days.add("今天");
        days.add("明天");
        days.add("后天");
        selectedDay = days.get(0);
        dayAdapter = new ArrayWheelAdapter(this, days);

        //设置显示的大小
        dayAdapter.setTextSize(wheelTextSize);
        dayWheel.setViewAdapter(dayAdapter);
        minuteAdapter = new MinuteWheelAdapter(this, minutes);
        loadHours(true);
        loadMinutes(false);

    }

    /**
     * 是不是需要添加现在 的点位
     *
     * @param needToAddNow
     */
    private void loadHours(boolean needToAddNow) {
        // With needToAddNow, the list is 现在 followed by each whole hour after the captured hour.
        // Example: captured at 21 o'clock it gives 现在, 22点, 23点; at 23 o'clock it gives only 现在.
        // Without it, 0点 to 23点 are listed.
        hours.clear();
        if (needToAddNow) {
            hours.add("现在");
            int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
            while ((++hourOfDay) < 24) {
                hours.add(hourOfDay + "点");
            }
        } else {
            for (int i = 0; i < 24; i++) {
                hours.add(i + "点");
            }
        }
        // A new adapter is built on every call. The wheel is reset to item 0 so that selectedHour
        // matches what is shown: 现在 for today, 0 for the other days.
        hourAdapter = new HourWheelAdapter(this, hours);

        hourAdapter.setTextSize(wheelTextSize);
        hourWheel.setViewAdapter(hourAdapter);
        hourWheel.setCurrentItem(0);
        selectedHour = hours.get(0).replace("点", "");
    }


    /**
     * loadMinutes，加载分钟的数据
     *
     * @param needToInit
     */
    private void loadMinutes(boolean needToInit) {

        // needToInit fills the six ten-minute steps and selects the first, so selectedMinute
        // becomes "00". Otherwise the list is emptied, which is how the 现在 hour shows no minutes.
        if (needToInit) {
            minutes.clear();
            minutes.add("00分");
            minutes.add("10分");
            minutes.add("20分");
            minutes.add("30分");
            minutes.add("40分");
            minutes.add("50分");
            minuteAdapter = new MinuteWheelAdapter(this, minutes);
            //设置显示的大小
            minuteAdapter.setTextSize(wheelTextSize);
            minuteWheel.setViewAdapter(minuteAdapter);
            selectedMinute = minutes.get(0).replace("分", "");
            minuteWheel.setCurrentItem(0);
        } else {
            minutes.clear();
            // Notifies the adapter built earlier over the same list. selectedMinute keeps its
            // previous value in this branch.
            minuteAdapter.notifyDataChanged();
        }
    }


    /**
     * 清空时间选择器的数据
     */
    private void clearTimeOptions() {
        // Only the lists are emptied; the selected strings, orderDate and orderTime keep their
        // values.
        days.clear();
        hours.clear();
        minutes.clear();
    }


    /**
     * 滚轮选中项变化时更新选择的时间
     *
     * @param wheel
     * @param oldValue
     * @param newValue
     */
    @Override
    public void onChanged(WheelViewTest wheel, int oldValue, int newValue) {


        // Each wheel's newValue indexes its own backing list, so each list must match what its
        // wheel shows.
        if (wheel == dayWheel) {
            selectedDay = days.get(newValue);//如果是今天明天后天
            // Switching to 今天 puts 现在 back at the top with no minutes. 明天 and 后天 show all 24 hours
            // and six minute steps, with the hour reset to 0 and the minute to 00.
            if (selectedDay.equals("今天")) {
                loadHours(true);//加载小时的信息
                loadMinutes(false);//加载分钟的信息
            } else {
                loadHours(false);//加载小时的信息
                loadMinutes(true);//加载分钟的信息
            }
        }
        if (wheel == hourWheel) {
            selectedHour = hours.get(newValue).replace("点", "");//去掉中文字符，只保留数字
            // After the suffix is stripped, only the 现在 entry is non-numeric, so this test
            // separates the immediate choice from real hours.
            if (selectedHour.equals("现在")) {//如果是现在则不需要加载分钟;
                loadMinutes(false);//加载分钟的信息
            } else {
                loadMinutes(true);//加载分钟的信息
            }
        }
        if (wheel == minuteWheel) {
            selectedMinute = minutes.get(newValue).replace("分", "");//去掉中文字符
        }
    }


    @Override
    public void onClick(View v) {
        // Taps that ScreenUtil.isFastDoubleClick flags are dropped, so nothing below runs for
        // them.
        if (!ScreenUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.banner_video_iv:
                    //结尾为mp4的为视频地址;
                    if (tagUrl.endsWith(".mp4")) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(tagUrl)));//用系统应用打开视频
                    } else {
                        Intent intent1 = new Intent(this, WebviewPublic.class);
                        intent1.putExtra("url", tagUrl);
                        intent1.putExtra("title", "活动");
                        startActivity(intent1);
                    }
                    break;

                //结束当前界面
                case R.id.order_sheet_finish_icon:
                    finish();
                    break;

                case R.id.order_sheet_phone://电话呼叫按钮
                    if (userInfo.isLogin()) {
                        // The phone and appointment buttons both go through callService, which
                        // ends in dispatchAction keyed by this view id.
                        callService(v.getId());
                    } else {
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                    break;
                case R.id.order_sheet_gps_rl://地址变更

                    if (userInfo.isLogin()) {
                        // Passes the current address and coordinates; the result comes back to
                        // onActivityResult under request code 0.
                        Intent intent = new Intent(context, ServiceAddressActivity.class);
                        intent.putExtra("address", address);
                        intent.putExtra("details_address", detailAddress);
                        intent.putExtra("longitude", currentLongitude);
                        intent.putExtra("latitude", currentLatitude);
                        startActivityForResult(intent, 0);
                    } else {
                        startActivity(new Intent(this, LoginActivity.class));
                    }

                    break;
                case R.id.order_sheet_time_rl:
                    // showTimePopup must run first, because it is what creates timePopup.
                    showTimePopup();//叫单时间的选择
                    timePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    break;
                case R.id.order_sheet_video:
                    if (userInfo.isLogin()) {
                        startVideoChat();
                    } else {
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                    break;
                case R.id.order_sheet_state:

                    // Toggles between "0" and "1" with matching icons, and is refused while
                    // isAppointment is true.
                    if (!isAppointment) {
                        if (selfSelect.equals("0")) {
                            stateIcon.setImageResource(R.drawable.inform_person);
                            selfSelect = "1";
                        } else {
                            stateIcon.setImageResource(R.drawable.uninform_person);
                            selfSelect = "0";
                        }
                    } else {
                        Toast.makeText(this, "预约订单不可以自己挑选商家", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case R.id.order_sheet_yuyue://预约呼叫按钮
                    if (userInfo.isLogin()) {
                        callService(v.getId());
                    } else {
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                    break;
            }
        }
    }


    /**
     * 定位初始化
     */
    private void startLocation() {
        // The client and its listener are created once and reused, while start runs on every call.
        // The 10000 ms scan span requests repeated fixes, but the listener stops the client after
        // the first valid one.
        if (locationClient == null) {
            locationClient = new LocationClient(context);
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
            option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
            option.setScanSpan(10000); // 设置发起定位请求的间隔时间为10000ms
            option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
            locationClient.setLocOption(option);
            //注册监听函数
            locationClient.registerLocationListener(locationListener);
        }

        locationClient.start();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

    }

    public void stopLocation() {
        //停止定位
        if (locationClient != null) {
            locationClient.stop();
        }
    }


    /**
     * 定位回调
     */
    private BDLocationListener locationListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {

            StringBuffer sb = new StringBuffer(256);
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append(location.getAddrStr());// GPS定位结果
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append(location.getAddrStr());// 网络定位结果
            }

            // The raw fix is stored before it is checked, so the coordinates can hold a rejected
            // fix after the failure toast.
            currentLatitude = location.getLatitude();
            currentLongitude = location.getLongitude();


            if (location.getAddrStr() == null) {
                address = "";
            } else {
                // Drops the first two characters of the address string; a null address becomes
                // empty.
                address = location.getAddrStr().substring(2, location.getAddrStr().length());
            }


            if (RandomUtil.isLocationValid(String.valueOf(currentLongitude), String
                    .valueOf(currentLatitude))) {
                LatLng latLng;
                // Saved coordinates from an earlier address choice take precedence over the live
                // fix. They replace currentLatitude and currentLongitude, so the order and the
                // driver search use the saved place. Without saved values, the live fix is used,
                // and only the map target's latitude is shifted by a fixed offset.
                if (configSp.getLatitude() == null
                        || configSp.getLongitude() == null) {
                    latLng = new LatLng(currentLatitude - 0.00063, currentLongitude);
                } else {
                    currentLatitude = Double.parseDouble(configSp.getLatitude());
                    currentLongitude = Double.parseDouble(configSp.getLongitude());
                    latLng = new LatLng(currentLatitude, currentLongitude);
                }

                //获得反向解析的结果
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));

                // Zoom 18 matches the map level sent in requestNearbyDrivers.
                MapStatus mMapStatus = new MapStatus.Builder().target(latLng).zoom(18).build();
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                baiduMap.setMapStatus(mMapStatusUpdate);
                //设置定位的点位
                addMarker(currentLongitude, currentLatitude - 0.00055);//向地图中添加点位;
                //请求司机端信息
                requestNearbyDrivers();
                // Stopping here makes the first valid fix the only one processed. A rejected fix
                // leaves the client running, so a later fix can try again.
                stopLocation();

            } else {
                toastUtil.showToast(context,
                        "定位失败,请重新定位");
            }
        }
    };


    /**
     * 在地图上添加中心点位
     *
     * @param longitude
     * @param latitude
     */
    public void addMarker(double longitude, double latitude) {


        // Takes longitude first, while LatLng takes latitude first. zIndex 9 sets the marker's
        // layer among the overlays.
        LatLng latLng = new LatLng(latitude, longitude);
        // 定制Marker图标
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                .fromResource(R.drawable.map_home_center_icon);
        MarkerOptions options = new MarkerOptions().position(latLng)
                .icon(bitmapDescriptor).zIndex(9);// 设置marker所在层级

        baiduMap.addOverlay(options);
    }


    private void requestNearbyDrivers() {
        // Searches around the current coordinates with radius 2000 and map level 18 for the
        // product type from the intent. The reply comes back through onRequestSuccess as
        // MAP_HOME_PRODUCT_LIST.
        NearbyDriverRequest request = new NearbyDriverRequest("https://api.provider.example/Frontserver/Indexmap/index_driver",
                this, RequestCode.MAP_HOME_PRODUCT_LIST, this);
        request.setLatitude("" + currentLatitude);
        request.setLongitude("" + currentLongitude);
        request.setRadiusDistance("2000");
        request.setMapLevel("18");
        request.setDriverService(productType);
        request.send();
    }

    @Override
    public void onRequestFailed(String msg, RequestCode requestCode) {
        // Cancels the progress dialog for any failed request, whatever its code.
        progressDialog.cancel();
    }

    @Override
    public void onRequestSuccess(String data, RequestCode requestCode) {

        // Replies are routed by RequestCode; a reply whose code is not listed here is ignored.
        if (requestCode.equals(RequestCode.MAP_HOME_PRODUCT_LIST)) {
            addDriverMarkers(data);
        } else if (RequestCode.GET_SIGNATURE.equals(requestCode)) {
            //请求签名成功后的处理
            parseSignatureAndLogin(data);
        } else if (RequestCode.Sendorder.equals(requestCode)) {
            handleSendOrderResponse(data);
        }
    }


    private void addDriverMarkers(String data) {
        //解析附近司机的信息并添加到地图上
        try {
            // Expects a top-level data object holding a driver_info array. A missing data object
            // or a non-object entry raises JSONException, which ends the loop at that point, after
            // the earlier markers have already been requested.
            JSONObject jsonObj = new JSONObject(data);
            JSONObject dataJson = jsonObj.getJSONObject("data");
            dataJson.optString("nearby_user");
            JSONArray mapHomeList = dataJson.optJSONArray("driver_info");

            for (int i = 0; i < mapHomeList.length(); i++) {
                MapHomeProductModel mapBean = new MapHomeProductModel();
                JSONObject item = mapHomeList.getJSONObject(i);
                // The coordinates must be numeric strings. Double.parseDouble throws
                // NumberFormatException on anything else, and only JSONException is caught here.
                String item_latitude = item.optString("latitude");
                String item_longitude = item.optString("longitude");

                mapBean.driver_id = item.optString("driver_id");
                mapBean.avatar = item.optString("avatar");
                mapBean.distance = item.optString("distance");


                // addDriverMarker reads the driver id, the avatar and the position from this map.
                HashMap<String, String> body = new HashMap<>();
                body.put("driver_id", mapBean.driver_id);
                body.put("headimg", mapBean.avatar);
                body.put("company_name", "哈哈");
                body.put("score", "哈哈");
                body.put("longitude", item_longitude);
                body.put("latitude", item_latitude);
                addDriverMarker(body, Double.parseDouble(item_longitude), Double.parseDouble(item_latitude), "0");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 解析签名并登录即时通讯
     */
    private void parseSignatureAndLogin(String json) {

        try {

            // The IM identity is the app user id with ss appended, stored in MySelfInfo together
            // with the signature. If Tencent IM already reports a logged-in user, login is skipped
            // and onImLoginSuccess is called directly. Otherwise ImLoginHelper calls back
            // onImLoginSuccess or onImLoginFailed on this activity.
            JSONObject jsonObject = new JSONObject(json);
            JSONObject dataJson = jsonObject.optJSONObject("data");
            String signature = dataJson.optString("SigNature");
            // Loads the cached values first, so the id and signature set next replace what was
            // cached.
            MySelfInfo.getInstance().getCache(getApplicationContext());
            imLoginHelper = new ImLoginHelper(this, this);
            MySelfInfo.getInstance().setId(userInfo.getUserId() + "ss");
            MySelfInfo.getInstance().setUserSig(signature);
            String loginUser = TIMManager.getInstance().getLoginUser();

            if (TextUtils.isEmpty(loginUser)) {
                imLoginHelper.login(userInfo.getUserId() + "ss", signature);
            } else {
                onImLoginSuccess();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    @Override
    public void onImLoginSuccess() {
        // This is the last step of the video path; the order itself goes out through
        // prepareAndSendOrder.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        prepareAndSendOrder();
    }

    private void prepareAndSendOrder() {
        //登录成功:发单
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        // Sends with sendOrder(0), so even when isAppointment is true the request carries an empty
        // ytime. Only orderType differs: "0" for an appointment and "1" otherwise.
        fromVideoChat = true;
        if (validateAddress()) {
            if (isAppointment) {//预约订单
                orderType = "0";
            } else {
                orderType = "1";
            }
            sendOrder(0);
        }
    }


    @Override
    public void onImLoginFailed() {
        // Only closes the progress dialog; no order is sent and no message is shown.
        if (progressDialog != null) {
            progressDialog.cancel();
        }

    }


    @Override
    protected void onDestroy() {
        // Releases the IM helper, stops and detaches the location client, and destroys the
        // geocoder. Each is null-checked; the IM helper, for one, exists only after a signature
        // reply has been parsed.
        super.onDestroy();
        if (imLoginHelper != null) {
            imLoginHelper.destroy();
        }
        if (locationClient != null) {
            locationClient.stop();
            locationClient.unRegisterLocationListener(locationListener);
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }

    }

    /**
     * 添加司机
     *
     * @param body
     * @param lon
     * @param lat
     * @param angel
     */
    public void addDriverMarker(HashMap<String, String> body,
                                double lon, double lat, final String angel) {
        // Builds a marker view from the info-window layout, loads the avatar at 100 by 100, then
        // renders the whole view into a bitmap that becomes the marker icon. A failed load and a
        // successful load both add a marker, the failed one with the driver_default background; a
        // cancelled load adds none. The position comes from the latitude and longitude strings in
        // body.
        final String driverId = body.get("driver_id");
        final String headimg = body.get("headimg");
        String companyname = body.get("company_name");
        String score1 = body.get("score");
        String longitude = body.get("longitude");
        String latitude = body.get("latitude");
        final LatLng position = new LatLng(Double.valueOf(latitude),
                Double.valueOf(longitude));
        final LinearLayout markerView = (LinearLayout) LayoutInflater
                .from(context).inflate(R.layout.video_chat_infowingow,
                        null);
        final CircleImageView avatar = (CircleImageView) markerView
                .findViewById(R.id.video_chat_avatar);
        imageLoader.loadImage(headimg, new ImageSize(100, 100), displayOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                avatar.setBackgroundResource(R.drawable.driver_default);
                // The bitmap is taken after the avatar has been applied, so the icon shows the
                // fallback image.
                BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                        .fromBitmap(AppInfoUtil.getViewBitmap(markerView));

                MarkerOptions options = new MarkerOptions().position(position)
                        .icon(mCurrentMarker);
                Marker marker = (Marker) baiduMap.addOverlay(options);
                // 添加进map集合收集
                Map<String, Marker> driverMarkers = new HashMap<>();
                driverMarkers.put(driverId, marker);

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                avatar.setImageBitmap(bitmap);
                // As in the failure path, the avatar is set before the view is rendered into the
                // icon.
                BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                        .fromBitmap(AppInfoUtil.getViewBitmap(markerView));

                MarkerOptions options = new MarkerOptions().position(position)
                        .icon(mCurrentMarker);
                Marker marker = (Marker) baiduMap.addOverlay(options);
                // 添加进map集合收集
                Map<String, Marker> driverMarkers = new HashMap<>();
                driverMarkers.put(driverId, marker);

            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    private void setAddressText(int narrowMaxLength, int wideMaxLength) {
        // Uses narrowMaxLength when ScreenUtil reports a width of 1080 or less, and wideMaxLength
        // otherwise. Text reaching the limit is cut to the limit minus one characters plus "...".
        // With a limit of 10, a 12-character address becomes its first 9 characters and an
        // ellipsis, and a 10-character address is cut as well.
        if (ScreenUtil.getScreenWidth(context) <= 1080) {
            if (detailAddress.length() >= narrowMaxLength) {
                addressText.setText(detailAddress.substring(0, narrowMaxLength - 1) + "...");
            } else {
                addressText.setText(detailAddress);
            }
        } else {
            if (detailAddress.length() >= wideMaxLength) {
                addressText.setText(detailAddress.substring(0, wideMaxLength - 1) + "...");
            } else {
                addressText.setText(detailAddress);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 is the address screen. A result with no data changes nothing, and the
        // block runs only if both address strings are non-empty.
        if (requestCode == 0 && data != null) {
            if (data != null) {
                // Missing coordinates default to 0; if both are 0, validateAddress later rejects
                // the order.
                currentLongitude = data.getDoubleExtra("lng", 0);
                currentLatitude = data.getDoubleExtra("lat", 0);
                address = data.getStringExtra("address");
                detailAddress = data.getStringExtra("details_address");
            }
            if(!TextUtils.isEmpty(address) && !TextUtils.isEmpty(detailAddress)) {

                // Read before the new value is saved, so the comparison below is against the
                // previously saved detail address.
                String savedDetailAddress = configSp.getRealDetialsAddress();
                configSp.setRealAddress(address);
                configSp.setRealDetialsAddress(detailAddress);
                configSp.setLatitude("" + currentLatitude);
                configSp.setLongitude("" + currentLongitude);

                LatLng latLng = new LatLng(currentLatitude, currentLongitude);
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
                MapStatus mMapStatus = new MapStatus.Builder().target(latLng).zoom(18).build();
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                        .newMapStatus(mMapStatus);
                baiduMap.setMapStatus(mMapStatusUpdate);
                // Clearing removes the old centre marker and the driver markers before the new
                // ones are drawn. Unlike the location path, this marker sits at the exact chosen
                // latitude.
                baiduMap.clear();
                addMarker(currentLongitude, currentLatitude);
                //请求司机端信息
                requestNearbyDrivers();
                gpsText.setText(address);
                // A detail address equal to the saved one shows the current-address tag and uses
                // the limits 10 or 13; a new address hides the tag and allows 13 or 16.
                if (detailAddress.equals(savedDetailAddress)) {
                    currentAddressTag.setVisibility(View.VISIBLE);
                    setAddressText(10, 13);
                } else {
                    currentAddressTag.setVisibility(View.GONE);
                    setAddressText(13, 16);
                }
            }
        }
    }


    /**
     * sendOrder发单操作
     */
    protected void sendOrder(int temp) {
        // Shows the progress dialog that handleSendOrderResponse or onRequestFailed later cancels.
        // The relative coordinates are sent as stored in configSp, which can return null, as the
        // location listener also checks.
        progressDialog.show();
        SendOrderRequest request = new SendOrderRequest("https://api.provider.example/Frontserver/Orderinfo/send_order",
                this, RequestCode.Sendorder, this);
        request.setVoiceret(orderContent);
        request.setType(productType);
        request.setLongitude("" + currentLongitude);//经度
        request.setLatitude("" + currentLatitude);//纬度
        // The detail address is sent when present; otherwise the short address is sent.
        if (!TextUtils.isEmpty(detailAddress)) {
            request.setAddress(detailAddress);
        } else {
            request.setAddress(address);
        }
        request.setIsOptional(selfSelect);
        request.setOrderType(orderType);
        request.setPhoneId(AppInfoUtil.getDeviceId());
        request.setRemark("");
        request.setRelLatitude(configSp.getLatitude());//纬度
        request.setRelLongitude(configSp.getLongitude());//经度
        // temp 0 sends an empty ytime for an immediate order. Any other value sends orderDate, a
        // space and orderTime, ending for example in 14:30.
        if (temp == 0) {
            request.setYtime("");
        }//判定为立即叫单
        else {
            request.setYtime(orderDate + " " + orderTime);
        }//设置预约时间;
        request.send();

    }

    /**
     * handleSendOrderResponse处理下单后的返回值
     *
     * @param data
     */

    private void handleSendOrderResponse(String data) {
        //隐藏ProgressDialog:
        progressDialog.cancel();

        try {
            JSONObject jsonObject = new JSONObject(data);
            String error = jsonObject.optString("error");
            // An empty or missing error field means success. data.type and data.orderrobid are
            // read with getString, so a missing field throws JSONException and skips everything
            // after it, including the navigation.
            if (TextUtils.isEmpty(error)) {
                JSONObject dataJson = jsonObject.getJSONObject("data");
                dataJson.getString("type");
                String orderid = dataJson.getString("orderrobid");
                // The same orderrobid is saved both as the order id and as the rob id.
                userInfo.setOrderId(orderid);
                userInfo.setOrderRobId(orderid); // the waiting screen polls and picks under this name
                dataJson.optString("driver_num");
                String recommend_time = dataJson.optString("recommend_time");
                String recommend_remark = dataJson.optString("recommend_remark");
                String time_tip = dataJson.optString("time_tip");
                String stime = dataJson.optString("stime");


                userInfo.setLastOrderTime(System.currentTimeMillis() + "");
                userInfo.setOrderStatus("0");

                // Immediate orders open SendOrderActivity and keep this screen; appointments open
                // SuccessfulAppointmentActivity and finish this one.
                if (!isAppointment) {
                    //判定为立即叫车
                    Intent intent = new Intent(context, SendOrderActivity.class);
                    intent.putExtra("latitude", "" + currentLatitude);
                    intent.putExtra("lontitude", "" + currentLongitude);
                    intent.putExtra("order_type", orderType);
                    intent.putExtra("type", "0");
                    // recommend_time must be an integer string. Integer.valueOf throws
                    // NumberFormatException on anything else, including an empty value, and only
                    // JSONException is caught.
                    intent.putExtra("orderTime", Integer.valueOf(recommend_time));
                    intent.putExtra("message", recommend_remark);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, SuccessfulAppointmentActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("voiceret", orderContent);
                    intent.putExtra("isFrom", "sendorderactivity");
                    intent.putExtra("order_id", orderid);
                    intent.putExtra("orderid", "");
                    intent.putExtra("time_tip", time_tip);
                    intent.putExtra("stime", stime);
                    startActivity(intent);
                    finish();
                }
            } else if (error.equals("1106")) {
                // Error 1106 shows the dialog before data.order_status is read, so the dialog
                // appears even if that field is missing.
                showOrderStartDialog();
                JSONObject item = jsonObject.getJSONObject("data");
                orderStatus = item.getString("order_status");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示派单的
     */
    private void showOrderStartDialog() {
        // The dialog is created on first use only; its content view and button listeners are set
        // again every time it is shown.
        if (dialog == null)
            dialog = new Dialog(this,
                    R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_alert);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialogContent = (TextView) dialog.findViewById(R.id.tvDialogContent);
        dialogContent.setText(getResources().getString(
                R.string.string_order_start_dialog));
        okButton = (Button) dialog.findViewById(R.id.btnDialogOk);
        cancelDialogButton = (Button) dialog.findViewById(R.id.btnDialogCancel);
        okButton.setOnClickListener(dialogClickListener);
        cancelDialogButton.setOnClickListener(dialogClickListener);
    }

    private View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // OK opens the order list with status "1" and closes this screen; Cancel only
                // closes the dialog.
                case R.id.btnDialogOk:
                    startActivity(new Intent(NewOrderSheetActivity.this,
                            MineOrderActivity.class).putExtra("status", "1"));
                    finish();
                    dialog.dismiss();
                    break;
                case R.id.btnDialogCancel:
                    dialog.dismiss();
                    break;
            }
        }
    };


    @Override
    protected void onPostInit() {

    }

    public void callService(final int viewId) {
        // The call dialog with the company number appears only when READ_CONTACTS is granted and
        // the number is non-empty. dispatchAction runs in every case, denial included, so the
        // order is sent either way.
        String[] permission = {Manifest.permission.READ_CONTACTS};
        if (PermissionsManager.getInstance().hasAllPermissions(context,
                permission)) {
            if (!TextUtils.isEmpty(this.userInfo.getCompanyTel())) {
                RandomUtil.showCallDialog
                        (context, "速达管家官方电话", this.userInfo.getCompanyTel());
            }
            dispatchAction(viewId);

        } else {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this,
                    permission, new PermissionsResultAction() {
                        @Override
                        public void onGranted() {
                            if (!TextUtils.isEmpty(NewOrderSheetActivity.this.userInfo.getCompanyTel())) {
                                RandomUtil.showCallDialog(context, "速达管家官方电话",
                                        NewOrderSheetActivity.this.userInfo.getCompanyTel());
                            }
                            dispatchAction(viewId);
                        }

                        @Override
                        public void onDenied(String permission) {
                            dispatchAction(viewId);
                        }
                    });
        }

    }

    private void dispatchAction(int viewId) {
        // Phone orders go through validateAddress and are sent with an empty ytime. Appointment
        // orders skip validateAddress and send orderDate and orderTime. Both use orderType "0".
        switch (viewId) {
            case R.id.order_sheet_phone:
                fromVideoChat = false;
                if (validateAddress()) {
                    orderType = "0";
                    sendOrder(0);
                }
                break;
            case R.id.order_sheet_yuyue:
                orderType = "0";
                sendOrder(1);
                break;
        }
    }


    /**
     * 启动视频聊天
     */
    private void startVideoChat() {
        // The progress dialog shown here stays up through the signature request and the IM login.
        // A camera denial cancels it and shows a toast.
        progressDialog.show();
        String[] permission = {Manifest.permission.CAMERA};
        if (PermissionsManager.getInstance().hasAllPermissions(this, permission)) {
            requestSignature();
        } else {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permission,
                    new PermissionsResultAction() {
                        @Override
                        public void onGranted() {
                            requestSignature();
                        }

                        @Override
                        public void onDenied(String permission) {
                            if (null != progressDialog) {
                                progressDialog.cancel();
                            }
                            Toast.makeText(context, R.string.access_reject_hit,
                                    Toast.LENGTH_LONG).show();
                        }
                    });
        }

    }

    private void requestSignature() {
        // The reply arrives in onRequestSuccess as GET_SIGNATURE and continues in
        // parseSignatureAndLogin.
        SignatureRequest request = new SignatureRequest("https://api.provider.example/Souchat/ChatUser/get_signature",
                this, RequestCode.GET_SIGNATURE, this);
        request.send();

    }

    /**
     * validateAddress 验证一些必要的因素
     *
     * @return
     */
    private boolean validateAddress() {
        // Takes the text shown in gpsText as the order address and keeps the old value in
        // previousAddress. Any open order list or order detail screens are finished before the
        // checks, so this happens even when validation fails. Rejects an empty address, and a
        // position whose coordinates are both exactly 0; a single zero coordinate passes.
        previousAddress = address;
        address = gpsText.getText().toString().trim();
        if (MineOrderActivity.currentActivity != null) {
            MineOrderActivity.currentActivity.finish();
        }
        if (OrderDetailsActivity.currentActivity != null) {
            OrderDetailsActivity.currentActivity.finish();
        }
        if (OrderDetailsCancleActivity.activity != null) {
            OrderDetailsCancleActivity.activity.finish();
        }

        if (TextUtils.isEmpty(address)) {
            toastUtil.showToast(context, "请选择地址");
            return false;
        }
        if (currentLatitude == ZERO_VALUE
                && currentLongitude == ZERO_VALUE) {
            toastUtil.showToast(context, "请重新选择地址");
            return false;
        }
        return true;

    }

}
