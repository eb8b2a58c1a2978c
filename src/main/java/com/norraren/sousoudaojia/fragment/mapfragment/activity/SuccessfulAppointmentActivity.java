/*
 * Shows the details of a successful appointment and a live count of how long it has been waiting
 * since its start time. The order ids, voice text, start time in seconds and tip text come from
 * the launching intent; initData fills the labels and starts a thread that keeps posting messages
 * to a main-thread handler, which recomputes the elapsed time and switches to an expired view
 * after six whole hours. The cancel control opens a confirmation dialog that sends a cancel
 * request, and a successful answer clears the stored appointment flag, closes the screen and posts
 * an event. The back key, back icon and go-home text close the screen and reopen the fast-store
 * screen when it was reached from the order page; each exit path stops the ticking thread through
 * the running flag.
 */
package com.norraren.sousoudaojia.fragment.mapfragment.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.entity.OrderInfo;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.request.ScrapOrderRequest;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.util.ScreenUtil;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SuccessfulAppointmentActivity extends BaseNewSuperActivity {
    private Context context;

    //订单预约成功
    private ImageView backImg;
    private TextView titleTv, rightTv, goHomeTv;
    private String voiceRet = "";//识别的语音信息
    private String orderId;//识别信息的订单Id
    private String orderNo;//识别信息的订单No
    private String fromSource = "";
    private TextView subscribeContentTv;//预约内容
    private TextView sendTimeTv;//送达时间
    private TextView hintTv;//预约成功的提示
    private TextView waitTimeTv;//已经等待的时间
    private TextView loseEfficacyTv;//失效状态时显示
    private TextView waitEntryTv;//“已经等待啦”这一条目
    /**
     * Read by the ticking thread on each loop; set false on every exit path and in onDestroy so
     * that thread ends.
     */
    private boolean running = true;
    public Dialog cancelDialog;//取消确认的弹窗
    private String type = "1";//为 "1" 时显示返回按钮，否则显示回到首页
    /**
     * Kept as a string of seconds because the wait-time code turns it into milliseconds by
     * appending "000".
     */
    private String startTime;//开始时间戳（秒）
    private String timeTip = "";//预约提示

    @Override
    protected int getLayoutId() {
        // Extras are read here, so type, startTime and the other fields hold the intent values
        // from this point on.
        context = this;
        readIntentExtras();
        return R.layout.successful_appointment_activity;
    }

    /**
     * getStringExtra returns null for a missing key, so a missing extra replaces the field's
     * default with null.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("type");
            voiceRet = intent.getStringExtra("voiceret");
            fromSource = intent.getStringExtra("isFrom");
            startTime = intent.getStringExtra("stime");
            orderId = intent.getStringExtra("order_id");
            orderNo = intent.getStringExtra("orderid");
            timeTip = intent.getStringExtra("time_tip");
        }
    }

    @Override
    protected void initViews() {
        backImg = (ImageView) findView(R.id.back_img);
        titleTv = (TextView) findView(R.id.title_tv);
        rightTv = (TextView) findView(R.id.tv_right);
        rightTv.setVisibility(View.VISIBLE);
        subscribeContentTv = (TextView) findView(R.id.subscribe_service_entry_content);
        sendTimeTv = (TextView) findView(R.id.send_time_entry_content);
        hintTv = (TextView) findView(R.id.appointment_hint_tv);
        waitTimeTv = (TextView) findView(R.id.already_wiat_entry_content);
        loseEfficacyTv = (TextView) findView(R.id.already_wiat_entry_lose_efficacy);
        waitEntryTv = (TextView) findView(R.id.already_wiat_entry);
        goHomeTv = (TextView) findView(R.id.go_home_page_tv);
        // "1".equals also covers a null type, which shows the go-home text instead of the back
        // icon.
        if ("1".equals(type)) {
            backImg.setVisibility(View.VISIBLE);
            goHomeTv.setVisibility(View.GONE);
        } else {
            backImg.setVisibility(View.GONE);
            goHomeTv.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initListeners() {
        backImg.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        goHomeTv.setOnClickListener(this);
    }

    /**
     * Created with the activity, so handleMessage runs on the thread that built the activity and
     * can change views.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);

            // Every message, whatever its what value, triggers one wait-time refresh.
            SuccessfulAppointmentActivity.this.updateWaitTime();
        }
    };

    protected void updateWaitTime() {
        // Appending "000" turns seconds into milliseconds, so a start of 100 becomes 100000 ms and
        // during is the elapsed time in milliseconds.
        long during = System.currentTimeMillis() - Long.parseLong(startTime + "000");
        Date date = new Date(during);
        // Formatting in GMT prints the elapsed milliseconds as a plain duration, so 3723000 ms
        // shows as "01:02:03"; HH goes back to "00" after 24 hours.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String time = sdf.format(date);
        SimpleDateFormat sd = new SimpleDateFormat("HH");
        sd.setTimeZone(TimeZone.getTimeZone("ETC/GMT-8"));
        // The whole hours elapsed decide whether the appointment has expired.
        long hour = during / (60L * 60L * 1000L);

        //距开始已经过去了六个小时
        if (hour >= 6) {
            // From 21600000 ms on, hour is 6, so the cancel control and the wait-time row hide and
            // the expired label shows; at 21599999 ms hour is still 5.
            rightTv.setVisibility(View.GONE);
            waitEntryTv.setVisibility(View.GONE);
            waitTimeTv.setVisibility(View.GONE);
            loseEfficacyTv.setVisibility(View.VISIBLE);
        } else {
            rightTv.setVisibility(View.VISIBLE);
            waitEntryTv.setVisibility(View.VISIBLE);
            waitTimeTv.setVisibility(View.VISIBLE);
            loseEfficacyTv.setVisibility(View.GONE);
        }

        // The formatted time is set even when its view is hidden, so it is current again if the
        // view becomes visible.
        waitTimeTv.setText(time);
    }

    @Override
    public void onRequestFailed(String s, RequestCode requestCode) {

    }

    @Override
    public void onRequestSuccess(String s, RequestCode requestCode) {
        // Only the cancel request's answer is handled; failed requests are ignored in
        // onRequestFailed.
        if (RequestCode.scrap_order.equals(requestCode)) {
            parseCancelResult(s);
        }
    }

    @Override
    protected void onPostInit() {

    }


    @Override
    protected void initData() {
        titleTv.setText("预约详情");
        rightTv.setText("取消预约");
        hintTv.setText(timeTip);
        subscribeContentTv.setText(voiceRet);
        // Without a start time the send-time label keeps its layout text.
        if (startTime != null) {
            sendTimeTv.setText(RandomUtil.formatTime(Long.parseLong(startTime)));
        }
        // A new ticking thread starts each time initData runs, and it runs until running becomes
        // false.
        new Thread(new TimeTickRunnable()).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                //从下单页面进入的话回到快送
                if (fromSource.equals("sendorderactivity")) {
                    // CLEAR_TOP brings back an existing fast-store screen and closes whatever is
                    // above it in the task.
                    Intent intent = new Intent(context, HomeFastStoreActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();
                // Stops the ticking thread, which would otherwise keep posting messages until
                // onDestroy.
                running = false;
                break;

            case R.id.tv_right:

                // Cancelling is never immediate; it always goes through the confirmation dialog
                // first.
                showCancelDialog();
                break;
            case R.id.go_home_page_tv:
                //从下单页面进入的话回到快送
                if (fromSource.equals("sendorderactivity")) {
                    Intent intent = new Intent(context, HomeFastStoreActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();
                running = false;
                break;
        }
    }

    /**
     * 取消预约的确认弹窗
     */
    private void showCancelDialog() {
        // The dialog object is reused, but its content view is inflated and its texts and
        // listeners are set again on every opening.
        if (cancelDialog == null) {
            cancelDialog = new Dialog(context, R.style.MyDialog);
        }

        LinearLayout overAllLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
        cancelDialog.getWindow().setContentView(overAllLayout);
        cancelDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = cancelDialog.getWindow().getAttributes();
        // The dialog is set to 82% of the screen width, with the background dimmed by half.
        lp.width = (int) (ScreenUtil.getScreenWidth(activity) * 0.82); // 宽度
        lp.dimAmount = 0.5f;
        // The dialog is shown before its views are looked up, and those lookups come from the
        // content view just set.
        cancelDialog.show();

        TextView contentText = (TextView) cancelDialog.findViewById(R.id.tvDialogContent);
        Button submitButton = (Button) cancelDialog.findViewById(R.id.btnDialogOk);
        Button cancelButton = (Button) cancelDialog.findViewById(R.id.btnDialogCancel);
        contentText.setText("取消预约订单？");
        submitButton.setText("确定");
        cancelButton.setText("取消");
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog stays open while the request runs; on success the activity finishes
                // and onDestroy dismisses it.
                requestScrapOrder();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cancelDialog.dismiss();
            }
        });
    }


    /**
     * 提交取消订单请求
     */
    protected void requestScrapOrder() {
        // The answer arrives in onRequestSuccess with the scrap_order code and is handled by
        // parseCancelResult.
        ScrapOrderRequest scrapRequest = new ScrapOrderRequest("https://www.api-server.example/Frontserver/Ordesend/scrap_order",
                this, RequestCode.scrap_order, this);
        // The "orderid" extra is sent as the rob id and the "order_id" extra as the order id.
        scrapRequest.setOrderRobId(orderNo);
        scrapRequest.setOrderId(orderId);
        // No cancel reason is collected, so an empty cause is sent.
        scrapRequest.setCancelCause("");
        scrapRequest.execute();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        switch (i) {
            case KeyEvent.KEYCODE_BACK:
                //从下单页面进入的话回到快送
                if (fromSource.equals("sendorderactivity")) {
                    Intent intent = new Intent(context, HomeFastStoreActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();
                running = false;
                break;
        }
        // Returning false for every key, including back, means nothing else here handles key
        // events.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Dismissing an open dialog here keeps it from outliving the activity's window.
        if (cancelDialog != null) {
            if (cancelDialog.isShowing()) {
                cancelDialog.dismiss();
            }
        }
        running = false;
        // Drops messages the ticking thread has already posted, so no wait-time update runs after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void parseCancelResult(String s) {

        try {
            JSONObject jsonObject = new JSONObject(s);
            // getString throws when rt is missing, and the catch then leaves the screen as it is.
            String rt = jsonObject.getString("rt");

            // Only "1" and "0" are handled; any other rt value does nothing.
            if (rt.equals("1")) {
                // The stored appointment flag is cleared so other screens see that there is no
                // pending appointment.
                userInfo.setAppointmentState(false);
                finish();
                running = false;
                // Subscribers on the default EventBus receive an OrderInfo built with "2".
                EventBus.getDefault().post(new OrderInfo("2"));
            } else if (rt.equals("0")) {
                //出错处理
                toastUtil.showToast(context, "订单取消失败");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ticks for the wait-time display on a background thread so that the sleeps never block the UI
     * thread.
     */
    private class TimeTickRunnable implements Runnable {

        @Override
        public void run() {
            // Checks running before each tick, so the loop ends within one tick after an exit path
            // or onDestroy clears it.
            while (running) {
                try {
                    // With a 1 ms sleep the handler gets roughly a thousand refresh messages per
                    // second, each one a full recompute of the display.
                    Thread.sleep(1);
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    // The message goes to the main-thread handler, because this thread must not
                    // touch the views itself.
                    handler.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
