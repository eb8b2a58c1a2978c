/*
 * Runs a payment through the Alipay SDK's PayTask and reports the outcome through a PayCallback.
 * pay2 runs the blocking pay call on a new thread and wraps the returned string in a MSG_PAY
 * message for the handler. The handler parses the result status on the thread that built this
 * helper and picks the callback. The callback must be set before a result arrives, because the
 * handler calls it without a null check.
 */
package com.norraren.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.norraren.sousoudaojia.util.phoneclass.PayResult;

public class AliPayHelper {

    private static final int MSG_PAY = 1;
    private static final int MSG_CHECK_RESULT = 2;

    private static final String RESULT_SUCCESS = "9000";
    private static final String RESULT_CONFIRMING = "8000";
    private static final String RESULT_CANCELLED = "6001";

    private Context context;
    private Activity activity;
    private PayCallback payCallback;

    public interface PayCallback {
        void onSuccess();
        void onFailure();
        void onCancel();
    }

    /**
     * A Handler made without a Looper binds to the Looper of the constructing thread, so this
     * helper must be built on a thread that has one, usually the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY:
                    PayResult payResult = new PayResult((String) msg.obj);

                    payResult.parseResult();

                    String resultInfo = payResult.getResultStatus();
                    // RESULT_SUCCESS calls onSuccess and RESULT_CANCELLED calls onCancel.
                    // RESULT_CONFIRMING only shows a toast and calls no callback. Any other
                    // status, including null, calls onFailure.
                    if (TextUtils.equals(resultInfo, RESULT_SUCCESS)) {
                        payCallback.onSuccess();
                    } else if (TextUtils.equals(resultInfo, RESULT_CONFIRMING)) {
                        Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultInfo, RESULT_CANCELLED)) {
                        payCallback.onCancel();
                    } else {
                        payCallback.onFailure();
                    }
                    break;
                case MSG_CHECK_RESULT:
                    Toast.makeText(context, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    public AliPayHelper(Context ctx, Activity activity) {
        context = ctx;
        this.activity = activity;
    }

    public void setPayCallback(PayCallback payCallback) {
        this.payCallback = payCallback;
    }

    /**
     * pay 方法
     *
     */
    public void pay2(final String payInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                final String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = MSG_PAY;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
