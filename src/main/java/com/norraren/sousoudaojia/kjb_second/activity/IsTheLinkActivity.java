/*
 * Sends the target Wi-Fi settings to a device through its hotspot, then searches for the device
 * and binds it to the user. initData starts a 100-second progress timer and sendApConfig. When
 * resultHandler gets result 100 for this deviceId, it stops the sender, joins the target network
 * through ConnectTheWifiActivity.connectToNetwork and starts a search. A matching search reply,
 * the next button or a bus event with code 9997 calls bindCamera, and bind success closes the
 * flow. Timer expiry opens a dialog whose buttons close the flow; canFinish gates finishFlow.
 */
package com.norraren.sousoudaojia.kjb_second.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.p2p.core.util.ApConfigSender;
import com.p2p.core.util.ApConfigUtils;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.CameraBindRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.kjb_second.presenters.DeviceSearchPresenter;
import com.norraren.sousoudaojia.view.RoundProgressBar;

/**
 * 判断设备AP模式链接对话框
 */
public class IsTheLinkActivity extends BaseNewSuperActivity {
    private TextView titleText;
    private RelativeLayout titleBack;
    private TextView iKnowButton;
    private ImageView closeDialogButton;
    private TextView nextButton;
    private LinearLayout successLayout;
    /**
     * Its max is maxProgress (100), matching the 100 one-second timer ticks, so each tick adds one
     * percent.
     */
    private RoundProgressBar progressBar;
    private TextView hitText;//提示  60%
    private String deviceId;//设备ID
    private String deviceName;//Wi-Fi名称
    private String password;//Wi-Fi密码
    private int ssidType;//加密类型
    private Dialog noSuccessDialog;
    private ProgressCountDownTimer countDownTimer = null;
    private int progressCount = 0;
    private int maxProgress = 100;
    /**
     * Port used by both the config sender and the device search.
     */
    private static final int PORT = 8899;
    private DeviceSearchPresenter searchPresenter;
    private boolean canFinish = false;
    private String visitPassword;


    @Override
    protected void initViews() {
        // Registered first so that bus events can reach CheckPassword; onDestroy unregisters it.
        com.hwangjr.rxbus.RxBus.get().register(this);
        titleText = (TextView) findView(R.id.kjb_title_text);
        titleBack = (RelativeLayout) findView(R.id.kjb_title_back);
        hitText = (TextView) findView(R.id.kjb_second_RoundProgressBar_hit);
        successLayout = (LinearLayout) findView(R.id.kjb_second_no_voice_succeed);
        nextButton = (TextView) findView(R.id.kjb_second_wifilisten_next_tv);
        progressBar = (RoundProgressBar) findView(R.id.kjb_second_RoundProgressBar);
        progressBar.setMax(maxProgress);
        noSuccessDialog = createNoSuccessDialog();
        // Needs the dialog built first, as it looks up the buttons inside it.
        initNoSuccessDialogViews();
    }

    @Override
    protected void initData() {
        titleText.setText(R.string.kjb_is_the_link_title);
        Intent intent = getIntent();
        deviceId = intent.getStringExtra("mDeviceId");
        deviceName = intent.getStringExtra("name");
        password = intent.getStringExtra("password");
        visitPassword=intent.getStringExtra("visitPassword");
        // Defaults to 0, SECURITY_OPEN, when the extra is missing.
        ssidType = intent.getIntExtra("SSIDTYPE",0);
        // 100000 ms with 1000 ms ticks gives about one tick per second, each adding 1%. onFinish
        // then sets exactly 100.
        countDownTimer = new ProgressCountDownTimer(100000, 1000);
        countDownTimer.start();
        sendApConfig();
    }

    private void initNoSuccessDialogViews() {
        closeDialogButton = (ImageView) noSuccessDialog.findViewById(R.id.kjb_image_close_dialog_nosuccess_voice);
        iKnowButton = (TextView) noSuccessDialog.findViewById(R.id.kjb_second_iknow_tv_nosuccess_voice);
        closeDialogButton.setOnClickListener(this);
        iKnowButton.setOnClickListener(this);
    }

    /**
     * 无语音提示判断是否链接WIFI对话框
     */
    private Dialog createNoSuccessDialog() {
        Dialog dialogs = new Dialog(IsTheLinkActivity.this, R.style.dialog);
        dialogs.getWindow().setContentView(R.layout.kjb_second_ap_nosuccess_voice);
        dialogs.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = dialogs.getWindow().getAttributes();
        attributes.width = (int) (org.xutils.common.util.DensityUtil.getScreenWidth() * 0.95);
        attributes.height = (int) (org.xutils.common.util.DensityUtil.getScreenHeight() * 0.77);
        attributes.dimAmount = 0.5f;
        return dialogs;
    }


    @Override
    protected void initListeners() {
        titleBack.setOnClickListener(this);
        successLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.kjb_second_isthe_link_ac;
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public void onRequestFailed(String dto, RequestCode hc) {
        if(RequestCode.BANDCAMERA.equals(hc)){
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            toastUtil.show(activity,"添加设备失败 请重新添加");
        }

    }

    @Override
    public void onRequestSuccess(String dto, RequestCode hc) {
        // Only the bind result counts, and the progress dialog shown by bindCamera is closed
        // before the toast.
        if(RequestCode.BANDCAMERA.equals(hc)){
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            toastUtil.show(activity,"添加设备成功");
            // The flow closes only if canFinish was set first. A success that arrives through the
            // bus event sets it before binding.
            finishFlow();
        }

    }

    // 通过设备热点把Wi-Fi配置发送给设备
    private void sendApConfig() {
        Logger.d("mDeviceId:" + deviceId + "name:" + deviceName
                + "SSIDTYPE:" + ssidType
        );
        // The config bytes are built from deviceId, the target name, password, ssidType and
        // visitPassword.
        byte[] getAPdata = ApConfigUtils.getApConfigData(deviceId, deviceName, password, ssidType,visitPassword);
        try {
            // Port and handler are set on the shared sender before send, so its replies reach
            // resultHandler on this screen.
            ApConfigSender.getInstance(activity).setPort(PORT);
            ApConfigSender.getInstance(activity).setHandler(resultHandler);
            Logger.d("data:" + getAPdata + "PORT:" + PORT
                    + "MyUtils.getAPDeviceIp(context):" + ApConfigUtils.getAPDeviceIp(activity)
                    + "mDeviceId:" + deviceId);
            // Any exception here is printed and nothing else happens, so only the timer moves the
            // flow on.
            ApConfigSender.getInstance(activity).send(getAPdata, PORT, ApConfigUtils.getAPDeviceIp(activity), deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kjb_title_back:
                finish();
                break;
            case R.id.kjb_image_close_dialog_nosuccess_voice:
                if(noSuccessDialog!=null){
                    noSuccessDialog.cancel();
                }
                // Closes the flow only if canFinish is already true, which holds once the timer
                // has finished.
                finishFlow();
                break;
            case R.id.kjb_second_iknow_tv_nosuccess_voice:
                if(noSuccessDialog!=null){
                    noSuccessDialog.cancel();
                }
                finishFlow();
                break;
            case R.id.kjb_second_no_voice_succeed:
                if(noSuccessDialog!=null){
                    // Opens the same dialog early, when canFinish may still be false.
                    noSuccessDialog.show();
                }
                break;
            case R.id.kjb_second_wifilisten_next_tv:
                // Set before binding so that the success callback's finishFlow closes every
                // screen.
                canFinish=true;
                bindCamera("2",deviceId,visitPassword);
                break;

        }
    }
    private void finishFlow() {
        // canFinish blocks closing the flow until the timer expires, the user taps next, the device
        // reports success, or search has given a result. Until then, closing the dialog leaves
        // every screen open.
        if (canFinish) {
            // Each earlier screen is closed through its static reference, skipping any reference
            // that was never set.
            if (WaitConnectActivity.waitActivity != null) {
                WaitConnectActivity.waitActivity.finish();
            }
            if (ConfigureCameraActivity.currentActivity != null) {
                ConfigureCameraActivity.currentActivity.finish();
            }
            if (ConnectTheWifiActivity.instance != null) {
                ConnectTheWifiActivity.instance.finish();
            }
            finish();
        }
    }

    /**
     * 启动设备搜索
     */
    private void startDeviceSearch() {
        // A new presenter for each search on the same port; its handler is set before startSearch
        // so no reply is missed.
        searchPresenter = new DeviceSearchPresenter(activity, PORT);
        registerSearchHandler();
        searchPresenter.startSearch();
    }

    private void registerSearchHandler() {
        searchPresenter.setHandler(new Handler() {

            @Override
            public void handleMessage(Message msg) {

                // A message with what 1 is only logged. A message with what 2 carries a found
                // device in its bundle, and only contactId from it is compared.
                switch (msg.what) {
                    case 1: {
                        Log.e("my", "HANDLER_MESSAGE_BIND_ERROR");
                        break;
                    }
                    case 2: {
                        Bundle bundle = msg.getData();
                        String contactId = bundle.getString("contactId");
                        String frag = bundle.getString("frag");
                        String ip = bundle.getString("ip");
                        int cache = bundle.getInt("type", 0);
                        int AVChannels = bundle.getInt("subType", 0);
                        // Only a search reply carrying this deviceId leads to binding, after 3 s.
                        // Replies from any other device are ignored.
                        if (deviceId.equals(contactId)) {
                            scheduleRetry();
                        }
                    }
                    break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * After one second, allows closing, shows the failure toast and closes every screen of the
     * flow.
     */
    private void scheduleFailure() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                IsTheLinkActivity.this.canFinish = true;
                toastUtil.show(activity,"添加设备失败 请重新添加");
                finishFlow();
            }
        }, 1000);
    }

    /**
     * Waits three seconds, then allows closing and sends the bind request, whose success closes
     * the flow.
     */
    private void scheduleRetry() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                IsTheLinkActivity.this.canFinish = true;
                bindCamera("2",deviceId,visitPassword);
            }
        }, 3000);
    }

    //绑定设备跟用户
    private void bindCamera(String type, final String deviceId, final String passwd){
        // The dialog opened here is closed by onRequestSuccess, onRequestFailed or a non-9997 bus
        // event.
        if(progressDialog!=null){
            progressDialog.show();
        }
        // RequestCode.BANDCAMERA routes the reply back to this screen's onRequestSuccess and
        // onRequestFailed. The deviceId parameter shadows the field of the same name.
        CameraBindRequest cameraBindRequest= new CameraBindRequest("https://app.example/Frontserver/Camera/bound_camera",IsTheLinkActivity.this, RequestCode.BANDCAMERA,this);
        cameraBindRequest.setCameraType(type);
        cameraBindRequest.setCameraName("我的看家宝");
        cameraBindRequest.setDeviceId(deviceId);
        cameraBindRequest.setDevicePwd(passwd);
        cameraBindRequest.execute();
    }

    class ProgressCountDownTimer extends
            CountDownTimer {
        public ProgressCountDownTimer(long millisInFuture,
                                      long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Forces 100% whatever the tick count reached, allows closing, then shows the dialog
            // whose buttons close the flow.
            progressBar.setProgress(maxProgress);
            hitText.setText(maxProgress+"%");
            canFinish = true;
            if (noSuccessDialog != null) {
                noSuccessDialog.show();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick adds one regardless of the remaining time, so the percent counts ticks.
            progressCount++;
            progressBar.setProgress(progressCount);
            hitText.setText(progressCount+"%");
        }
    }

    /**
     * Ignores messages for any other device. Result 0 is only logged and 255 does nothing. Result
     * 100 stops and closes the sender, moves the phone to the target network using ssidType, and
     * starts the device search.
     */
    public Handler resultHandler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            int result = bundle.getInt("result");
            String deviceId2 = bundle.getString("deviceId");
            if (deviceId2.equals(deviceId)) {
                if (result == 0) {
                    Logger.d("result == 0 deviceId:" + deviceId2);
                } else if (result == 255) {
                } else if (result == 100) {
                    Logger.d("result == 100 deviceId:" + deviceId2);
                    ApConfigSender.getInstance(activity).stopSend();
                    ApConfigSender.getInstance(activity).close();
                    // Uses the static wifiManager of ConnectTheWifiActivity, so that screen must
                    // have run initViews first.
                    ConnectTheWifiActivity.connectToNetwork(deviceName, password, ssidType);
                    startDeviceSearch();
                }
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Search, the config sender and the timer are stopped so that their callbacks do not touch
        // views after the screen is gone.
        if (searchPresenter != null) {
            searchPresenter.stopSearch();
        }
        ApConfigSender.getInstance(activity).stopSend();
        ApConfigSender.getInstance(activity).close();
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        // Pairs with the register call in initViews so that bus events stop reaching a destroyed
        // screen.
        com.hwangjr.rxbus.RxBus.get().unregister(this);
    }

    /**
     * Receives Integer events tagged EVENT_RET_SET_REMOTE_DEFENCE. Code 9997 fills the progress,
     * allows closing and binds. Any other code closes the progress dialog and shows a failure
     * toast, leaving the flow open.
     */
    @Subscribe(
            tags = {@Tag("EVENT_RET_SET_REMOTE_DEFENCE")}
    )
    public void CheckPassword(Integer RetSetRemoteDefenceCode) {
        if (RetSetRemoteDefenceCode.intValue() == 9997) {
            progressBar.setProgress(maxProgress);
            hitText.setText(maxProgress + "%");
            canFinish = true;
            bindCamera("2",deviceId,visitPassword);
        } else {
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            toastUtil.show(activity,"监测到设备联网失败请重试");
        }
    }
}
