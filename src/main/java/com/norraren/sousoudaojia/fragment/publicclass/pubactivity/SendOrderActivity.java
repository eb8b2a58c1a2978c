/*
 * Shows the waiting screen after an order has been sent, and moves on to the next screen once the
 * server reports a change. The launch extras are read in getLayoutId, and initViews and initData
 * depend on the position they set. The map is held still at that position, with a centre marker,
 * an animated wave marker and an info window whose counter ticks once a second. Two Handler loops
 * run: refreshRunnable polls roborder_refresh every 5 seconds and timerRunnable updates the
 * counter. Every response comes back through onRequestSuccess, which sends it by RequestCode to a
 * handler that either opens another activity or, after the countdown, loads recommended drivers
 * into the ViewPager for the user to choose from.
 */
package com.norraren.sousoudaojia.fragment.publicclass.pubactivity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.norraren.baseutils.base.BaseParentNewSuperActivity;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.CallPhoneRequest;
import com.norraren.sousoudaojia.request.CancelOrderRequest;
import com.norraren.sousoudaojia.request.OrderRefreshRequest;
import com.norraren.sousoudaojia.request.RecommendDriverRequest;
import com.norraren.sousoudaojia.request.ReservationRequest;
import com.norraren.sousoudaojia.request.UserDriverRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.entity.MerchantInfoEntity;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.LiveJoinActivity;
import com.norraren.sousoudaojia.fragment.secondfragment.adapter.MerchantPagerAdapter;
import com.norraren.sousoudaojia.fragment.secondfragment.adapter.ScalePageTransformer;
import com.norraren.sousoudaojia.model.CurLiveInfo;
import com.norraren.sousoudaojia.model.MySelfInfo;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MerchantPagerAdapter.MerchantSelectListener, so the pager adapter built in
 * handleDefaultOrderList can call onMerchantSelected when a recommended driver card is tapped.
 */
public class SendOrderActivity extends BaseNewSuperActivity implements MerchantPagerAdapter.MerchantSelectListener {
    private ImageView backImage;
    private TextView titleView;
    private TextView rightView;
    private ViewPager viewPager;
    private MerchantPagerAdapter merchantAdapter;
    private MapView mapView;
    /**
     * First of four wave frames. showWaveMarkers fills them, and onDestroy recycles them only once
     * all four are set.
     */
    private BitmapDescriptor waveIcon1;
    public Dialog loadingDialog5;
    /**
     * Taken from the "order_type" extra. The value "0" picks the 4-second delayed jump in
     * handleRobOrderResult and, together with type "0", clears allowCancel when a cancel is
     * confirmed.
     */
    private String orderType;
    private String message;
    /**
     * Held in a field so the delayed runnable in handleRobOrderResult can build and show it after
     * the surrounding method has returned.
     */
    private Toast toast;

    @Override
    protected int getLayoutId() {
        // Reads the launch extras before the layout is set up, because initViews centres the map
        // on latitude and longitude. Both "lontitude" and "latitude" must be present and numeric,
        // since Double.parseDouble throws on null or on text that is not a number.
        Intent intent = getIntent();
        if (intent != null) {
            // Counted down once per timer tick. Once this has reached 0, the refresh handler
            // switches the centre view to the waiting look, and asks for recommended drivers
            // while no driver list has been loaded yet.
            remainingTime = intent.getIntExtra("orderTime", 0);
            message = intent.getStringExtra("message");
            // May be null if the extra is missing. Later uses go through TextUtils.isEmpty or
            // "1".equals and so accept null, and the value is passed on as the "type" extra.
            type = intent.getStringExtra("type");
            longitude = Double.parseDouble(intent.getStringExtra("lontitude"));
            latitude = Double.parseDouble(intent.getStringExtra("latitude"));
            orderType = intent.getStringExtra("order_type");
        }
        return R.layout.activity_send_order;
    }


    /**
     * One Dialog is shared by the cancel prompt and the phone confirm prompt. Each show call swaps
     * in a new content view, so only one prompt can be up at a time. The response handlers dismiss
     * it.
     */
    private Dialog dialog;
    /**
     * Set by onMerchantSelected. The phone dialog reads its mobile and driver id, and
     * handleDriverAssigned checks the mobile again to choose call_type.
     */
    private MerchantInfoEntity selectedMerchant;
    /**
     * Refreshed from link_tel on every successful order poll, and sent as the customer phone when
     * callPhone routes the call through the server.
     */
    private String linkTel;

    /**
     * Only ever written, and only in onClick, when both orderType and type are "0".
     */
    private boolean allowCancel = true;

    private CancelOrderRequest cancelOrderRequest;

    /**
     * A new request object is made on every poll, and this field keeps only the latest one.
     */
    private OrderRefreshRequest refreshRequest;
    private ReservationRequest reservationRequest;
    private String type = "";
    private boolean reserved;
    private double longitude;
    private double latitude;
    private BaiduMap baiduMap;
    private int remainingTime = 0;
    /**
     * Both Handlers are created during construction on the main thread, so their runnables run on
     * the UI thread. updateHandler drives the 5-second poll and timerHandler drives the 1-second
     * counter.
     */
    private Handler updateHandler = new Handler();
    private Handler timerHandler = new Handler();
    private BitmapDescriptor waveIcon2;
    private BitmapDescriptor waveIcon3;
    private BitmapDescriptor waveIcon4;
    /**
     * Stays null until showCenterMarker inflates it. That never happens when either coordinate is
     * 0, which is why the refresh handler checks it for null.
     */
    private View centerView;
    private TextView timerView;
    private TextView firstTextView;
    private TextView secondTextView;
    private LinearLayout topContainer;


    @Override
    protected void initViews() {
        // Clears the ordered flag in userInfo as soon as the waiting screen builds its views.
        userInfo.setIsOrdered((Boolean.valueOf(false)));
        backImage = findViewById(R.id.back_img);
        backImage.setVisibility(View.GONE);
        titleView = findViewById(R.id.title_tv);
        titleView.setOnClickListener(this);
        titleView.setText("等待接单");

        rightView = (TextView) findViewById(R.id.tv_right);
        rightView.setVisibility(View.VISIBLE);
        rightView.setOnClickListener(this);
        // Tapping this label reaches onClick through the tv_right case and opens the cancel
        // prompt.
        rightView.setText("取消发送");
        rightView.setTextColor(getResources().getColor(R.color.right_text_color));

        viewPager = (ViewPager) findView(R.id.viewpager);


        mapView = (MapView) this.findViewById(R.id.sendorder_mapview);
        baiduMap = mapView.getMap();

        //隐藏手势操作
        UiSettings settings = baiduMap.getUiSettings();
        settings.setAllGesturesEnabled(false);
        settings.setOverlookingGesturesEnabled(false);
        settings.setZoomGesturesEnabled(false);

        // Hides the MapView's second child, but only when it is an ImageView.
        View view = mapView.getChildAt(1);
        if (view != null && view instanceof ImageView) {
            view.setVisibility(View.INVISIBLE);
        }
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);

        // Centres on the order position at zoom level 16, using the coordinates parsed in
        // getLayoutId.
        LatLng latLng = new LatLng(latitude, longitude);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(16).build());
        baiduMap.setMapStatus(mapStatusUpdate);


    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        // Removing before posting keeps a single poll chain even if initData runs again. The first
        // timed poll comes 5 s later, while onResume sends one immediately.
        updateHandler.removeCallbacks(refreshRunnable);
        updateHandler.postDelayed(refreshRunnable, 5000);
        // A zero coordinate skips the marker and the whole counter setup. timerRunnable is then
        // never posted, so remainingTime keeps its starting value from the intent.
        if (latitude != 0 && longitude != 0) {
            showCenterMarker(latitude, longitude);
        }
    }




    @Override
    public void onMerchantSelected(MerchantInfoEntity merchant) {
        this.selectedMerchant = merchant;
        userInfo.setDriverMobile(selectedMerchant.getMobile());
        showConfirmPhoneDialog();


    }

    /**
     * With call mode "1" the call goes through the server's call_phone request, with this driver's
     * number, linkTel as the customer and the user's own phone. Any other mode dials tel1 directly
     * through RandomUtil.
     */
    private void callPhone(String tel1) {
        if ("1".equals(configSp.getCallMode())) {
            CallPhoneRequest request = new CallPhoneRequest("https://www.errand-app.example/Frontserver/order/call_phone", this, RequestCode.Phone, SendOrderActivity.this.context);
            request.setEmployeePhone(tel1);
            request.setCustomerPhone(linkTel);
            request.setCallFlags(userInfo.getUserPhone());
            request.send();
        } else {
            RandomUtil.dial(context, tel1);
        }

    }

    /**
     * The progress dialog opened here is closed by either onRequestFailed or the USER_DEIVER
     * branch of onRequestSuccess. The request ties the driver to the current rob id from userInfo.
     */
    private void requestUserDriver(String driverId) {
        progressDialog.show();
        UserDriverRequest request = new UserDriverRequest("https://www.errand-app.example/Frontserver/Order/user_driver", this, RequestCode.USER_DEIVER, SendOrderActivity.this.context);
        request.setDriverId(driverId);
        request.setRobId(userInfo.getOrderRobId());
        request.send();
    }

    /**
     * Builds zero-padded MM:SS text with seconds passed first. Minutes are not capped at 59 or 99,
     * so 125 minutes and 5 seconds shows as "125:05".
     */
    private void updateTimerText(int seconds, int minutes) {
        String speedText = String.format("%02d", minutes) + ":"
                + String.format("%02d", seconds);
        timerView.setText(speedText);
    }

    /**
     * Uptime base the counter is measured from. It is set in showCenterMarker and may be moved
     * back there to resume a saved time.
     */
    private long startTime = 0;

    private void showCenterMarker(double lat, double lng) {
        LatLng latLng = new LatLng(lat, lng);
        BitmapDescriptor centerBitmap = BitmapDescriptorFactory.fromResource(R.drawable.video_chat_center_marker);
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(centerBitmap);
        baiduMap.addOverlay(markerOptions);


        // getLastOrderTime must parse as a long, or NumberFormatException ends the method before
        // the info window is built.
        long times = Long.parseLong(userInfo.getLastOrderTime());
        long nowTime = System.currentTimeMillis();
        centerView = this.getLayoutInflater().inflate(R.layout.center_sendorder, null);
        topContainer = (LinearLayout) centerView.findViewById(R.id.top_container);
        firstTextView = (TextView) centerView.findViewById(R.id.text_view1);
        secondTextView = (TextView) centerView.findViewById(R.id.text_view2);
        timerView = (TextView) centerView.findViewById(R.id.chronometer);
        // The timer measures from this moment on the uptime clock, moved back by any saved wait
        // time below, so the shown time continues from the saved value.
        startTime = SystemClock.uptimeMillis();
        // The first tick comes one second from now, and each run of timerRunnable posts the next
        // one.
        timerHandler.postDelayed(timerRunnable, 1000);

        //没有保存的等待时间则从零开始
        if (userInfo.getWaitTime().equals("0")) {
            int minutes = 0;
            int seconds = 0;
            updateTimerText(seconds, minutes);
        } else {
            // A restored wait time means the order was already waiting, so the waiting background
            // and texts are shown at once, before the refresh handler would switch them.
            centerView.setBackgroundResource(R.drawable.center_wait);
            topContainer.setVisibility(View.GONE);
            firstTextView.setVisibility(View.VISIBLE);
            secondTextView.setVisibility(View.VISIBLE);
            timerView.setText(userInfo.getWaitTime());
            // getElapsedBase returns elapsedRealtime minus the saved time, so this subtraction
            // removes the saved milliseconds from startTime. For a saved "03:20", startTime moves
            // back 200000 ms and the first tick shows 03:21. A saved "00:00" is not equal to "0",
            // so it also takes this branch, with no shift.
            startTime -= SystemClock.elapsedRealtime() - getElapsedBase(userInfo.getWaitTime());
        }


        TextView qiuduo = (TextView) centerView.findViewById(R.id.send_qingqiu_already);
        TextView num = (TextView) centerView.findViewById(R.id.send_qingqiu_already_num);
        TextView name = (TextView) centerView.findViewById(R.id.send_qingqiu_already_name);
        // Shows the merchant count kept in userInfo inside the info window text.
        num.setText(userInfo.getMerchantCount());
        name.setText("位商家");
        qiuduo.setText("您的请求已发送给");

        Bitmap dian2 = BitmapFactory.decodeResource(getResources(), R.drawable.loc);
        // The decoded loc bitmap is used only for its height, which becomes the negative y offset
        // of the info window from the order position.
        InfoWindow mInfoWindow = new InfoWindow(centerView, latLng, -dian2.getHeight());
        baiduMap.showInfoWindow(mInfoWindow);
        showWaveMarkers(latLng);
    }


    /**
     * Note that the names cross the ids. The view with id tv_DialogCancel gets the confirm text
     * and orange colour, and onClick treats it as confirmation and sends the scrap request. The
     * tv_DialogOk view gets the cancel text and only dismisses the dialog.
     */
    protected void showCancelDialog() {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.MyDialog);
        }
        LinearLayout root = (LinearLayout) getLayoutInflater()
                .inflate(R.layout.dialog_appoint, null);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // The dialog is 80% of the screen width with the background dimmed to 0.5. The phone
        // prompt uses 75%.
        params.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8);
        params.dimAmount = 0.5f;
        dialog.show();

        TextView tv_DialogContent = (TextView) dialog
                .findViewById(R.id.tvDialogContent);
        TextView tv_DialogSure = (TextView) dialog
                .findViewById(R.id.tv_DialogCancel);
        TextView tv_DialogCancel = (TextView) dialog
                .findViewById(R.id.tv_DialogOk);

        tv_DialogContent.setText("您确定取消订单吗？");
        tv_DialogSure.setText("确定");
        tv_DialogSure.setTextColor(getResources().getColor(R.color.orange));
        tv_DialogCancel.setText("取消");

        tv_DialogSure.setOnClickListener(this);
        tv_DialogCancel.setOnClickListener(this);
    }

    /**
     * Sends the cancel with an empty note for the stored order id and rob id. Its success goes to
     * the CancelOrder branch of onRequestSuccess.
     */
    private void requestScrapOrder() {
        cancelOrderRequest = new CancelOrderRequest("https://www.errand-app.example/Frontserver/Ordesend/scrap_order", this, RequestCode.CancelOrder, this);
        cancelOrderRequest.setOrderId(userInfo.getOrderId());
        cancelOrderRequest.setCancelNote("");
        cancelOrderRequest.setOrderRobId(userInfo.getOrderRobId());
        cancelOrderRequest.send();
    }

    @Override
    public void onRequestFailed(String result, RequestCode code) {
        progressDialog.cancel();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode code) {
        if (code.equals(RequestCode.CancelOrder)) {
            if (dialog != null) {
                dialog.dismiss();
            }
            // Only type "1" opens CancelOrderActivity. Either way the screen finishes, and
            // onDestroy then stops both loops.
            if (!TextUtils.isEmpty(type) && "1".equals(type)) {
                Intent intent = new Intent(context, CancelOrderActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
            }
            finish();
        } else if (code.equals(RequestCode.reservation_order)) {
            handleReservationResult(result);
        } else if (code.equals(RequestCode.reborder_refresh)) {
            // Once the countdown has reached 0, the centre view switches to the waiting
            // background before the result is handled.
            if (remainingTime <= 0 && centerView != null) {
                centerView.setBackgroundResource(R.drawable.center_wait);
                topContainer.setVisibility(View.GONE);
                firstTextView.setVisibility(View.VISIBLE);
                secondTextView.setVisibility(View.VISIBLE);
            }
            handleRobOrderResult(result);
        } else if (code == RequestCode.GET_DEFAULT_ORDER_LIST) {
            handleDefaultOrderList(result);
        } else if (code == RequestCode.USER_DEIVER) {
            progressDialog.cancel();
            handleDriverAssigned(result);
        }
    }

    /**
     * Reads data.orderid as the service order and stops polling before leaving for
     * InServiceActivity. If data or orderid is missing, the JSONException is caught and the user
     * stays on this screen. selectedMerchant is set here, because USER_DEIVER is only sent from
     * the phone prompt after a selection.
     */
    private void handleDriverAssigned(String result) {
        try {
            JSONObject json = new JSONObject(result);
            JSONObject json1 = json.getJSONObject("data");
            String orderId = json1.getString("orderid");
            userInfo.setServiceOrderId(orderId);
            userInfo.setOrderStatus("0");
            updateHandler.removeCallbacks(refreshRunnable);

            Intent intent1 = new Intent(SendOrderActivity.this.context, InServiceActivity.class);
            // A driver mobile that fails isMobileNumber forces call_type "2". Otherwise the
            // configured call type is passed on.
            if (!isMobileNumber(selectedMerchant.getMobile())) {
                intent1.putExtra("call_type", "2");
            } else {
                intent1.putExtra("call_type", configSp.getCallType());
            }
            startActivity(intent1);
            finish();
            dialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches an 11-digit number whose prefix is 13 plus any digit, 15 plus any digit except 4, or
     * 18 plus 0 or 5 to 9, followed by eight digits. For example "15812345678" matches and
     * "15412345678" does not. matches() requires the whole string to fit.
     */
    public boolean isMobileNumber(String lastback) {
        Pattern pattern = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
        Matcher matcher = pattern.matcher(lastback);
        return matcher.matches();
    }

    /**
     * Shows the chosen driver's mobile. Ok sends requestUserDriver and leaves the dialog open
     * until handleDriverAssigned finishes and dismisses it. Cancel only dismisses.
     */
    private void showConfirmPhoneDialog() {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.MyDialog);
        }
        LinearLayout root = (LinearLayout) getLayoutInflater()
                .inflate(R.layout.phone_dialog_layout, null);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = (int) (ScreenUtil.getScreenWidth(context) * 0.75);
        params.dimAmount = 0.5f;
        dialog.show();

        TextView tv_Content = (TextView) dialog
                .findViewById(R.id.content_tv);
        TextView tv_Cancel = (TextView) dialog
                .findViewById(R.id.tv_Cancel);
        TextView tv_Ok = (TextView) dialog
                .findViewById(R.id.tv_Ok);

        tv_Content.setText(selectedMerchant.getMobile());
        tv_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestUserDriver(selectedMerchant.getDriver_id());
            }
        });

    }

    /**
     * Stays null until the first recommended-driver response is parsed. handleRobOrderResult sends
     * the recommend request only while it is null.
     */
    private List<MerchantInfoEntity> merchantList;

    /**
     * Entries are added in server order, first from service_list_list and then from list, and list
     * is read only when service_list_list exists. list_type 1 builds a driver entity and any other
     * value builds the six-argument entity. A later call adds to the existing entries and builds a
     * new adapter. Without service_list_list, the server message is shown instead.
     */
    private void handleDefaultOrderList(String response) {
        progressDialog.cancel();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject datajsn = jsonObject.optJSONObject("data");
            if (merchantList == null) {
                merchantList = new ArrayList<>();
                merchantList.clear();
            }
            if (datajsn.has("service_list_list")) {
                JSONArray jsontypelist = datajsn.optJSONArray("service_list_list");
                if (jsontypelist.length() > 0) {
                    for (int i = 0; i < jsontypelist.length(); i++) {
                        JSONObject jsonOBJ = jsontypelist.optJSONObject(i);
                        int type = jsonOBJ.optInt("list_type");
                        if (type == 1) {
                            int num = jsonOBJ.optInt("driver_score");
                            String phonenum = jsonOBJ.optString("mobile");
                            String driverid = jsonOBJ.optString("driver_id");
                            String avatar = jsonOBJ.optString("avatar");
                            String distance = jsonOBJ.optString("company_name");
                            String company = jsonOBJ.optString("order_num");
                            String num1 = jsonOBJ.optString("distance");
                            // The constructor takes values by position: after avatar and score
                            // come company_name, order_num and distance, in the order the local
                            // variables hold them.
                            MerchantInfoEntity typelist = new MerchantInfoEntity(driverid, phonenum, avatar, num + "", distance, company, num1, type + "");
                            merchantList.add(typelist);
                        } else {
                            String image = jsonOBJ.optString("image");
                            String item = jsonOBJ.optString("item");
                            String type1 = jsonOBJ.optString("type");
                            String type2 = jsonOBJ.optString("click_num");
                            String type3 = jsonOBJ.optString("url");
                            MerchantInfoEntity typelist = new MerchantInfoEntity(type + "", image, item, type1, type3, type2);
                            merchantList.add(typelist);

                        }
                    }
                }
                if (datajsn.has("list")) {
                    JSONArray jsontypelist1 = datajsn.optJSONArray("list");
                    if (jsontypelist1.length() > 0) {
                        for (int i = 0; i < jsontypelist1.length(); i++) {
                            JSONObject jsonOBJ = jsontypelist1.optJSONObject(i);
                            int type = jsonOBJ.optInt("list_type");
                            if (type == 1) {
                                int num = jsonOBJ.optInt("driver_score");
                                String phonenum = jsonOBJ.optString("mobile");
                                String driverid = jsonOBJ.optString("driver_id");
                                String avatar = jsonOBJ.optString("avatar");
                                String distance = jsonOBJ.optString("company_name");
                                String company = jsonOBJ.optString("order_num");
                                String num1 = jsonOBJ.optString("distance");
                                MerchantInfoEntity typelist1 = new MerchantInfoEntity(driverid, phonenum, avatar, num + "", distance, company, num1, type + "");
                                merchantList.add(typelist1);
                            } else {
                                String image = jsonOBJ.optString("image");
                                String item = jsonOBJ.optString("item");
                                String type1 = jsonOBJ.optString("type");
                                String type2 = jsonOBJ.optString("click_num");
                                String type3 = jsonOBJ.optString("url");
                                MerchantInfoEntity typelist = new MerchantInfoEntity(type + "", image, item, type1, type3, type2);
                                merchantList.add(typelist);
                            }
                        }
                    }
                }

                String remark = datajsn.optString("remark");
                if (merchantList != null && merchantList.size() > 0){

                    int width = ScreenUtil.getScreenWidth(context);
                    int height = ScreenUtil.getScreenHeight(context);
                    // The pager is a quarter of the screen height minus 10 dp. Each side gets
                    // width / 7.5 of padding, 144 px on a 1080 px screen, so the neighbouring
                    // cards show at the edges.
                    viewPager.getLayoutParams().height = ( (height / 4) - (ScreenUtil.dip2px(context, 10)));
                    viewPager.setPadding((int) (width / 7.5), 0, (int) (width / 7.5), 0);

                    merchantAdapter = new MerchantPagerAdapter(merchantList, context);
                    merchantAdapter.setOnMerchantClickListener(this);
                    viewPager.setAdapter(merchantAdapter);
                    merchantAdapter.notifyDataSetChanged();
                    viewPager.setPageTransformer(false, new ScalePageTransformer());
                    // Keeps up to three pages on each side alive so ScalePageTransformer can scale
                    // the neighbouring cards during a swipe.
                    viewPager.setOffscreenPageLimit(3);
                }


            } else {
                String message2= datajsn.optString("message");
                toastUtil.showToast(context,message2);

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Each tick gets the elapsed time from the uptime clock, not by counting ticks. For example
     * 125400 ms gives 125 s, which is 2 minutes and 125 - 120 = 5 seconds, shown as "02:05". It
     * then posts itself again and lowers remainingTime by one, so the countdown runs in ticks of
     * about one second.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            long millisTime = SystemClock.uptimeMillis() - startTime;
            int totalSeconds = (int) (millisTime / 1000);

            int seconds;
            int minutes = (int) (millisTime / 1000 / 60);
            seconds = totalSeconds - minutes * 60;
            updateTimerText(seconds, minutes);
            timerHandler.postDelayed(this, 1000);
            remainingTime--;
        }
    };

    /**
     * Turns "MM:SS" or "HH:MM:SS" into milliseconds, for example "01:02:03" is 3723000, and
     * returns elapsedRealtime minus that. Any other number of parts counts as 0 ms, and a part
     * that is not a number throws NumberFormatException.
     */
    protected long getElapsedBase(String str) {
        long l = 0;
        String[] arrStr = str.split(":");
        if (arrStr.length == 2) {
            l = Integer.parseInt(arrStr[0]) * 1000 * 60 + Integer.parseInt(arrStr[1]) * 1000;
        } else if (arrStr.length == 3) {
            l = Integer.parseInt(arrStr[0]) * 1000 * 60 * 60 + Integer.parseInt(arrStr[1]) * 1000 * 60 + Integer.parseInt(arrStr[2]) * 1000;
        }
        return SystemClock.elapsedRealtime() - l;
    }

    /**
     * Does nothing unless rt is "1". It always stores the driver mobile, linkTel and the order id.
     * Status 2 opens InServiceActivity. Status 3 opens MySelfBusinessManActivity when is_optional
     * is "1", otherwise the delayed InServiceActivity when orderType is "0", otherwise
     * LiveJoinActivity when is_complate_houser is "1". Every exception is swallowed by the catch
     * at the end.
     */
    private void handleRobOrderResult(String response) {
        String Success = null;
        try {

            JSONObject jobj = new JSONObject(response);
            String rt = jobj.getString("rt");
            if (rt.equals("1")) {
                JSONObject data = jobj.optJSONObject("data");
                int sucess = data.optInt("success");
                String orderid = data.optString("orderid");
                String is_optional = data.optString("is_optional");
                String driver_mobile = data.optString("driver_mobile");
                userInfo.setDriverMobile(driver_mobile);
                linkTel = data.optString("link_tel");
                String is_complate_houser = data.optString("is_complate_houser");
                if (sucess == 1) {
                    Success = "已被抢跑腿员未填写预付款";
                } else if (sucess == 2) {
                    Success = "已被抢跑腿员已填写预付款";
                } else if (sucess == 3) {
                    Success = "已被抢跳转到等待跑腿员开始跑腿的页面";
                } else if (sucess == 0) {
//                    打开搜索呼叫司机模块
                    if (remainingTime <= 0 && merchantList == null) {
                        // Recommended drivers are fetched only once the countdown has run out and
                        // no list has been loaded yet.
                        requestRecommendDriver();
                    }
                }
                userInfo.setOrderId(orderid);
                if (Success.equals("已被抢跑腿员已填写预付款")) {
                    userInfo.setIsOrdered((Boolean.valueOf(false)));
                    Intent intent = new Intent();
                    intent.setClass(SendOrderActivity.this.context, InServiceActivity.class);
                    intent.putExtra("type", type);
                    userInfo.setOrderStatus("0");
                    startActivity(intent);
                    SendOrderActivity.this.finish();
                } else if (Success.equals("已被抢跳转到等待跑腿员开始跑腿的页面")) {
                    userInfo.setIsOrdered((Boolean.valueOf(false)));
                    userInfo.setServiceOrderId(orderid);
                    if ("1".equals(is_optional)) {
                        Intent intent = new Intent(SendOrderActivity.this.context, MySelfBusinessManActivity.class);
                        intent.putExtra("type", type);
                        startActivity(intent);
                        SendOrderActivity.this.finish();
                    } else if ("0".equals(orderType)) {
                        // Waits 4 s and then shows the call-back toast before opening
                        // InServiceActivity with the order id passed as o_orderid.
                        Handler dd = new Handler();
                        final String finalIsselec = orderid;
                        dd.postDelayed(new Runnable() {

                            @Override

                            public void run() {
                                toast = Toast.makeText(SendOrderActivity.this.context, "请等待回拨电话，系统正在为您接通", Toast.LENGTH_SHORT);
                                toast.show();

                                Intent intent = new Intent();
                                intent.setClass(BaseParentNewSuperActivity.context, InServiceActivity.class);
                                intent.putExtra("type", type);
                                intent.putExtra("o_orderid", finalIsselec);
                                startActivity(intent);
                                SendOrderActivity.this.finish();
                            }

                        }, 4000);
                    } else if ("1".equals(is_complate_houser)) {//已经完善资料

                        // house_id must be numeric. Integer.parseInt throws otherwise, the outer
                        // catch swallows it, and no screen is opened.
                        String house_id = data.optString("house_id");
                        String name = data.optString("name");
                        String avatar = data.optString("avatar");
                        String chatname = data.optString("other_nickname");
                        String other_avatar = data.optString("other_avatar");

                        Intent intent1 = new Intent(BaseNewSuperActivity.context, LiveJoinActivity.class);
                        intent1.putExtra("id_status", 0);
                        intent1.putExtra("video_new_order_type", "1");
                        // Fills the MySelfInfo singleton, writes it to cache and sets the static
                        // CurLiveInfo room and host fields before LiveJoinActivity starts. The
                        // host id is the user's own id.
                        MySelfInfo.getInstance().setIdStatus(0);
                        MySelfInfo.getInstance().setJoinRoomWay(false);
                        MySelfInfo.getInstance().setVideo_order(orderid);    //后台生成的订单
                        MySelfInfo.getInstance().setNickName(name);   //主播昵称
                        MySelfInfo.getInstance().setAvatar(avatar);   //主播头像
                        MySelfInfo.getInstance().setMyRoomNum(Integer.parseInt(house_id));//主播房间

                        MySelfInfo.getInstance().writeToCache(context.getApplicationContext());
                        CurLiveInfo.setRoomNum(Integer.parseInt(house_id));
                        CurLiveInfo.setHostID(MySelfInfo.getInstance().getId());
                        CurLiveInfo.setHostName(chatname);
                        CurLiveInfo.setHostAvator(other_avatar);
                        CurLiveInfo.setAddress("");
                        startActivity(intent1);
                        finish();
                    }
                }
            }
        } catch (Exception e) {

        }

    }

    private void requestRecommendDriver() {
        // The position goes out as decimal strings through string concatenation. The response
        // comes back under GET_DEFAULT_ORDER_LIST and is parsed by handleDefaultOrderList.
        RecommendDriverRequest request = new RecommendDriverRequest("https://www.errand-app.example/Frontserver/Orderinfo/recommend_driver", this, RequestCode.GET_DEFAULT_ORDER_LIST, SendOrderActivity.this.context);
        request.setOrderId(userInfo.getOrderId());
        request.setRobId(userInfo.getOrderRobId());
        request.setLongitude(longitude + "");
        request.setLatitude(latitude + "");
        request.send();
    }

    /**
     * data is read before rt is checked, so a reply without data throws JSONException, which is
     * caught, even when rt is not "1". On "1" the reply's time and voiceret go to
     * AppointSucActivity and this screen finishes.
     */
    private void handleReservationResult(String response) {
        String time = null;
        String voiceret = null;
        try {
            JSONObject json = new JSONObject(response);
            String rt = json.getString("rt");
            JSONObject jobj = json.getJSONObject("data");
            if (rt.equals("1")) {
                reserved = true;
                time = jobj.getString("time");
                voiceret = jobj.getString("voiceret");
                Intent it = new Intent(context, AppointSucActivity.class);
                it.putExtra("voiceret", voiceret);
                it.putExtra("stime", time);
                it.putExtra("isFrom", "sendorderactivity");
                startActivity(it);
                finish();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // 预约服务接口
    private void requestReservation() {
        // The reply arrives under reservation_order and is handled by handleReservationResult.
        reservationRequest = new ReservationRequest("https://www.errand-app.example/Frontserver/Ordesend/reservation_order", this, RequestCode.reservation_order, this);
        reservationRequest.setOrderRobId(userInfo.getOrderRobId());
        reservationRequest.send();
    }

    private void showWaveMarkers(LatLng latLng) { //可以循环  因为有4张图片 所以使用4个bitmap
        // All four frames go on a single marker, which the map cycles through. They are kept in
        // fields so onDestroy can recycle them.
        waveIcon1 = BitmapDescriptorFactory.fromResource(R.drawable.wave_d1);
        waveIcon2 = BitmapDescriptorFactory.fromResource(R.drawable.wave_d2);
        waveIcon3 = BitmapDescriptorFactory.fromResource(R.drawable.wave_d3);
        waveIcon4 = BitmapDescriptorFactory.fromResource(R.drawable.wave_d4);
        ArrayList giflist = new ArrayList();
        giflist.add(waveIcon1);
        giflist.add(waveIcon2);
        giflist.add(waveIcon3);
        giflist.add(waveIcon4);
        MarkerOptions oo = new MarkerOptions().position(latLng).icons(giflist).anchor(0.5f, 0.5f).zIndex(0).period(20);
        baiduMap.addOverlay(oo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_DialogCancel:
                if ("0".equals(orderType) && "0".equals(type)) {//订单类型
                    allowCancel = false;
                }
                requestScrapOrder();
                break;
            case R.id.tv_DialogOk:
                dialog.dismiss();
                break;
            case R.id.tv_right:
                showCancelDialog();
                break;
            default:
                break;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        requestOrderRefresh();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    private void requestOrderRefresh() {
        refreshRequest = new OrderRefreshRequest("https://www.errand-app.example/Frontserver/Ordesend/roborder_refresh", this, RequestCode.reborder_refresh, this);
        refreshRequest.setOrderRobId(userInfo.getOrderRobId());
        refreshRequest.send();
    }


    private Runnable refreshRunnable = new Runnable() {

        @Override
        public void run() {
            requestOrderRefresh();
            updateHandler.postDelayed(this, 5000);
        }
    };

    @Override
    protected void onDestroy() {
        // Both loops stop before anything else, so no queued runnable polls or touches the views
        // after the activity is gone.
        updateHandler.removeCallbacks(refreshRunnable);
        timerHandler.removeCallbacks(timerRunnable);
        // Saves the shown timer text as the wait time, and showCenterMarker restores it on a later
        // visit. It is skipped when timerView was not created, which happens when a zero position
        // was given.
        if (timerView != null) {
            String times = timerView.getText().toString().trim();
            userInfo.setWaitTime(times);
        }
        mapView.onDestroy();
        if (null != waveIcon1 && null != waveIcon2 && null != waveIcon3 && null != waveIcon4) {
            waveIcon1.recycle();
            waveIcon2.recycle();
            waveIcon3.recycle();
            waveIcon4.recycle();
        }
        if (loadingDialog5 != null && loadingDialog5.isShowing()) {
            loadingDialog5.dismiss();
        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return false;
    }

    /**
     * Shows the toast, and then shows it again once a second through a new Timer until duration
     * goes below 0. A starting duration of 3 shows it four times, at 3, 2, 1 and 0.
     */
    private void showCountdownToast(Toast toast, int duration) {
        if (duration < 0) {
            return;
        }

        toast.show();
        scheduleCountdown(toast, duration);

    }

    private void scheduleCountdown(final Toast toast, final int duration) {
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                showCountdownToast(toast, duration - 1);
            }
        }, 1000);
    }
}
