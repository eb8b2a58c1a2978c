/*
 * Runs a payment through the Alipay SDK and reports the outcome to a registered callback.
 * buildOrderInfo assembles the quoted key="value" order string, and signOrder and getSignType
 * supply the signature parts. The caller passes the finished payInfo to pay3. pay3 runs the
 * blocking PayTask.pay call on a new thread and hands the raw result string to handler as a
 * MSG_PAY message. The status parsing and the listener calls then happen on the thread that
 * created the handler, so the listener must be set before a result arrives.
 */
package com.norraren.sousoudaojia.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.norraren.sousoudaojia.util.phoneclass.PayResult;
import com.norraren.sousoudaojia.util.phoneclass.RsaSigner;

public class AliPayHelper {

    private Context context;
    private Activity activity;
    private boolean showResult = true;
    private AliPayCallback listener;
    private String orderInfo;
    /**
     * Message kinds handled by handler: MSG_PAY carries the raw pay result string, and MSG_CHECK
     * carries a value that is only shown in a toast.
     */
    private static final int MSG_PAY = 1;
    private static final int MSG_CHECK = 2;

    public AliPayHelper(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void setShowResult(boolean b) {
        showResult = b;
    }

    public void setOrderInfo(String info) {
        orderInfo = info;
    }

    public void setPayResultListener(AliPayCallback listener) {
        this.listener = listener;
    }

    public void pay3(final String payInfo, String courseName, String courseIntro, String price, String partnerId, String sellerId, String outTradeNo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // The pay call blocks this worker thread until the SDK returns its result string,
                // which is why it runs off the calling thread.
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = MSG_PAY;
                msg.obj = result;
                // Sending through handler moves the result back to the handler's thread, where
                // toasts and listener callbacks can touch the UI.
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The result status picks the callback: "9000" onPaySuccess, "8000" only a toast, "6001"
     * onPayCancel, anything else onPayFailed.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY:
                    // PayResult parses the raw string, and only its result status is used below to
                    // choose the branch.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        listener.onPaySuccess();
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // This branch shows a toast and calls no listener method, so the
                            // caller gets no callback for this result.
                            Toast.makeText(context, "\u652f\u4ed8\u7ed3\u679c\u786e\u8ba4\u4e2d", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "6001")){
                            listener.onPayCancel();
                        }else {
                            listener.onPayFailed();
                        }
                    }
                    break;
                case MSG_CHECK:
                    // The obj of a check message is appended to a fixed prefix and shown as a
                    // short toast.
                    Toast.makeText(context, "\u68c0\u67e5\u7ed3\u679c\u4e3a\uff1a" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * One of these methods is called per MSG_PAY message, except for the status that only shows a
     * toast.
     */
    public interface AliPayCallback {
        public void onPaySuccess();

        public void onPayFailed();

        public void onPayCancel();
    }

    /**
     * Delegates signing of content with privateKey to RsaSigner and returns its result unchanged.
     */
    public String signOrder(String content, String privateKey) {
        return RsaSigner.sign(content, privateKey);
    }


    /**
     * Each value is wrapped in double quotes and joined with "&" as it stands, with no escaping.
     * For example, partnerId "P1" and gkid "S1" start the string as partner="P1"&seller_id="S1".
     */
    public String buildOrderInfo(String subject, String body, String total_fee, String partnerId, String gkid, String orderId, String notify_url, String unablePay) {
        String orderInfo = "partner=" + "\"" + partnerId + "\"";
        orderInfo += "&seller_id=" + "\"" + gkid + "\"";
        orderInfo += "&out_trade_no=" + "\"" + orderId + "\"";
        orderInfo += "&subject=" + "\"" + subject + "\"";
        orderInfo += "&body=" + "\"" + body + "\"";
        orderInfo += "&total_fee=" + "\"" + total_fee + "\"";
        orderInfo += "&notify_url=" + "\"" + notify_url + "\"";
        // TextUtils.isEmpty treats null as empty, so disable_pay_channels is added only for a
        // non-null, non-empty value.
        if (!TextUtils.isEmpty(unablePay)) {
            orderInfo += "&disable_pay_channels=" + "\"" + unablePay + "\"";
        }
        // These fixed fields are always appended after the caller's fields, in this order.
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        orderInfo += "&payment_type=\"1\"";
        orderInfo += "&_input_charset=\"utf-8\"";
        orderInfo += "&it_b_pay=\"30m\"";
        orderInfo += "&return_url=\"m.alipay.com\"";
        return orderInfo;
    }

    /**
     * Returns the sign type pair in the same key="value" form that the order fields use.
     */
    public String getSignType() {

        return "sign_type=\"RSA\"";
    }
}
