/*
 * Shows the live progress of one order as a stage timeline. It starts from the order details held
 * by the hosting RunOrderActivity and keeps them fresh from the server. showStatus paints the
 * timeline for a status code from "0" to "5" and also starts or stops the two timerHandler loops:
 * one redraws the running elapsed time every second, the other re-requests the order every five
 * seconds. Each server reply passes through onRequestSuccess into parseOrderDetail, which rebuilds
 * orderDetails and calls showStatus again only when the status or small image differs from the
 * cached values. While the order waits for a runner, a Timer-driven countdown to automatic
 * cancellation ticks through countdownHandler and triggers one more fetch when it reaches zero;
 * signing, calling, image viewing and evaluation are handled in onClick.
 */
package com.norraren.sousoudaojia.fragment.runerrands.order;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.OrderInfoRequest2;
import com.norraren.sousoudaojia.request.SignOrderRequest;
import com.norraren.sousoudaojia.entity.OrderDetailsBean;
import com.norraren.sousoudaojia.fragment.runerrands.activity.RunOrderActivity;
import com.norraren.sousoudaojia.fragment.runerrands.activity.RunerrandsEvaluateActivity;
import com.norraren.sousoudaojia.fragment.userfragment.activity.LookBigImageActivity;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.util.image.ImageOptionsFactory;
import com.norraren.baseutils.view.CircleImageView;
import com.norraren.sousoudaojia.webview.WebviewPublic;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for its own views and as the HttpCallback for both requests it
 * sends; the RequestCode given to each request tells the replies apart in onRequestSuccess.
 */
public class OrderStateFragment extends Fragment implements View.OnClickListener, HttpCallback {
    private View rootView;
    /**
     * Holds the whole timeline; for status "5" it is hidden and cancelOrderLayout is shown in its
     * place.
     */
    ScrollView scrollView;
    private RelativeLayout cancelOrderLayout;
    private ImageView pointTwo;
    private ImageView pointThree;
    private ImageView pointFour;
    private ImageView pointFive;
    private TextView stateCommitTimeText;
    private TextView commitTimeText;
    private TextView cancelTimeText;
    private TextView waitTimeText;
    private TextView waitBuyTimeText;
    private TextView distribTimeText;
    private TextView signTimeText;
    /**
     * Connector lines between stages; showStatus colours each line #FF8903 once the stage it leads
     * to is reached and #CCCCCC while that stage is still ahead.
     */
    private View waitDownLine;
    private View waitBuyUpLine;
    private View waitBuyDownLine;
    private View distribUpLine;
    private View distribDownLine;
    private View signUpLine;
    /**
     * Stage labels; showStatus turns the current stage's label #FF8903, turns passed stages
     * #333333 and rewrites the label text of stages already completed.
     */
    private TextView waitStateText;
    private TextView buyStateText;
    private TextView distribStateText;
    private TextView signStateText;
    private TextView waitNumText;
    private TextView waitBuyTimeNum;
    private TextView distribTimeNum;
    private TextView signTimeNum;
    private RelativeLayout lookSmallTickLayout;
    private RelativeLayout clickSignLayout;
    private RelativeLayout runnerViewLayout;
    private CircleImageView headImage;
    private TextView nameText;
    private TextView numText;
    private ImageView phoneImage;
    /**
     * Per-stage on and off markers; for statuses "1" to "3" showStatus makes the current stage
     * show its on icon and later stages their off icon, and status "4" hides all of them.
     */
    private ImageView iconWaitOn;
    private ImageView iconWaitBuyOn;
    private ImageView iconWaitBuyOff;
    private ImageView iconDistribOn;
    private ImageView iconDistribOff;
    private ImageView iconSignOn;
    private ImageView iconSignOff;
    /**
     * Overlay and in-page dialog that parseOrderDetail shows together on a status change to "1" or
     * "2"; okButton hides both together.
     */
    private View grayView;
    private RelativeLayout dialogLayout;
    private TextView dialogTitle;
    private TextView dialogContent;
    private Button okButton;
    private Button evaluateButton;
    private RelativeLayout cancelTimeLayout;
    private TextView cancelCountdownText;
    /**
     * Set when the evaluate screen is opened, so that onResume refetches the order once the user
     * comes back; it is cleared before that fetch, so the refetch happens only once.
     */
    private boolean needRefresh;

    /**
     * Status last drawn. parseOrderDetail compares each reply against it to decide whether to
     * redraw. initViews overwrites this initial value with the activity's status, and blanking it
     * to an empty string forces the next reply to be redrawn.
     */
    private String orderStatus = "123";
    /**
     * small_image value last seen. A change in it alone also makes parseOrderDetail rebuild the
     * bean and redraw, so a newly sent image is picked up even when the status stays the same.
     */
    private String smallImageUrl = "12";
    /**
     * Remaining time of the auto-cancel countdown, split into whole minutes and seconds 0 to 59.
     * startCountdown sets both, and countdownHandler lowers them by one second per tick.
     */
    private long countdownMinutes = 0;
    private long countdownSeconds = 0;
    /**
     * Background timer that posts message 0 to countdownHandler about every 1020 ms; it is
     * cancelled when the countdown ends and in onDestroy.
     */
    private Timer countdownTimer;
    private TimerTask countdownTask;
    /**
     * Runs each countdown tick on the looper thread the handler was created on, because the
     * TimerTask runs on the Timer's own thread and must not touch views. Example starting at 1:00:
     * the minutes branch borrows a minute and shows " 00:59", later ticks show " 00:58" down to "
     * 00:00", and the tick after that shows " 00:00" again, refetches the order and stops the
     * timer.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // In the last minute the minutes part is always zero, so it is printed after a fixed "
            // 0" prefix.
            if (countdownMinutes == 0) {
                // Zero reached: the refetch lets whatever status the server now reports be drawn,
                // and the Timer is cancelled so that no further ticks arrive.
                if (countdownSeconds <= 0) {
                    cancelCountdownText.setText(" 00:00");
                    requestOrderDetail();
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                        countdownTimer = null;
                    }
                    if (countdownTask != null) {
                        countdownTask = null;
                    }
                } else {
                    // Seconds below 10 get a leading zero so that the display stays in mm:ss form,
                    // e.g. 0:9 prints " 00:09".
                    countdownSeconds = countdownSeconds - 1;
                    if (countdownSeconds >= 10) {
                        cancelCountdownText.setText(" 0" + countdownMinutes + ":" + countdownSeconds);
                    } else {
                        cancelCountdownText.setText(" 0" + countdownMinutes + ":0" + countdownSeconds);
                    }
                }
            } else {
                // Borrow a minute: 2:00 becomes 1:59 and shows as " 01:59"; minutes of 10 or more
                // are printed without the extra zero.
                if (countdownSeconds == 0) {
                    countdownSeconds = 59;
                    countdownMinutes = countdownMinutes - 1;
                    if (countdownMinutes >= 10) {
                        cancelCountdownText.setText(" " + countdownMinutes + ":" + countdownSeconds);
                    } else {
                        cancelCountdownText.setText(" 0" + countdownMinutes + ":" + countdownSeconds);
                    }
                } else {
                    // Minutes and seconds are zero-padded independently after the decrement, e.g.
                    // 12:06 becomes " 12:05" and 3:08 becomes " 03:07".
                    countdownSeconds = countdownSeconds - 1;
                    if (countdownSeconds >= 10) {
                        if (countdownMinutes >= 10) {
                            cancelCountdownText.setText(" " + countdownMinutes + ":" + countdownSeconds);
                        } else {
                            cancelCountdownText.setText(" 0" + countdownMinutes + ":" + countdownSeconds);
                        }
                    } else {
                        if (countdownMinutes >= 10) {
                            cancelCountdownText.setText(" " + countdownMinutes + ":0" + countdownSeconds);
                        } else {
                            cancelCountdownText.setText(" 0" + countdownMinutes + ":0" + countdownSeconds);
                        }
                    }
                }
            }
        }
    };
    /**
     * Lets startCountdown run only on the first showStatus("0"); later redraws of status "0" leave
     * the Timer that is already running alone instead of restarting it.
     */
    private boolean firstCountdown = true;

    /**
     * Current order. initViews takes it from the activity, and parseOrderDetail replaces it with a
     * fresh bean on every detected change. Every request, click handler and showStatus reads it,
     * so it must be set before any of them run.
     */
    OrderDetailsBean orderDetails;


    // what 1: refresh the elapsed time every second; what 2: poll the order detail every 5 seconds
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message re-posts itself, so a single sendEmptyMessage starts a loop that runs
            // until removeMessages is called. showStatus always removes before sending, so
            // repeated calls keep one loop of each kind.
            if (msg.what == 1) {
                // Nothing is refreshed for status "0", and an unrecognised value such as the empty
                // string set in onClick leaves the texts alone while the loop keeps running.
                if (!orderStatus.equals("0")) {
                    if (orderStatus.equals("1")) {
                        // Each stage measures from the timestamp at which it began: start_time for
                        // buying, buy_time for delivery and service_time for signing.
                        waitBuyTimeNum.setText("等待购买已耗时：" + RandomUtil.formatDuration(orderDetails.start_time, ""));
                    } else if (orderStatus.equals("2")) {
                        distribTimeNum.setText("等待配送已耗时：" + RandomUtil.formatDuration(orderDetails.buy_time, ""));
                    } else if (orderStatus.equals("3")) {
                        signTimeNum.setText("等待签收已耗时：" + RandomUtil.formatDuration(orderDetails.service_time, ""));
                    } else if (orderStatus.equals("4")) {

                    }
                }
                // Rescheduled after the update, so each interval is one second plus the time the
                // update took.
                sendEmptyMessageDelayed(1, 1000);
            } else if (msg.what == 2) {
                // Every poll goes through requestOrderDetail, which picks rob_id or order_id from
                // the bean's status.
                requestOrderDetail();
                sendEmptyMessageDelayed(2, 5000);
            }
        }
    };
    public ImageLoader imageLoader;
    public DisplayImageOptions displayOptions;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle saveInstanceState) {
        // Inflated without a parent, so layout parameters on the layout's root are not resolved
        // against the container.
        rootView = inflater.inflate(R.layout.fragment_order_state, null);
        // The loader must be ready before initViews runs, because initViews calls showStatus,
        // which loads the runner avatar for statuses "1" to "4".
        initImageLoader();
        initViews();
        return rootView;
    }

    private void initImageLoader() {
        // Process-wide singleton; displayImage only works once the global ImageLoader has been
        // initialised with a configuration.
        imageLoader = ImageLoader.getInstance();
        displayOptions = ImageOptionsFactory.getDisplayOptions();
    }

    private void initViews() {
        dialogLayout = (RelativeLayout) rootView.findViewById(R.id.dialog_rl);
        dialogTitle = (TextView) rootView.findViewById(R.id.dialog_title);
        dialogContent = (TextView) rootView.findViewById(R.id.dialog_content);
        okButton = (Button) rootView.findViewById(R.id.ok_btn);
        grayView = rootView.findViewById(R.id.gray_view);
        scrollView = (ScrollView) rootView.findViewById(R.id.order_state_scroll);
        cancelOrderLayout = (RelativeLayout) rootView.findViewById(R.id.cancle_order_rl);
        pointTwo = (ImageView) rootView.findViewById(R.id.point_order_state_two);
        pointThree = (ImageView) rootView.findViewById(R.id.point_order_state_three);
        pointFour = (ImageView) rootView.findViewById(R.id.point_order_state_four);
        pointFive = (ImageView) rootView.findViewById(R.id.point_order_state_five);
        stateCommitTimeText = (TextView) rootView.findViewById(R.id.order_state_commit_time);
        commitTimeText = (TextView) rootView.findViewById(R.id.order_commit_time);
        cancelTimeText = (TextView) rootView.findViewById(R.id.order_cancle_time);
        waitTimeText = (TextView) rootView.findViewById(R.id.order_state_wait_time);
        waitBuyTimeText = (TextView) rootView.findViewById(R.id.wait_buy_time);
        distribTimeText = (TextView) rootView.findViewById(R.id.distrib_time);
        signTimeText = (TextView) rootView.findViewById(R.id.sign_time);
        waitDownLine = rootView.findViewById(R.id.wait_down);
        waitBuyUpLine = rootView.findViewById(R.id.wait_buy_up);
        waitBuyDownLine = rootView.findViewById(R.id.wait_buy_down);
        distribUpLine = rootView.findViewById(R.id.state_distrib_up);
        distribDownLine = rootView.findViewById(R.id.distrib_down);
        signUpLine = rootView.findViewById(R.id.state_sign_up);
        waitStateText = (TextView) rootView.findViewById(R.id.order_state_wait_text);
        buyStateText = (TextView) rootView.findViewById(R.id.state_wait_buy_text);
        distribStateText = (TextView) rootView.findViewById(R.id.state_distrib_text);
        signStateText = (TextView) rootView.findViewById(R.id.state_sign_text);
        waitNumText = (TextView) rootView.findViewById(R.id.order_state_wait_num);
        waitBuyTimeNum = (TextView) rootView.findViewById(R.id.wait_buy_time_num);
        distribTimeNum = (TextView) rootView.findViewById(R.id.distrib_time_num);
        signTimeNum = (TextView) rootView.findViewById(R.id.sign_time_num);
        lookSmallTickLayout = (RelativeLayout) rootView.findViewById(R.id.look_small_tick);
        clickSignLayout = (RelativeLayout) rootView.findViewById(R.id.click_sign_rl);
        runnerViewLayout = (RelativeLayout) rootView.findViewById(R.id.runner_view_rl);
        headImage = (CircleImageView) rootView.findViewById(R.id.order_state_head);
        nameText = (TextView) rootView.findViewById(R.id.order_state_name);
        numText = (TextView) rootView.findViewById(R.id.order_state_num);
        phoneImage = (ImageView) rootView.findViewById(R.id.order_state_phone);
        iconWaitOn = (ImageView) rootView.findViewById(R.id.icon_wait_on);
        iconWaitBuyOn = (ImageView) rootView.findViewById(R.id.icon_wait_buy_on);
        iconWaitBuyOff = (ImageView) rootView.findViewById(R.id.icon_wait_buy_off);
        iconDistribOn = (ImageView) rootView.findViewById(R.id.icon_wait_distrib_on);
        iconDistribOff = (ImageView) rootView.findViewById(R.id.icon_wait_distrib_off);
        iconSignOn = (ImageView) rootView.findViewById(R.id.icon_wait_sign_on);
        iconSignOff = (ImageView) rootView.findViewById(R.id.icon_wait_sign_off);
        evaluateButton = (Button) rootView.findViewById(R.id.pingjia_btn_view);
        cancelCountdownText = (TextView) rootView.findViewById(R.id.text_time_cancel);
        cancelTimeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_text_time_cancel);
        // All clickable views route to onClick, which switches on the view id.
        runnerViewLayout.setOnClickListener(this);
        evaluateButton.setOnClickListener(this);
        phoneImage.setOnClickListener(this);
        lookSmallTickLayout.setOnClickListener(this);
        clickSignLayout.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // Casts the host to RunOrderActivity, so the fragment can only live in that activity. The
        // initial status comes from there, and showStatus draws it at once, which also starts the
        // timer loops.
        orderDetails = ((RunOrderActivity) getActivity()).getOrderDetails();
        orderStatus = orderDetails.status;
        showStatus(orderStatus);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before fetching so that a return from the evaluate screen triggers one refetch;
        // onClick has already blanked orderStatus and smallImageUrl, so that reply is always
        // redrawn.
        if (needRefresh) {
            needRefresh = false;
            requestOrderDetail();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the one used in onClick for CALL_PHONE. Only the first result is
        // checked because only one permission is requested, and a denial does nothing.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // ACTION_CALL dials straight away instead of opening the dialer, which is why
            // CALL_PHONE is needed; an empty driver_mobile shows a toast instead.
            if (!TextUtils.isEmpty(orderDetails.driver_mobile)) {
                Intent intent1 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderDetails.driver_mobile));
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
            } else {
                Toast.makeText(getActivity(), "没有可用联系方式", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.click_sign_rl:
                // On success, onRequestSuccess refetches the order, so the new state is drawn from
                // the server's reply rather than set locally.
                requestSignOrder();
                break;
            case R.id.look_small_tick:
                // The image viewer gets a one-element list holding small_image, or an empty list
                // when there is none.
                Intent intent = new Intent(getActivity(), LookBigImageActivity.class);
                intent.putExtra("position", 0);
                intent.putExtra("is_head", true);
                intent.putExtra("need_del", false);
                ArrayList<String> list = new ArrayList<>();
                if (!TextUtils.isEmpty(orderDetails.small_image)) {
                    list.add(orderDetails.small_image);
                }
                intent.putStringArrayListExtra("list", list);
                startActivity(intent);
                break;
            case R.id.ok_btn:
                // Dismisses the status-change dialog that parseOrderDetail showed.
                grayView.setVisibility(View.GONE);
                dialogLayout.setVisibility(View.GONE);
                break;
            case R.id.order_state_phone:
                // Without the permission, dialing waits for onRequestPermissionsResult, which
                // repeats the same dial step after a grant.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    if (!TextUtils.isEmpty(orderDetails.driver_mobile)) {
                        Intent intent1 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderDetails.driver_mobile));
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent1);
                    } else {
                        Toast.makeText(getActivity(), "没有可用联系方式", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.pingjia_btn_view:
                //is_show_comment 0 立即评价  1 查看评价
                if (orderDetails.is_show_comment.equals("0")) {
                    Intent intent1 = new Intent(getActivity(), RunerrandsEvaluateActivity.class);
                    intent1.putExtra("order_id", orderDetails.order_id);
                    startActivity(intent1);
                    // Marks the order for a refetch in onResume and blanks both caches, so
                    // parseOrderDetail redraws even if status and image are unchanged. showStatus
                    // can then relabel the evaluate button from the new is_show_comment.
                    needRefresh = true;
                    orderStatus = "";
                    smallImageUrl = "";
                } else if (orderDetails.is_show_comment.equals("1")) {
                    // Opens the comment page in the in-app web view, titled with the runner's
                    // name; nothing happens if no URL was sent.
                    if (!TextUtils.isEmpty(orderDetails.comment_url)) {
                        Intent intent2 = new Intent(getActivity(), WebviewPublic.class);
                        intent2.putExtra("url", orderDetails.comment_url);
                        intent2.putExtra("title", orderDetails.driver_name);
                        startActivity(intent2);
                    }
                }
                break;
            case R.id.runner_view_rl:
                // Tapping the runner row opens the same comment page as the view-evaluation
                // button, under the same empty-URL check.
                if (!TextUtils.isEmpty(orderDetails.comment_url)) {
                    Intent intent1 = new Intent(getActivity(), WebviewPublic.class);
                    intent1.putExtra("url", orderDetails.comment_url);
                    intent1.putExtra("title", orderDetails.driver_name);
                    startActivity(intent1);
                }
                break;
        }
    }

    private void requestSignOrder() {
        // Tagged with RequestCode.ORDER_SIGN so that onRequestSuccess can route the reply.
        SignOrderRequest signOrderRequest = new SignOrderRequest("https://www.errands.example/Frontserver/Runorder/sign_runorder",
                this, RequestCode.ORDER_SIGN, getActivity());
        signOrderRequest.setOrderId(orderDetails.order_id);
        signOrderRequest.execute();
    }

    public void requestOrderDetail() {
        OrderInfoRequest2 orderInfoRequest = new OrderInfoRequest2("https://www.errands.example/Frontserver/Run/get_order_info",
                this, RequestCode.ORDER_DETAIL_DATA, getActivity());
        // Uses the bean's status, not the orderStatus cache, so blanking the cache does not change
        // which id is sent: rob_id while the order still waits in "0", order_id afterwards.
        if (orderDetails.status.equals("0")) {
            orderInfoRequest.setRobId(orderDetails.rob_id);
        } else {
            orderInfoRequest.setOrderId(orderDetails.order_id);
        }
        orderInfoRequest.execute();

    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        // Detail replies are parsed. A successful sign reply is not read and only triggers a fresh
        // detail fetch.
        if (requestCode.equals(RequestCode.ORDER_DETAIL_DATA)) {
            parseOrderDetail(result);
        } else if (requestCode.equals(RequestCode.ORDER_SIGN)) {
            requestOrderDetail();
        }
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {

    }

    private void parseOrderDetail(String result) {
        try {
            // Expects the order fields under a "data" object. A reply without it throws
            // JSONException, which is printed and leaves the screen unchanged.
            JSONObject msg = new JSONObject(result);
            JSONObject detailJb = msg.getJSONObject("data");
            // Compares against the current bean's status, so the dialog appears only on a change
            // into "1" or "2", e.g. a poll returning "1" while the bean still holds "0".
            if (!orderDetails.status.equals(detailJb.optString("status"))) {
                if ("1".equals(detailJb.optString("status"))) {
                    dialogTitle.setText("您的订单配送员已接单，");
                    dialogContent.setText("稍后请根据小票核对商品");
                    grayView.setVisibility(View.VISIBLE);
                    dialogLayout.setVisibility(View.VISIBLE);
                } else if ("2".equals(detailJb.optString("status"))) {
                    dialogTitle.setText("跑腿小哥已购买商品，");
                    dialogContent.setText("请收到商品后再进行签收");
                    grayView.setVisibility(View.VISIBLE);
                    dialogLayout.setVisibility(View.VISIBLE);
                }
            }
            // Redraws only on change: if both status and small_image equal the cached values, the
            // poll is ignored. Example: cached "2" with image A and a reply of "2" with image B
            // rebuilds the bean and runs showStatus("2") again.
            if (!orderStatus.equals(detailJb.optString("status")) || !smallImageUrl.equals(detailJb.optString("small_image"))) {
                // A new bean replaces the activity's one, and only the keys read below are copied.
                // optString yields an empty string for any missing key.
                orderDetails = new OrderDetailsBean();
                orderDetails.start_time = detailJb.optString("start_time");
                orderDetails.order_id = detailJb.optString("order_id");
                orderDetails.order_sn = detailJb.optString("order_sn");
                orderDetails.total_fee = detailJb.optString("total_fee");
                orderDetails.fee = detailJb.optString("fee");
                orderDetails.type = detailJb.optString("type");
                orderDetails.buy_address = detailJb.optString("buy_address");
                orderDetails.detail_address = detailJb.optString("detail_address");
                orderDetails.blongitude = detailJb.optString("blongitude");
                orderDetails.pay_time = detailJb.optString("pay_time");
                orderDetails.pay_status = detailJb.optString("pay_status");
                orderDetails.blatitude = detailJb.optString("blatitude");
                orderDetails.pay_type = detailJb.optString("pay_type");
                // Updates the bean and the cache in one step, so the next poll compares against
                // this reply.
                orderStatus = orderDetails.status = detailJb.optString("status");
                smallImageUrl = orderDetails.small_image = detailJb.optString("small_image");
                orderDetails.big_image = detailJb.optString("big_image");
                orderDetails.pay_balance = detailJb.optString("pay_balance");
                orderDetails.pay_recovery = detailJb.optString("pay_recovery");
                orderDetails.run_fee = detailJb.optString("run_fee");
                orderDetails.buy_time = detailJb.optString("buy_time");
                orderDetails.service_time = detailJb.optString("service_time");
                orderDetails.ftime = detailJb.optString("ftime");
                orderDetails.voiceret = detailJb.optString("voiceret");
                orderDetails.voicepath = detailJb.optString("voicepath");
                orderDetails.address = detailJb.optString("address");
                orderDetails.latitude = detailJb.optString("latitude");
                orderDetails.longitude = detailJb.optString("longitude");
                orderDetails.end_time = detailJb.optString("end_time");
                orderDetails.rob_id = detailJb.optString("rob_id");
                orderDetails.stime = detailJb.optString("stime");
                orderDetails.driver_longitude = detailJb.optString("driver_longitude");
                orderDetails.driver_latitude = detailJb.optString("driver_latitude");
                orderDetails.driver_mobile = detailJb.optString("driver_mobile");
                orderDetails.driver_name = detailJb.optString("driver_name");
                orderDetails.driver_avatar = detailJb.optString("driver_avatar");
                orderDetails.driver_count = detailJb.optString("driver_count");
                orderDetails.is_show_comment = detailJb.optString("is_show_comment");
                orderDetails.comment_url = detailJb.optString("comment_url");
                orderDetails.colse_order_time = detailJb.optString("colse_order_time");
                // Redraws after every field is set, because showStatus reads timestamps, runner
                // details and is_show_comment from the bean.
                showStatus(orderDetails.status);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //开启计时器
    private void startCountdown() {
        // Cleared first, so even a parse failure below prevents any later attempt from showStatus.
        firstCountdown = false;
        Date date1 = new Date();
        // Now is formatted and parsed back with the same second-precision pattern used for
        // pay_time, so the difference comes out in whole seconds.
        String nowDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date1);
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // pay_time is a Unix time in seconds, since formatTime multiplies by 1000. A zero
            // value makes formatTime return an empty string, which the parse below rejects and the
            // catch swallows.
            String createDate = formatTime("yyyy-MM-dd HH:mm:ss", Long.parseLong(orderDetails.pay_time));
            Date nowTime = df.parse(nowDate);
            Date createTime = df.parse(createDate);
            long cha = nowTime.getTime() - createTime.getTime();
            long second = cha / 1000;
            // Remaining seconds equal colse_order_time in minutes converted to seconds, minus the
            // seconds since payment, floored at zero. Example: "15" and a payment 130 s ago give
            // 900 - 130 = 770, which is 12 minutes 50 seconds.
            long countTime = Math.max(0, 60 * Long.parseLong(orderDetails.colse_order_time) - second);
            countdownMinutes = countTime / 60;
            countdownSeconds = countTime % 60;
            cancelCountdownText.setText(" " + countdownMinutes + ":" + countdownSeconds);
            // The task only posts message 0; every state change happens in countdownHandler on its
            // thread.
            countdownTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 0;
                    countdownHandler.sendMessage(message);
                }
            };
            // Any earlier Timer is cancelled before a new one is created, so that two timers never
            // tick the same fields.
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
            countdownTimer = new Timer();
            // The first tick fires at once, so the display drops by one second straight away, e.g.
            // 12:50 shows " 12:49". With countTime 0, that first tick already ends the countdown
            // and refetches.
            countdownTimer.schedule(countdownTask, 0, 1020);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats a Unix time given in seconds with the given pattern in the default time zone; a
     * stamp of 0 returns an empty string instead of a 1970 date.
     */
    public static String formatTime(String format, long stamp) {
        if (stamp == 0) {
            return "";
        }
        DateFormat formatter = new SimpleDateFormat(format);
        String time = formatter.format(new Date(stamp * 1000L));
        return time;
    }

    /**
     * Paints the timeline for one status: lines up to the reached stage turn #FF8903 and later
     * ones stay #CCCCCC. Statuses "0" to "3" restart both timer loops, and "4" and "5" stop them.
     * Any other value, including an empty string, draws nothing.
     */
    private void showStatus(String status) {
        switch (status) {
            case "0":
                //等待接单
                timerHandler.removeMessages(1);
                timerHandler.removeMessages(2);
                timerHandler.sendEmptyMessage(1);
                timerHandler.sendEmptyMessage(2);
                waitDownLine.setBackgroundColor(Color.parseColor("#CCCCCC"));
                waitBuyUpLine.setBackgroundColor(Color.parseColor("#CCCCCC"));
                waitBuyDownLine.setBackgroundColor(Color.parseColor("#CCCCCC"));
                distribUpLine.setBackgroundColor(Color.parseColor("#CCCCCC"));
                distribDownLine.setBackgroundColor(Color.parseColor("#CCCCCC"));
                signUpLine.setBackgroundColor(Color.parseColor("#CCCCCC"));
                iconWaitBuyOff.setVisibility(View.VISIBLE);
                iconDistribOff.setVisibility(View.VISIBLE);
                iconSignOff.setVisibility(View.VISIBLE);
                waitStateText.setTextColor(Color.parseColor("#FF8903"));
                // Timestamps are Unix-second strings, and Long.parseLong throws
                // NumberFormatException on an empty or non-numeric value, so each field read for
                // the status being drawn must be present.
                stateCommitTimeText.setText(RandomUtil.formatTimestamp(Long.parseLong(orderDetails.stime)));
                // Tells the user that the order will be cancelled and refunded to the balance if
                // nobody accepts it within colse_order_time minutes; the same value sets the
                // countdown length.
                waitNumText.setText("正在等待跑腿小哥接单，若" + orderDetails.colse_order_time + "分钟无人接单，系统会自动取消订单并退款到余额中");
                // The countdown starts only on the first draw of this status; see firstCountdown.
                if (firstCountdown) {
                    startCountdown();
                }
                break;
            case "1":
                //已接单
                timerHandler.removeMessages(1);
                timerHandler.removeMessages(2);
                timerHandler.sendEmptyMessage(1);
                timerHandler.sendEmptyMessage(2);
                waitDownLine.setBackgroundColor(Color.parseColor("#FF8903"));
                waitBuyUpLine.setBackgroundColor(Color.parseColor("#FF8903"));
                waitBuyDownLine.setBackgroundColor(Color.parseColor("#CCCCCC"));
                distribUpLine.setBackgroundColor(Color.parseColor("#CCCCCC"));
                distribDownLine.setBackgroundColor(Color.parseColor("#CCCCCC"));
                signUpLine.setBackgroundColor(Color.parseColor("#CCCCCC"));
                iconWaitOn.setVisibility(View.GONE);
                iconWaitBuyOn.setVisibility(View.VISIBLE);
                iconDistribOff.setVisibility(View.VISIBLE);
                iconSignOff.setVisibility(View.VISIBLE);
                iconWaitBuyOff.setVisibility(View.GONE);
                iconDistribOn.setVisibility(View.GONE);
                iconSignOn.setVisibility(View.GONE);
                // The cancel countdown row is hidden once a runner has accepted, and stays hidden
                // for every later status.
                cancelTimeLayout.setVisibility(View.GONE);
                waitStateText.setTextColor(Color.parseColor("#333333"));
                buyStateText.setTextColor(Color.parseColor("#FF8903"));
                stateCommitTimeText.setText(RandomUtil.formatTimestamp(Long.parseLong(orderDetails.stime)));
                waitTimeText.setText(RandomUtil.formatTimestamp(Long.parseLong(orderDetails.start_time)));
                waitStateText.setText("接单成功");
                // The accept duration runs from stime, shown as the submit time, to start_time,
                // shown as the accept time.
                waitNumText.setText("接单耗时：" + RandomUtil.formatDuration(orderDetails.stime, orderDetails.start_time));
                runnerViewLayout.setVisibility(View.VISIBLE);
                // Loads the runner avatar into the round image view using the shared display
                // options.
                imageLoader.displayImage(orderDetails.driver_avatar, headImage, displayOptions);
                nameText.setText("跑腿配送员：" + orderDetails.driver_name);
                numText.setText("已配送订单：" + orderDetails.driver_count);
                ((RunOrderActivity)getActivity()).updateOrderStatus(orderDetails.status);
                break;
            case "2":
                //已购买
                timerHandler.removeMessages(1);
                timerHandler.removeMessages(2);
                timerHandler.sendEmptyMessage(1);
                timerHandler.sendEmptyMessage(2);
                waitDownLine.setBackgroundColor(Color.parseColor("#FF8903"));
                waitBuyUpLine.setBackgroundColor(Color.parseColor("#FF8903"));
                waitBuyDownLine.setBackgroundColor(Color.parseColor("#FF8903"));
                distribUpLine.setBackgroundColor(Color.parseColor("#FF8903"));
                distribDownLine.setBackgroundColor(Color.parseColor("#CCCCCC"));
                signUpLine.setBackgroundColor(Color.parseColor("#CCCCCC"));
                iconDistribOn.setVisibility(View.VISIBLE);
                iconWaitOn.setVisibility(View.GONE);
                iconWaitBuyOn.setVisibility(View.GONE);
                iconDistribOff.setVisibility(View.GONE);
                iconSignOff.setVisibility(View.VISIBLE);
                iconWaitBuyOff.setVisibility(View.GONE);
                iconSignOn.setVisibility(View.GONE);
                cancelTimeLayout.setVisibility(View.GONE);
                waitStateText.setTextColor(Color.parseColor("#333333"));
                buyStateText.setTextColor(Color.parseColor("#333333"));
                distribStateText.setTextColor(Color.parseColor("#FF8903"));
                stateCommitTimeText.setText(RandomUtil.formatTimestamp(Long.parseLong(orderDetails.stime)));
                waitTimeText.setText(RandomUtil.formatTimestamp(Long.parseLong(orderDetails.start_time)));
                // Each completed stage shows its own timestamp and the duration from the previous
                // stage's timestamp, here start_time to buy_time for buying.
                waitBuyTimeText.setText(RandomUtil.formatTimestamp(Long.parseLong(orderDetails.buy_time)));
                waitStateText.setText("接单成功");
                buyStateText.setText("已购买");
                waitNumText.setText("接单耗时：" + RandomUtil.formatDuration(orderDetails.stime, orderDetails.start_time));
                waitBuyTimeNum.setText("购买耗时：" + RandomUtil.formatDuration(orderDetails.start_time, orderDetails.buy_time));
                runnerViewLayout.setVisibility(View.VISIBLE);
                imageLoader.displayImage(orderDetails.driver_avatar, headImage, displayOptions);
                nameText.setText("跑腿配送员：" + orderDetails.driver_name);
                numText.setText("已配送订单：" + orderDetails.driver_count);
                // The small-image row appears from this status onward.
                lookSmallTickLayout.setVisibility(View.VISIBLE);
                ((RunOrderActivity)getActivity()).updateOrderStatus(orderDetails.status);
                break;
            case "3":
                //配送完成
                timerHandler.removeMessages(1);
                timerHandler.removeMessages(2);
                timerHandler.sendEmptyMessage(1);
                timerHandler.sendEmptyMessage(2);
                waitDownLine.setBackgroundColor(Color.parseColor("#FF8903"));
                waitBuyUpLine.setBackgroundColor(Color.parseColor("#FF8903"));
                waitBuyDownLine.setBackgroundColor(Color.parseColor("#FF8903"));
                distribUpLine.setBackgroundColor(Color.parseColor("#FF8903"));
                distribDownLine.setBackgroundColor(Color.parseColor("#FF8903"));
                signUpLine.setBackgroundColor(Color.parseColor("#FF8903"));
                iconDistribOn.setVisibility(View.GONE);
                iconWaitOn.setVisibility(View.GONE);
                iconWaitBuyOn.setVisibility(View.GONE);
                iconDistribOff.setVisibility(View.GONE);
                iconSignOff.setVisibility(View.GONE);
                iconWaitBuyOff.setVisibility(View.GONE);
                iconSignOn.setVisibility(View.VISIBLE);
                cancelTimeLayout.setVisibility(View.GONE);
                waitStateText.setTextColor(Color.parseColor("#333333"));
                buyStateText.setTextColor(Color.parseColor("#333333"));
                distribStateText.setTextColor(Color.parseColor("#333333"));
                signStateText.setTextColor(Color.parseColor("#FF8903"));
                stateCommitTimeText.setText(RandomUtil.formatTimestamp(Long.parseLong(orderDetails.stime)));
                waitTimeText.setText(RandomUtil.formatTimestamp(Long.parseLong(orderDetails.start_time)));
                waitBuyTimeText.setText(RandomUtil.formatTimestamp(Long.parseLong(orderDetails.buy_time)));
                distribTimeText.setText(RandomUtil.formatTimestamp(Long.parseLong(orderDetails.service_time)));
                waitStateText.setText("接单成功");
                buyStateText.setText("已购买");
                distribStateText.setText("配送完成");
                waitNumText.setText("接单耗时：" + RandomUtil.formatDuration(orderDetails.stime, orderDetails.start_time));
                waitBuyTimeNum.setText("购买耗时：" + RandomUtil.formatDuration(orderDetails.start_time, orderDetails.buy_time));
                distribTimeNum.setText(
                        "配送耗时：" + RandomUtil.formatDuration(orderDetails.buy_time, orderDetails.service_time));
                runnerViewLayout.setVisibility(View.VISIBLE);
                imageLoader.displayImage(orderDetails.driver_avatar, headImage, displayOptions);
                nameText.setText("跑腿配送员：" + orderDetails.driver_name);
                numText.setText("已配送订单：" + orderDetails.driver_count);
                lookSmallTickLayout.setVisibility(View.VISIBLE);
                // Signing is offered only in status "3"; status "4" hides it again.
                clickSignLayout.setVisibility(View.VISIBLE);
                ((RunOrderActivity)getActivity()).updateOrderStatus(orderDetails.status);
                break;
            case "4":
                //已签收
                timerHandler.removeMessages(1);
                timerHandler.removeMessages(2);
                waitDownLine.setBackgroundColor(Color.parseColor("#FF8903"));
                waitBuyUpLine.setBackgroundColor(Color.parseColor("#FF8903"));
                waitBuyDownLine.setBackgroundColor(Color.parseColor("#FF8903"));
                distribUpLine.setBackgroundColor(Color.parseColor("#FF8903"));
                distribDownLine.setBackgroundColor(Color.parseColor("#FF8903"));
                signUpLine.setBackgroundColor(Color.parseColor("#FF8903"));
                iconDistribOn.setVisibility(View.GONE);
                iconWaitOn.setVisibility(View.GONE);
                iconWaitBuyOn.setVisibility(View.GONE);
                iconDistribOff.setVisibility(View.GONE);
                iconSignOff.setVisibility(View.GONE);
                iconWaitBuyOff.setVisibility(View.GONE);
                iconSignOn.setVisibility(View.GONE);
                cancelTimeLayout.setVisibility(View.GONE);
                waitStateText.setTextColor(Color.parseColor("#333333"));
                buyStateText.setTextColor(Color.parseColor("#333333"));
                distribStateText.setTextColor(Color.parseColor("#333333"));
                signStateText.setTextColor(Color.parseColor("#333333"));
                // Status "4" fills the timestamps and durations only when start_time is present,
                // while the runner row and evaluate button are drawn either way.
                if (null != orderDetails && !TextUtils.isEmpty(orderDetails.start_time)) {
                    stateCommitTimeText.setText(RandomUtil.formatTimestamp(Long.parseLong(orderDetails.stime)));
                    waitTimeText.setText(RandomUtil.formatTimestamp(Long.parseLong(orderDetails.start_time)));
                    waitBuyTimeText.setText(RandomUtil.formatTimestamp(Long.parseLong(orderDetails.buy_time)));
                    distribTimeText.setText(RandomUtil.formatTimestamp(Long.parseLong(orderDetails.service_time)));
                    signTimeText.setText(RandomUtil.formatTimestamp(Long.parseLong(orderDetails.end_time)));
                }
                // The signing duration row is made visible only in this status.
                signTimeNum.setVisibility(View.VISIBLE);
                waitStateText.setText("接单成功");
                buyStateText.setText("已购买");
                distribStateText.setText("配送完成");
                signStateText.setText("已签收");
                if (null != orderDetails && !TextUtils.isEmpty(orderDetails.start_time)) {
                    waitNumText.setText("接单耗时：" + RandomUtil.formatDuration(orderDetails.stime, orderDetails.start_time));
                    waitBuyTimeNum.setText("购买耗时：" + RandomUtil.formatDuration(orderDetails.start_time, orderDetails.buy_time));
                    distribTimeNum.setText(
                            "配送耗时：" + RandomUtil.formatDuration(orderDetails.buy_time, orderDetails.service_time));
                    signTimeNum.setText(
                            "签收耗时：" + RandomUtil.formatDuration(orderDetails.service_time, orderDetails.end_time));
                }
                clickSignLayout.setVisibility(View.GONE);
                lookSmallTickLayout.setVisibility(View.VISIBLE);
                runnerViewLayout.setVisibility(View.VISIBLE);
                imageLoader.displayImage(orderDetails.driver_avatar, headImage, displayOptions);
                nameText.setText("跑腿配送员：" + orderDetails.driver_name);
                numText.setText("已配送订单：" + orderDetails.driver_count);
                ((RunOrderActivity)getActivity()).updateOrderStatus(orderDetails.status);
                evaluateButton.setVisibility(View.VISIBLE);
                //is_show_comment 0 立即评价  1 查看评价
                if (orderDetails.is_show_comment.equals("0")) {
                    evaluateButton.setText("立即评价");
                } else if (orderDetails.is_show_comment.equals("1")) {
                    evaluateButton.setText("查看评价");
                }
                break;
            case "5":
                //已取消
                timerHandler.removeMessages(1);
                timerHandler.removeMessages(2);
                // A cancelled order replaces the whole timeline with the cancel layout, which
                // shows the submit time from stime and the cancel time from ftime.
                scrollView.setVisibility(View.GONE);
                cancelOrderLayout.setVisibility(View.VISIBLE);
                commitTimeText.setText(RandomUtil.formatTimestamp(Long.parseLong(orderDetails.stime)));
                cancelTimeText.setText(RandomUtil.formatTimestamp(Long.parseLong(orderDetails.ftime)));
                ((RunOrderActivity)getActivity()).updateOrderStatus(orderDetails.status);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops both self-repeating loops and the countdown; otherwise they would keep
        // rescheduling and sending requests after the fragment is destroyed.
        timerHandler.removeMessages(1);
        timerHandler.removeMessages(2);
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        // Drops a tick that the Timer may already have posted before it was cancelled.
        countdownHandler.removeMessages(0);
    }
}
