/*
 * Shows a store order's progress as a timeline that fills in stage by stage, or a separate
 * cancelled panel, from status data that is polled from the server every ten seconds. startPolling
 * posts pollRunnable on mainHandler, and each run calls requestOrderStatus. The response comes
 * back through onRequestSuccess to parseOrderData, which stores every field and then calls the
 * show methods for each stage up to the current one. While the order waits for a store to accept
 * it, a Timer-driven countdown runs on countdownHandler, and when it reaches zero it asks for the
 * status again. The contact numbers are kept in static fields, so every instance and any outside
 * reader see the values from the latest response.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.baseutils.base.BaseLazyFragment;
import com.norraren.sousoudaojia.request.NetRequest;
import com.norraren.sousoudaojia.util.RandomUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets its views from the base class's findView, and receives network results through the
 * HttpCallback methods.
 */
public class FastStoreOrderStatusFragment extends BaseLazyFragment implements HttpCallback {

    /**
     * These four are static, so they are shared across instances and overwritten by each parsed
     * response; the click handlers read them when tapped, not when the text was set.
     */
    public static String driverMobile = "";
    public static String cancelOrderTime = "";
    public static String storeMobile = "";
    public static String driverName = "";
    private RelativeLayout cancelOrderLayout;
    private TextView orderCommitTime;
    private TextView orderCancelTime;
    private TextView orderCancelHint;
    private ScrollView orderStateScroll;
    private TextView orderAlreadyCancelText;
    private TextView successCommitText;
    private TextView orderStateCommitTime;
    private TextView successCommitHint;
    private View commitDownView;
    private RelativeLayout orderStateWaitLayout;
    private View waitUpView;
    private TextView orderStateWaitText;
    private TextView orderStateWaitTime;
    private TextView paySuccessHint;
    private RelativeLayout rlTextTimeCancel;
    private TextView textTimeCancel;
    private View waitDownView;
    private RelativeLayout stateWaitBuyLayout;
    private View waitOrderUpView;
    private TextView stateWaitBuyText;
    private TextView waitBuyTimeNum;
    private TextView businessPhoneText;
    private View waitBuyDownView;
    private RelativeLayout stateDistribLayout;
    private View stateDistribUpView;
    private TextView stateDistribText;
    private TextView distribTimeNum;
    private TextView distribTime;
    private View distribDownView;
    private RelativeLayout stateSignLayout;
    private View stateSignUpView;
    private TextView stateSignText;
    private TextView signTimeText;
    // data
    private String orderId = "";
    /**
     * Raw strings copied from the last response. optString leaves a missing key as an empty
     * string. The time fields are expected to be epoch seconds in decimal, because the show
     * methods pass them to Long.parseLong.
     */
    private String orderSn = "";
    private String payTime = "";
    private String mobile = "";
    private String consignee = "";
    private String address = "";
    private String orderStatus = "";
    private String addTime = "";
    private String confirmTime = "";
    private String sendStartTime = "";
    private String sendEndTime = "";
    private String signTimeStr = "";
    private String confuseTime = "";
    private String remainTime = "";
    /**
     * A new request object is built for every poll; this field only keeps the most recent one.
     */
    private NetRequest orderStatusRequest;
    /**
     * Must be set before the first response arrives, because parseOrderData calls it on every
     * response that has a data object.
     */
    private OrderStatusCallback statusCallback;

    public void setStatusCallback(OrderStatusCallback callback) {
        this.statusCallback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.faststoreorderstatus_fragment;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
    }

    /**
     * Sets the order to query until the first response replaces it with the server's order_id.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    protected void initViews() {
        cancelOrderLayout = (RelativeLayout) findView(R.id.cancle_order_rl);
        orderCommitTime = (TextView) findView(R.id.order_commit_time);
        orderCancelTime = (TextView) findView(R.id.order_cancle_time);
        orderCancelHint = (TextView) findView(R.id.order_cancle_hint);
        orderStateScroll = (ScrollView) findView(R.id.order_state_scroll);
        orderAlreadyCancelText = (TextView) findView(R.id.order_already_cancle_tv);
        successCommitText = (TextView) findView(R.id.success_commit_tv);
        orderStateCommitTime = (TextView) findView(R.id.order_state_commit_time);
        successCommitHint = (TextView) findView(R.id.success_commit_hint_tv);
        commitDownView = findView(R.id.commit_down);
        rlTextTimeCancel = (RelativeLayout) findView(R.id.rl_text_time_cancel);
        orderStateWaitLayout = (RelativeLayout) findView(R.id.order_state_wait_rl);
        waitUpView = findView(R.id.wait_up);
        orderStateWaitText = (TextView) findView(R.id.order_state_wait_text);
        orderStateWaitTime = (TextView) findView(R.id.order_state_wait_time);
        paySuccessHint = (TextView) findView(R.id.pay_sucess_hint_tv);
        textTimeCancel = (TextView) findView(R.id.text_time_cancel);
        waitDownView = findView(R.id.wait_down);
        stateWaitBuyLayout = (RelativeLayout) findView(R.id.state_wait_buy_rl);
        waitOrderUpView = findView(R.id.wait_order_up);
        stateWaitBuyText = (TextView) findView(R.id.state_wait_buy_text);
        waitBuyTimeNum = (TextView) findView(R.id.wait_buy_time_num);
        businessPhoneText = (TextView) findView(R.id.business_phone_tv);
        waitBuyDownView = findView(R.id.wait_buy_down);
        stateDistribLayout = (RelativeLayout) findView(R.id.state_distrib_rl);
        stateDistribUpView = findView(R.id.state_distrib_up);
        stateDistribText = (TextView) findView(R.id.state_distrib_text);
        distribTimeNum = (TextView) findView(R.id.distrib_time_num);
        distribTime = (TextView) findView(R.id.distrib_time);
        distribDownView = findView(R.id.distrib_down);
        stateSignLayout = (RelativeLayout) findView(R.id.state_sign_rl);
        stateSignUpView = findView(R.id.state_sign_up);
        stateSignText = (TextView) findView(R.id.state_sign_text);
        signTimeText = (TextView) findView(R.id.sign_time);
    }

    @Override
    public void onClick(View v) {
        // The business_phone_tv view gets this fragment as its listener only in showWaitBuyState,
        // and the tap dials driverMobile as it stands at that moment.
        if (v.getId() == R.id.business_phone_tv) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + driverMobile)));
        }
    }

    /**
     * Removing any pending run first keeps repeated calls from starting a second polling chain;
     * the first request goes out after 200 ms.
     */
    public void startPolling() {
        mainHandler.removeCallbacks(pollRunnable);
        mainHandler.postDelayed(pollRunnable, 200);
    }

    /**
     * Removes only the queued poll; a request already sent still delivers its result.
     */
    public void stopPolling() {
        mainHandler.removeCallbacks(pollRunnable);
    }

    /**
     * Created without a Looper, so it is bound to the thread that constructs the fragment, and
     * pollRunnable runs there.
     */
    Handler mainHandler = new Handler();
    Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            requestOrderStatus();
            // Reschedules itself after each request, so polling keeps going every 10000 ms until
            // stopPolling removes it.
            mainHandler.postDelayed(this, 10000);
        }
    };

    private void requestOrderStatus() {
        // Skips the request while the fragment has no activity, because NetRequest needs one as
        // its context.
        if (getActivity() != null) {
            orderStatusRequest = new NetRequest("https://www.shop-api.example/Soustore/Userorder/store_order_status", this,
                    RequestCode.USERGOODS_GET_ORDER_STATUS, getActivity());
            orderStatusRequest.setOrderId(orderId);
            orderStatusRequest.execute();
        }
    }

    /**
     * A failed request only closes the loading dialog; the next poll tries again.
     */
    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        if (RequestCode.USERGOODS_GET_ORDER_STATUS.equals(requestCode)) {
            parseOrderData(result);
        }
    }

    /**
     * Invalid JSON is logged and dropped, and a response without a data object changes nothing.
     * The status code picks how many stages to show: 2, for example, runs the paid, waiting and
     * wait-buy steps in that order. Statuses outside 0–6 and 8 update the fields and the callback
     * but no views.
     */
    private void parseOrderData(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject == null) {
                return;
            }
            orderId = dataObject.optString("order_id");
            orderSn = dataObject.optString("order_sn");
            payTime = dataObject.optString("pay_time");
            mobile = dataObject.optString("mobile");
            consignee = dataObject.optString("consignee");
            address = dataObject.optString("address");
            orderStatus = dataObject.optString("order_status");
            addTime = dataObject.optString("add_time");
            confirmTime = dataObject.optString("confirm_time");
            sendStartTime = dataObject.optString("send_start_time");
            sendEndTime = dataObject.optString("send_end_time");
            signTimeStr = dataObject.optString("sign_time");
            confuseTime = dataObject.optString("confuse_time");
            remainTime = dataObject.optString("remain_time");
            storeMobile = dataObject.optString("store_mobile");
            driverMobile = dataObject.optString("driver_mobile");
            driverName = dataObject.optString("driver_name");
            cancelOrderTime = dataObject.optString("cancel_order_time");
            String deliveryDesc = dataObject.optString("delivery_desc");
            // The host is notified before any view changes, with the raw status and delivery
            // description.
            statusCallback.onDeliveryStatusChanged(orderStatus, deliveryDesc);
            // 设置订单状态
            if ("0".equals(orderStatus)) {  //待支付
                showPaidState();
            } else if ("1".equals(orderStatus)) { //待接单
                showPaidState();
                showWaitingState(true);
            } else if ("2".equals(orderStatus)) {
                showPaidState();
                showWaitingState(false);
                showWaitBuyState();
            } else if ("3".equals(orderStatus)) {
                // Statuses 3 and 4 both relabel the wait-buy stage as delivery complete before
                // drawing the later stages.
                stateWaitBuyText.setText("配送完成");
                showPaidState();
                showWaitingState(false);
                showWaitBuyState();
                showDistribState();
            } else if ("4".equals(orderStatus)) {  //已完成
                stateWaitBuyText.setText("配送完成");
                showPaidState();
                showWaitingState(false);
                showWaitBuyState();
                showDistribState();
                showSignState();
            } else if ("5".equals(orderStatus) || "6".equals(orderStatus) || "8".equals(orderStatus)) {  //已取消
                showCancelState();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Base stage for every non-cancelled status. It hides the waiting row, so later stages must
     * call showWaitingState after this to show it again. The hint shows remainTime as minutes left
     * to pay.
     */
    @SuppressLint("SetTextI18n")
    private void showPaidState() {
        cancelOrderLayout.setVisibility(View.GONE);
        orderStateScroll.setVisibility(View.VISIBLE);
        orderStateWaitLayout.setVisibility(View.GONE);
        orderAlreadyCancelText.setTextColor(Color.parseColor("#333333"));
        successCommitText.setTextColor(Color.parseColor("#ff8903"));
        // addTime must parse as a long; an empty or non-numeric value throws
        // NumberFormatException, which the JSONException handler in parseOrderData does not catch.
        orderStateCommitTime.setText(RandomUtil.formatDateTime(Long.parseLong(addTime)));
        successCommitHint.setVisibility(View.VISIBLE);
        successCommitHint.setText("请在" + remainTime + "分钟内完成支付");
    }


    /**
     * With true, used for status 1, it builds the tappable waiting hint and may start the
     * countdown. With false, used for later statuses, it hides the hint and the countdown row but
     * keeps the pay time showing.
     */
    private void showWaitingState(boolean showPaidSuccess) {
        cancelOrderLayout.setVisibility(View.GONE);
        successCommitHint.setVisibility(View.GONE);
        orderStateScroll.setVisibility(View.VISIBLE);
        commitDownView.setVisibility(View.VISIBLE);
        orderStateWaitLayout.setVisibility(View.VISIBLE);
        paySuccessHint.setVisibility(View.VISIBLE);
        waitUpView.setVisibility(View.VISIBLE);
        successCommitText.setTextColor(Color.parseColor("#333333"));
        orderStateWaitText.setTextColor(Color.parseColor("#ff8903"));
        orderStateWaitTime.setText(RandomUtil.formatDateTime(Long.parseLong(payTime)));
        // A transparent highlight keeps the text from flashing a coloured block when the phone
        // span is tapped.
        paySuccessHint.setHighlightColor(getResources().getColor(android.R.color.transparent));
        if (showPaidSuccess) {
            // The prefix before storeMobile is exactly 14 characters, which is where the span
            // offsets below begin.
            String provide_time = "正在等待商家接单，商家电话：" + storeMobile + "，若" + cancelOrderTime + "分钟内无人配送，系统会自动取消订单并退款到余额中。";
            // 全角转半角
            provide_time = toHalfWidth(provide_time);
            SpannableString spannableString = new SpannableString(provide_time);
            // 商家电话部分可点击拨号，取消时间标红
            int phoneEnd = 14 + storeMobile.length();
            // With an empty store number phoneEnd equals 14, so no clickable span is added, and
            // the red range starts right after the fixed prefix.
            if (storeMobile.length() > 0) {
                spannableString.setSpan(new PhoneClickSpan(dialListener), 14, phoneEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The red range starts two characters after the phone, past "，若"; the end grows with the
            // length of cancelOrderTime.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333A")), phoneEnd + 2, cancelOrderTime.length() + phoneEnd + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            paySuccessHint.setText(spannableString);
            paySuccessHint.setMovementMethod(LinkMovementMethod.getInstance());
            // Polls repeat every 10 seconds while the status stays 1, and this flag lets only the
            // first one start the timer.
            if (firstCountdown) {
                startCountdown();
            }
        } else {
            paySuccessHint.setVisibility(View.GONE);
            textTimeCancel.setVisibility(View.GONE);
            rlTextTimeCancel.setVisibility(View.GONE);
        }
    }

    /**
     * Elapsed time is the gap between now and payTime at one-second resolution. Example:
     * cancelOrderTime "15" with 120 s since payment gives 900 − 120 = 780 s, so 13 minutes 0
     * seconds. Any exception, such as payTime "0" making formatTime return an unparsable "",
     * resets firstCountdown so the next poll tries again.
     */
    private void startCountdown() {
        // Cleared before the work so that a later poll cannot start a second countdown while this
        // one runs.
        firstCountdown = false;
        Date curDate = new Date();
        String curTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(curDate);
        String payTime2 = formatTime(
                "yyyy-MM-dd HH:mm:ss", Long.parseLong(payTime));
        DateFormat df = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {
            Date begin = df.parse(curTime);
            Date end = df.parse(payTime2);
            long between = (begin.getTime() - end.getTime()) / 1000;
            // 除以1000是为了转换成秒
            long time = Math.max(0, Long.parseLong(cancelOrderTime) * 60 - between);
            remainMinutes = time / 60;
            remainSeconds = time % 60;
            textTimeCancel.setText(" " + remainMinutes + ":" + remainSeconds);
            // Timer threads cannot touch views, so each tick only posts a message and the handler
            // updates the text on its own thread.
            countdownTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 0;
                    countdownHandler.sendMessage(message);
                }
            };
            // Cancels any earlier timer so that only one ticks into the shared remainMinutes and
            // remainSeconds.
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
            countdownTimer = new Timer();
            // The first tick fires at once and then about every 1.02 s, and each tick takes one
            // second off the display.
            countdownTimer.schedule(countdownTask, 0, 1020);
        } catch (Exception e) {
            firstCountdown = true;
            e.printStackTrace();
        }
    }

    /**
     * Timer, task and remaining time are shared by startCountdown, countdownHandler and onDestroy.
     */
    private Timer countdownTimer;
    private TimerTask countdownTask;
    private long remainMinutes = 0l;
    private long remainSeconds = 0l;
    /**
     * Each message takes one second off the display, borrowing a minute when the seconds reach
     * zero, and pads minutes and seconds to two digits. Example: 13:00 becomes 12:59, and 0:01
     * becomes 00:00 on the next tick.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // At zero minutes and zero seconds it shows 00:00, asks the server once for the new
            // status and stops the timer, so no further ticks arrive.
            if (remainMinutes == 0l) {
                if (remainSeconds <= 0) {
                    textTimeCancel.setText(" " + "00:00");
                    requestOrderStatus();
                    // 取消消息
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                        countdownTimer = null;
                    }
                    if (countdownTask != null) {
                        countdownTask = null;
                    }
                } else {
                    remainSeconds = remainSeconds - 1;
                    if (remainSeconds >= 10) {
                        textTimeCancel.setText(" " + "0" + remainMinutes + ":"
                                + remainSeconds);
                    } else {
                        textTimeCancel.setText(" " + "0" + remainMinutes + ":0"
                                + remainSeconds);
                    }
                }
            } else if (remainSeconds == 0l) {
                remainSeconds = 59;
                remainMinutes = remainMinutes - 1;
                if (remainMinutes >= 10) {
                    textTimeCancel.setText(" " + remainMinutes + ":"
                            + remainSeconds);
                } else {
                    textTimeCancel.setText(" " + "0" + remainMinutes + ":"
                            + remainSeconds);
                }
            } else {
                remainSeconds = remainSeconds - 1;
                if (remainSeconds >= 10) {
                    if (remainMinutes >= 10) {
                        textTimeCancel.setText(" " + remainMinutes + ":"
                                + remainSeconds);
                    } else {
                        textTimeCancel.setText(" " + "0" + remainMinutes + ":"
                                + remainSeconds);
                    }
                } else {
                    if (remainMinutes >= 10) {
                        textTimeCancel.setText(" " + remainMinutes + ":0"
                                + remainSeconds);
                    } else {
                        textTimeCancel.setText(" " + "0" + remainMinutes + ":0"
                                + remainSeconds);
                    }
                }
            }
        }

    };
    /**
     * True until a countdown has started, and set back to true by startCountdown when its setup
     * throws.
     */
    private boolean firstCountdown = true;

    /**
     * milliseconds is actually epoch seconds, multiplied by 1000 below; zero returns an empty
     * string instead of a 1970 date.
     */
    public static String formatTime(String pattern, long milliseconds) {
        if (milliseconds == 0) {
            return "";
        }
        java.text.DateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date(milliseconds * 1000));
    }

    /**
     * Shows the wait-buy stage with the driver's number in orange and makes that line dial
     * driverMobile when tapped.
     */
    private void showWaitBuyState() {
        stateWaitBuyLayout.setVisibility(View.VISIBLE);
        waitOrderUpView.setVisibility(View.VISIBLE);
        waitDownView.setVisibility(View.VISIBLE);
        paySuccessHint.setVisibility(View.GONE);
        orderStateWaitText.setTextColor(Color.parseColor("#333333"));
        stateWaitBuyText.setTextColor(Color.parseColor("#ff8903"));
        Log.e("x3", "driver_mobile" + driverMobile);
        businessPhoneText.setText(Html.fromHtml("<font color='#999999'>配送员电话：</font><font color='#ff8903'>" +
                "" + driverMobile + "</font>"));
        businessPhoneText.setOnClickListener(this);
    }

    /**
     * Marks delivery as the current stage and shows sendEndTime as its time, which must be numeric
     * epoch seconds.
     */
    private void showDistribState() {
        waitBuyDownView.setVisibility(View.VISIBLE);
        stateDistribLayout.setVisibility(View.VISIBLE);
        stateDistribUpView.setVisibility(View.VISIBLE);
        paySuccessHint.setVisibility(View.GONE);
        waitBuyTimeNum.setVisibility(View.GONE);
        stateWaitBuyText.setTextColor(Color.parseColor("#333333"));
        stateDistribText.setTextColor(Color.parseColor("#ff8903"));
        distribTime.setText(RandomUtil.formatDateTime(Long.parseLong(sendEndTime)));
    }

    /**
     * Final stage for status 4; signTimeStr must hold numeric epoch seconds.
     */
    private void showSignState() {
        distribTimeNum.setVisibility(View.GONE);
        distribDownView.setVisibility(View.VISIBLE);
        stateSignLayout.setVisibility(View.VISIBLE);
        stateSignUpView.setVisibility(View.VISIBLE);
        stateDistribText.setTextColor(Color.parseColor("#333333"));
        stateSignText.setTextColor(Color.parseColor("#ff8903"));
        signTimeText.setText(RandomUtil.formatDateTime(Long.parseLong(signTimeStr)));
    }

    /**
     * Swaps the timeline for the cancelled panel. confuseTime is shown as the cancel time, and
     * both it and addTime must parse as longs.
     */
    private void showCancelState() {
        cancelOrderLayout.setVisibility(View.VISIBLE);
        orderStateScroll.setVisibility(View.GONE);
        orderCommitTime.setText(RandomUtil.formatDateTime(Long.parseLong(addTime)));
        orderCancelTime.setText(RandomUtil.formatDateTime(Long.parseLong(confuseTime)));
        orderAlreadyCancelText.setTextColor(Color.parseColor("#ff8903"));
        if ("5".equals(orderStatus)) {
            orderCancelHint.setText("用户取消");
        } else if ("6".equals(orderStatus)) {
            orderCancelHint.setText("商家取消");
        } else if ("8".equals(orderStatus)) {
            orderCancelHint.setText("订单超时取消");
        }
    }


    /**
     * Converts each character in place and keeps the length, which the span offsets in
     * showWaitingState depend on.
     */
    public static String toHalfWidth(String str) {
        char[] c = str.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288, the full-width space, becomes an ordinary space (32).
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Full-width forms in this range shift down by 65248 into ASCII. For example, the
            // full-width colon 65306 becomes 58, the ASCII ':'.
            if (c[i] > 65280 && c[i] < 65375) // 全角字符转半角
            {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * Used through PhoneClickSpan, and dials storeMobile as it stands at tap time.
     */
    private View.OnClickListener dialListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + storeMobile));
            startActivity(intent);
        }

    };

    /**
     * A clickable span that hands taps to the given listener. Taps reach it only because
     * paySuccessHint uses LinkMovementMethod.
     */
    class PhoneClickSpan extends ClickableSpan {
        private final View.OnClickListener listener;

        public PhoneClickSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        /**
         * Replaces the default link drawing without calling super, so the number shows in the
         * orange colour resource and without the default underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.orange));
        }
    }

    /**
     * Stops the countdown timer so no more ticks are posted after the fragment is gone. Polling is
     * not touched here and stays controlled by stopPolling.
     */
    @Override
    public void onDestroy() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask = null;
        }
        remainMinutes = -1l;
        remainSeconds = -1l;
        super.onDestroy();
    }

    /**
     * Lets the host react to each response's raw status code and delivery description.
     */
    public interface OrderStatusCallback {
        void onDeliveryStatusChanged(String orderStatus, String deliveryDesc);
    }

}
