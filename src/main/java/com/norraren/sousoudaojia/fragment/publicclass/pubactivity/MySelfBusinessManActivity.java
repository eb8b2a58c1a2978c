/*
 * Lets the user pick a provider for the current order, or else waits for system dispatch. Each
 * onResume shows the loading dialog and fetches the optional list, and parseDriverList fills the
 * adapter. It then either polls again every 2 s (is_req "1") or starts a CountdownThread toward
 * the count_time deadline, after which sys_driver is requested. Picking a row sends user_driver,
 * and both dispatch answers go through handleOrderInfo. That method opens the in-service screen
 * for order_type "0", or stores room and location fields and starts the live screen once camera
 * permission is held. The countdown thread and uiHandler share progress, remainingSeconds and the
 * progress bar. handler carries the delayed re-requests until onDestroy clears it.
 */
package com.norraren.sousoudaojia.fragment.publicclass.pubactivity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.LiveActivity;
import com.norraren.sousoudaojia.fragment.publicclass.adapter.DriverListAdapter;
import com.norraren.sousoudaojia.fragment.soulive.im.ImLoginHelper;
import com.norraren.sousoudaojia.fragment.soulive.im.callback.ImCallback;
import com.norraren.sousoudaojia.model.CurLiveInfo;
import com.norraren.sousoudaojia.model.MySelfInfo;
import com.norraren.sousoudaojia.model.MySelfModel;
import com.norraren.sousoudaojia.request.CancelOrderRequest;
import com.norraren.sousoudaojia.request.OptionalDriverListRequest;
import com.norraren.sousoudaojia.request.SysDriverRequest;
import com.norraren.sousoudaojia.request.UserDriverRequest;
import com.norraren.sousoudaojia.view.ListViewItem;
import com.tencent.TIMManager;
import org.xutils.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自选司机调度界面
 */
public class MySelfBusinessManActivity extends BaseNewSuperActivity implements DriverListAdapter.DriverListCallback, ImCallback {
    /**
     * Replaced with a new list on every successful list answer.
     */
    private List<MySelfModel> driverList;
    //自选商家司机列表
    private OptionalDriverListRequest optionalListRequest;

    public ImageView backImage;
    private TextView rightText;
    private TextView titleText;
    private ListView driverListView;
    private TextView countdownText;//下单状态 剩余秒数
    private ProgressBar countdownBar;//下单状态 剩余秒数
    /**
     * One params object is reused on every countdown tick to move the seconds label; it is sized
     * 28×15 dp.
     */
    private RelativeLayout.LayoutParams textLayoutParams;
    /**
     * Width in pixels, used to slide the seconds label along the bar.
     */
    private double screenWidth;
    private DisplayMetrics displayMetrics;
    private DriverListAdapter driverAdapter;//自选司机适配器
    private CountdownThread countdownThread;

    private ImLoginHelper imLoginHelper;
    /**
     * Static, so the provider's page can close this screen; cleared when this activity is
     * destroyed.
     */
    public static Activity activity;
    /**
     * Written by the countdown thread each second.
     */
    private int progress = 0;
    public String houseId;
    String orderId;
    private String type;
    /**
     * These order fields stay null until handleOrderInfo fills them from a dispatch answer.
     * checkPermissionAndStartLive reads them later, which may be after a permission prompt or an
     * IM login.
     */
    String longitude = null;
    String latitude = null;
    String userName = null;
    String avatar =null;
    String houseUid =null;
    String otherNickname = null;
    String otherAvatar = null;
    @Override
    protected int getLayoutId() {
        return R.layout.my_selfbusinessman_activty;
    }

    /**
     * Carries the 2 s re-requests; it is set to null in onDestroy, which stops both the failure
     * retry and the polling from being scheduled again.
     */
    private Handler handler;

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        activity = this;
        handler = new Handler();
        backImage = findView(R.id.back_img);
        // The back arrow is hidden, and onKeyDown holds back the back key, so cancelling the order
        // is the way out of this screen.
        backImage.setVisibility(View.GONE);
        rightText = findView(R.id.tv_right);
        countdownText = findView(R.id.progress_tv);
        displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        textLayoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(28), DensityUtil.dip2px(15));
        countdownBar = findView(R.id.progressBar);
        countdownBar.setVisibility(View.GONE);
        rightText.setTextColor(Color.parseColor("#969696"));
        titleText = findView(R.id.title_tv);
        driverListView = (ListView) findViewById(R.id.my_self_xlistview);
        rightText.setVisibility(View.VISIBLE);
        driverAdapter = new DriverListAdapter(this);
        driverListView.setAdapter(driverAdapter);

    }

    @Override
    protected void initListeners() {
        rightText.setOnClickListener(this);
        driverAdapter.setOnDriverSelectListener(this);
        driverAdapter.setOnItemSelectListener(new DriverListAdapter.DriverItemCallback() {
            @Override
            public void onItemSelected(int position, ListViewItem item) {

                // Tapping an open row clears the selection (-1), and tapping any other row selects
                // it, so at most one row is selected.
                boolean select = item.opened;
                if (select) {
                    driverAdapter.setSelectedPosition(-1);
                } else {
                    driverAdapter.setSelectedPosition(position);
                }
            }
        });

    }

    @Override
    protected void initData() {
        rightText.setText("取消订单");
        // "Cancel order" stays disabled until parseDriverList receives at least one driver.
        rightText.setClickable(false);
        titleText.setText("选择商家");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched again on every resume, so coming back to this screen restarts either
        // the polling or the countdown.
        loadingDialog.show();
        requestOptionalList();
    }

    private void requestOptionalList() {
        optionalListRequest = new OptionalDriverListRequest("https://www.service.example/Frontserver/Order/get_optional_list", this, RequestCode.ORDER_GET_OPTIONAL_LIST, context);
        optionalListRequest.setUserId(userInfo.getUserId());
        optionalListRequest.send();
    }

    private void requestUserDriver(String driverId) {
        UserDriverRequest userDriverRequest = new UserDriverRequest("https://www.service.example/Frontserver/Order/user_driver", this, RequestCode.USER_DEIVER, context);
        // The chosen driver id comes from the adapter via onDriverSelected.
        userDriverRequest.setDriverId(driverId);
        userDriverRequest.setUserId(userInfo.getUserId());
        userDriverRequest.send();
    }

    private void requestSysDriver() {
        // Only the URL, request code and context are set before sending.
        SysDriverRequest sysDriverRequest = new SysDriverRequest("https://www.service.example/Frontserver/Order/sys_driver", this, RequestCode.SYS_DEIVER, context);
        sysDriverRequest.send();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                showCancelDialog();
                break;
            default:
                break;
        }
    }
private Dialog cancelDialog = null;
    protected void showCancelDialog() {
        // The dialog object is built once and reused, but its content is inflated again on each
        // show, so the button listeners are bound anew each time.
        if (cancelDialog == null) {
            cancelDialog = new Dialog(context, R.style.MyDialog);
        }
        LinearLayout dialogController = (LinearLayout) LayoutInflater.from(context).
                inflate(R.layout.dialog_appoint, null);
        cancelDialog.setContentView(dialogController);
        cancelDialog.setCanceledOnTouchOutside(true);
        cancelDialog.setCancelable(true);
        cancelDialog.show();

        TextView tvDialogContent = (TextView) cancelDialog.findViewById(R.id.tvDialogContent);
        tvDialogContent.setText("您确定取消订单？");
        TextView tv01 = (TextView) cancelDialog.findViewById(R.id.tv_DialogCancel);
        tv01.setTextColor(getResources().getColor(R.color.orange));
        tv01.setText("取消");
        TextView tv02 = (TextView) cancelDialog.findViewById(R.id.tv_DialogOk);
        tv02.setText("确定");
        tv02.setTextColor(getResources().getColor(R.color.orange));

        //取消按钮
        tv01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog.dismiss();
            }
        });
        //确定按钮
        tv02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not close the dialog; the CancelOrder success branch closes it
                // after finishing the activity.
                requestScrapOrder();
            }
        });
    }

    private void requestScrapOrder() {
        CancelOrderRequest request = new CancelOrderRequest("https://www.service.example/Frontserver/Ordesend/scrap_order", this,
                RequestCode.CancelOrder, this);
        // The order id comes from userInfo, which handleOrderInfo sets when a dispatch answer
        // arrives.
        request.setOrderId(userInfo.getOrderId());
        request.setCancelNote("");
        request.setUserId(userInfo.getUserId());
        request.send();
    }

    @Override
    public void onRequestFailed(String msg, RequestCode requestCode) {
        // Only the list request is handled on failure; failures of dispatch or cancel requests are
        // ignored here.
        if (RequestCode.ORDER_GET_OPTIONAL_LIST == requestCode) {
            // A failed list request closes the loading dialog and asks again after 2 s.
            Log.e("自选商家列表error", "error" + msg);
            loadingDialog.cancel();
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestOptionalList();
                    }
                }, 2 * 1000);
            }
        }
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        if (RequestCode.ORDER_GET_OPTIONAL_LIST == requestCode) {
            //自选商家司机列表:
            loadingDialog.cancel();
            parseDriverList(result);
        } else if (RequestCode.USER_DEIVER == requestCode) { //指定司机
            // Choosing a driver and system dispatch return the same shape of answer, so both share
            // one parser.
            handleOrderInfo(result);
        } else if (RequestCode.SYS_DEIVER == requestCode) { //系统调度
            handleOrderInfo(result);
        } else if (requestCode.equals(RequestCode.CancelOrder)) {
            // For type "1", the cancel screen opens and receives the same type before this one
            // closes.
            if ("1".equals(type)) {
                Intent intent = new Intent(context, CancelOrderActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
            }
            finish();
            cancelDialog.dismiss();
        } else if (RequestCode.GET_SIGNATURE.equals(requestCode)) {
            handleSignature(result);
        }
    }

    private void handleSignature(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject dataObject = jsonObject.optJSONObject("data");
            String sigNature = dataObject.optString("SigNature");
            // Loads the cached self info first, then overwrites its id and signature below.
            MySelfInfo.getInstance().getCache(getApplicationContext());

            // The helper reports back through onImLoginSuccess or onImLoginFailed on this
            // activity.
            imLoginHelper = new ImLoginHelper(this, this);
            Log.d(HttpConstants.defaultText, "getUserPhone" + userInfo.getUserPhone() + "ss");
            // The IM identity is the user's phone number with "ss" appended, the same value passed
            // to login below.
            MySelfInfo.getInstance().setId(userInfo.getUserPhone() + "ss");
            MySelfInfo.getInstance().setUserSig(sigNature);

            // An empty login user means the IM session is not logged in, so a login happens first;
            // otherwise it goes straight to onImLoginFailed, which does nothing.
            if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
                //未登录
                imLoginHelper.login(userInfo.getUserPhone()+"ss", sigNature);
            } else {
                onImLoginFailed();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleOrderInfo(String result) {
        try {
            // A missing "data" object or "orderid" throws and is caught below, so neither screen
            // is opened.
            JSONObject object = new JSONObject(result).getJSONObject("data");
            orderId = object.getString("orderid");
            // Stored so that requestScrapOrder can cancel this order later.
            userInfo.setOrderId(orderId);
            String orderType = object.optString("order_type");
            // "0" goes to the in-service screen; "1" is a live-stream order; any other value does
            // nothing.
            if ("0".equals(orderType)) {
                Intent inIntent = new Intent(context, InServiceActivity.class);
                inIntent.putExtra("type", type);
                startActivity(inIntent);
                finish();
            } else if ("1".equals(orderType)) {

                houseId = object.optString("house_id");
                longitude = object.optString("longitude");
                latitude = object.optString("latitude");
                userName = object.optString("name");
                avatar = object.optString("avatar");
                houseUid = object.optString("house_uid");
                otherNickname = object.optString("other_nickname");
                otherAvatar = object.optString("other_avatar");

                // 申请直播流程业务
                if (!TextUtils.isEmpty(houseId) && !TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                    checkPermissionAndStartLive();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void checkPermissionAndStartLive() {
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        // The camera permission alone gates the live screen.
        boolean granted = PermissionsManager.getInstance().hasAllPermissions(context, permissions);
        if (granted) {
            // houseId is parsed as the integer room number, and latitude and longitude as doubles.
            startLive(orderId, Integer.parseInt(houseId), userName, avatar, otherNickname, otherAvatar,Double.valueOf(latitude), Double.valueOf(longitude));
        } else {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    startLive(orderId, Integer.parseInt(houseId), userName, avatar, otherNickname,otherAvatar, Double.valueOf(latitude), Double.valueOf(longitude));
                }

                @Override
                public void onDenied(String permission) {
                    // A denial shows a toast and leaves the user on this screen.
                    Toast.makeText(context, R.string.access_reject_hit, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * The latitude and longitude fields are passed in the order the parameters are named.
     */
    private void startLive(String orderId, int id, String nickName, String avatar, String userName, String userImage, double latitude, double longitude) {
        Intent i = new Intent(this, LiveActivity.class);
        i.putExtra("id_status", 1);
        i.putExtra("video_new_order_type", "1");

        // The live screen's settings are written to the MySelfInfo singleton and saved to the
        // cache before it opens.
        MySelfInfo.getInstance().setIdStatus(1);
        MySelfInfo.getInstance().setJoinRoomWay(true);
        MySelfInfo.getInstance().setNickName(nickName);
        MySelfInfo.getInstance().setAvatar(avatar);
        MySelfInfo.getInstance().setVideo_order(orderId);
        MySelfInfo.getInstance().setMyRoomNum(id);
        MySelfInfo.getInstance().setLatitude(latitude);
        MySelfInfo.getInstance().setLongitude(longitude);
        MySelfInfo.getInstance().writeToCache(context.getApplicationContext());

        CurLiveInfo.setRoomNum(id);
        // The host id is read from MySelfInfo, whose id handleSignature sets to the phone number
        // plus "ss".
        CurLiveInfo.setHostID(MySelfInfo.getInstance().getId());
        CurLiveInfo.setHostName(userName);
        CurLiveInfo.setHostAvator(userImage);
        CurLiveInfo.setAddress("");
        startActivity(i);
        finish();
    }

    /**
     * It is created with the activity, so it runs on the main thread. It receives the countdown
     * thread's messages: 1 updates the seconds label, and 2 ends the countdown.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // obj is the boxed remainingSeconds sent by the thread.
                int arg = (int) msg.obj;
                textLayoutParams.topMargin = DensityUtil.dip2px(5);
                // The label moves left as progress grows. For example, width 1080 px, max 60 and
                // progress 15 give 1080 − 18 × 15 = 810 px.
                textLayoutParams.leftMargin = (int) ((screenWidth - screenWidth / countdownBar.getMax() * countdownBar.getProgress()));
                countdownText.setLayoutParams(textLayoutParams);
                countdownText.setText(arg + "s");
            } else if (msg.what == 2) {
                countdownText.setVisibility(View.GONE);
                // Once the countdown ends, the order is handed to system dispatch.
                requestSysDriver();
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Set from count_time in parseDriverList and counted down by CountdownThread.
     */
    private int remainingSeconds;//剩余秒数

    //解析自选司机列表
    private void parseDriverList(String result) {
        try {
            // getJSONObject and getString throw on any missing field, which aborts the whole
            // parse, so the adapter and countdown stay as they were.
            JSONObject object = new JSONObject(result).getJSONObject("data");
            driverList = new ArrayList<>();
            JSONArray dataArray = object.getJSONArray("data");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject object1 = dataArray.getJSONObject(i);
                String driverId = object1.getString("driver_id");
                String img = object1.getString("avatar");
                String name = object1.getString("name");
                String star = object1.getString("score");
                String time = object1.getString("distance");
                driverList.add(new MySelfModel(img, time, driverId, name, star));
            }
            if (driverList.size() > 0) {
                rightText.setClickable(true);
            }
            // The adapter is updated even when the list is empty.
            driverAdapter.setBusinessmen(driverList);
            String count_time = object.getString("count_time");
            String isReq = object.getString("is_req");
            // "1" means keep polling every 2 s without a countdown.
            if (isReq.equals("1")) {
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestOptionalList();
                        }
                    }, 2 * 1000);
                }
            } else {

                long seconds = System.currentTimeMillis() / 1000;
                // count_time is a deadline in epoch seconds. For example, a deadline of 1000 with
                // 940 now gives a 60-step bar. A deadline already passed asks for system dispatch
                // at once.
                remainingSeconds = (int) (Long.parseLong(count_time) - seconds);
                if (remainingSeconds <= 0) {
                    requestSysDriver();
                    return;
                }
                if (countdownThread != null) {
                    countdownThread.interrupt();
                }
                // The bar has one step per remaining second and starts from zero.
                countdownBar.setMax(remainingSeconds);
                countdownBar.setProgress(0);
                countdownBar.setVisibility(View.VISIBLE);
                countdownText.setVisibility(View.VISIBLE);
                // A new thread starts on every non-polling answer; because onResume fetches
                // again, the previous countdown is ended before it.
                countdownThread = new CountdownThread();
                countdownThread.start();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onImLoginSuccess() {
        // Continues the live flow with the order fields that handleOrderInfo stored earlier.
        checkPermissionAndStartLive();
    }

    @Override
    public void onDriverSelected(String data) {
        // The string passed in is used as the driver id.
        requestUserDriver(data);
    }

    /***
     * 倒计时
     */
    private class CountdownThread extends Thread {
        @Override
        public void run() {
            // Trace with remainingSeconds 3: the ticks show "3s", "2s" and "1s" as progress goes
            // 1, 2, 3. At 3, message 2 asks for system dispatch; after the last sleep the loop
            // ends.
            int max = countdownBar.getMax();
            // The loop runs until progress reaches max, one step each second. A deadline already
            // passed never starts it: parseDriverList asks for system dispatch instead.
            while (max != countdownBar.getProgress()) {
                Message msg = new Message();
                msg.what = 1;
                // The label shows the value before this tick's decrement.
                msg.obj = remainingSeconds;
                progress = countdownBar.getProgress() + 1;
                countdownBar.setProgress(progress);
                uiHandler.sendMessage(msg);
                if (max == countdownBar.getProgress()) {
                    uiHandler.sendEmptyMessage(2);
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // interrupted from onStop or by a newer countdown: end this one
                    return;
                }
                // Keeps the shown count from going below zero.
                if (remainingSeconds > 0) {
                    remainingSeconds--;
                }
            }
        }
    }

    @Override
    public void onImLoginFailed() {
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping ends the countdown, and the fetch on the next onResume starts a new one.
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
        countdownThread = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops pending retries and polls so that none run after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        // Only clears the static reference if it still points to this instance, not to a newer
        // one.
        if (activity == this) {
            activity = null;
        }
        if (imLoginHelper != null) {
            imLoginHelper.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is reported unhandled without reaching super, so the default back handling
        // does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPostInit() {

    }

}
