/*
 * Shows the summary after a video chat order ends: duration, fee, account amount and a tip, plus
 * links to a comment page and a help page. initData shows a loading dialog and, after 2.5 seconds,
 * asks the server for the order's end info. While the reply says the order has not ended,
 * checkOrderEnd queues message 1 and the handler asks again one second later, with delayCount
 * capping the loop. Once the order has ended, the fields are filled and the buttons are enabled;
 * if it never ends within the cap, only the close button is enabled.
 */
package com.norraren.sousoudaojia.fragment.soulive.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.OrderEndInfoRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.model.MySelfInfo;
import com.norraren.sousoudaojia.webview.HandBookWebview;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoOverActivity extends BaseNewSuperActivity {
    private RelativeLayout videoOverClose, backLayout;
    private TextView timeNum, feeNum, feeOut, tipText, personMoney;
    private Button commentButton;
    /**
     * Retries made so far; it only grows, so the cap counts across the activity's lifetime.
     */
    private int delayCount = 0;
    private String orderId;
    /**
     * Set only from a final end-info reply and read by onClick; null until then.
     */
    private String commentUrl, helpUrl;
    private int gender;
    private LinearLayout bookLayout;

    @Override
    protected void initViews() {
        tipText = (TextView) findView(R.id.video_tip);
        videoOverClose = findView(R.id.video_over_close);
        timeNum = findView(R.id.video_time_num);
        feeNum = findView(R.id.video_fee_num);
        feeOut = findView(R.id.video_fee_out);
        personMoney = findView(R.id.person_money);
        commentButton = findView(R.id.pingjia_btn);
        bookLayout = findView(R.id.changliao_book);
        backLayout = findView(R.id.video_over_back);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.actvity_video_over;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        gender = userInfo.getPersonalSex();
        orderId = intent.getStringExtra("order_id");
        // A gender value of 2 selects the alternate background.
        if (gender == 2) {
            backLayout.setBackgroundResource(R.drawable.video_over_back_girl);
        }
        // An id status of 0 relabels the fee line; otherwise the layout's label stays.
        if (MySelfInfo.getInstance().getIdStatus() == 0) {
            feeOut.setText("视频收入");
        }
        loadingDialog.show();
        // The first request waits 2.5 seconds while the dialog shows and does not count toward
        // delayCount.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestEndInfo();
            }
        }, 2500);
    }

    private void requestEndInfo() {
        OrderEndInfoRequest endInfoRequest = new OrderEndInfoRequest("https://www.server.example/Chat/ChatOrder/end_info", this, RequestCode.SOUCHAT_VIDEO_INFO, this);
        endInfoRequest.setOrderId(orderId);
        endInfoRequest.execute();
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public void onClick(View v) {
        // One Intent to the web page screen serves both link buttons, and each button fills in its
        // own url and title.
        Intent intent = new Intent(this, HandBookWebview.class);
        switch (v.getId()) {
            case R.id.video_over_close:
                finish();
                break;
            case R.id.changliao_book:
                intent.putExtra("url", helpUrl);
                intent.putExtra("title", "畅聊秘籍");
                startActivity(intent);
                break;
            case R.id.pingjia_btn:
                intent.putExtra("url", commentUrl);
                intent.putExtra("title", "评价");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRequestFailed(String errorinfo, RequestCode code) {
        // A failed request only drops the dialog; no retry is queued.
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void onRequestSuccess(String result, RequestCode code) {
        if (code.equals(RequestCode.SOUCHAT_VIDEO_INFO)) {
            checkOrderEnd(result);
        }
    }

    private void checkOrderEnd(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getJSONObject throws if "data" is absent, which lands in the catch below.
            JSONObject json = jsonObject.getJSONObject("data");
            String isEnd = json.optString("is_end");
            // The order has not ended yet: queue message 1 for one second later so the handler can
            // ask again.
            if (isEnd.equals("0")) {
                handler.sendEmptyMessageDelayed(1, 1000);
            } else {
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }
                // Cancels any retry still queued, so no further request follows the final data.
                handler.removeMessages(1);

                // The buttons only become active once the final data arrives, so the URLs they
                // open have already been set (the close one also once the retries run out).
                videoOverClose.setOnClickListener(this);
                bookLayout.setOnClickListener(this);
                commentButton.setOnClickListener(this);
                String personMoneyStr = json.optString("account_price");
                String timeNumStr = json.optString("count_time");
                String feeNunStr = json.optString("count_money");
                commentUrl = json.optString("comment_url");
                helpUrl = json.optString("help_url");
                String tipStr = json.optString("tip_content");

                // count_time is taken as whole seconds and formatted, e.g. "3725" shows
                // "01:02:05".
                timeNum.setText(formatDuration(Integer.parseInt(timeNumStr)));
                feeNum.setText(feeNunStr + "元");
                personMoney.setText(personMoneyStr + "元");
                tipText.setText(tipStr);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    // Retries the end-info request at most three times; then the loading dialog goes and the
    // close button answers
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                delayCount++;
                // Trace: replies of "0" move delayCount to 1, 2 and 3, and each sends another
                // request; the fourth "0" reply makes it 4 and stops, so at most four requests go
                // out.
                if (delayCount <= 3) {
                    requestEndInfo();
                } else {
                    if (loadingDialog != null) {
                        loadingDialog.cancel();
                    }
                    videoOverClose.setOnClickListener(VideoOverActivity.this);
                }
            }
        }
    };

    /**
     * Under an hour gives mm:ss, e.g. 75 gives "01:15"; an hour or more gives hh:mm:ss, e.g. 3725
     * gives "01:02:05"; more than 99 hours (from 360000 seconds) gives "99:59:59"; zero or
     * negative gives "00:00".
     */
    public static String formatDuration(int seconds) {
        if (seconds <= 0) {
            return "00:00";
        } else {
            int minute = seconds / 60;
            // In the hour form, the seconds are what remains after whole hours and whole minutes:
            // 3725 - 3600 - 120 = 5.
            return minute < 60 ? padTwoDigits(minute) + ":" + padTwoDigits(seconds % 60) : minute / 60 > 99 ? "99:59:59" : padTwoDigits(minute / 60) + ":" + padTwoDigits(minute % 60) + ":" + padTwoDigits(seconds - minute / 60 * 3600 - minute % 60 * 60);
        }
    }

    public static String padTwoDigits(int value) {
        // Pads 0 to 9 with a leading zero, e.g. 7 gives "07"; other values print as they are, e.g.
        // 123 stays "123".
        return value >= 0 && value < 10 ? "0" + Integer.toString(value) : "" + value;
    }
}
