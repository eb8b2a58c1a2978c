package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's PayTask (billing, not served): no payment can be made, so every payment
 * answers unpaid, with the status of a payment the user cancelled. Only a test may make it answer
 * paid, through {@link #setPaidForTest}.
 */
public class PayTask {

    /** The status of a cancelled payment. */
    public static final String STATUS_CANCELLED = "6001";
    /** The status of a completed payment. */
    public static final String STATUS_PAID = "9000";

    private static volatile boolean paidForTest;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: makes the following payments answer paid (true) or unpaid (false). */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /** The result as "resultStatus={..};memo={..};result={..}". */
    public String pay(String orderInfo, boolean showLoading) {
        Map<String, String> result = payV2(orderInfo, showLoading);
        return "resultStatus={" + result.get("resultStatus") + "};memo={" + result.get("memo")
                + "};result={" + result.get("result") + "}";
    }

    /** The result as a map with the keys resultStatus, memo and result. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        if (paidForTest) {
            result.put("resultStatus", STATUS_PAID);
            result.put("memo", "");
            result.put("result", "");
        } else {
            result.put("resultStatus", STATUS_CANCELLED);
            result.put("memo", "payment not available");
            result.put("result", "");
        }
        return result;
    }
}
