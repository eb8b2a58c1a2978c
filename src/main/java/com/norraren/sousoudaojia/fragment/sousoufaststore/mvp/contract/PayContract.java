/*
 * Payment calls keyed by order id; none return values, so every outcome comes back through the
 * inherited HttpCallback methods.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

import com.norraren.httpmodule.callback.HttpCallback;

/**
 * 支付 Contract
 */
public interface PayContract extends HttpCallback {
    void loadPayMethods();
    void loadPayStatus(String orderId);
    void submitPayment(String orderId, String payType);
    void submitPaymentWithDelay(String orderId, String payType, int delaySeconds);
    void cancelPayment(String orderId);
    void queryPayment(String orderId, String payType);
    void queryPaymentWithRetry(String orderId, String payType, int maxRetries);
    void confirmPayment(String orderId, String payType);
    /**
     * refundMoney is a String, not a number, so any formatting is left to the caller.
     */
    void refundPayment(String orderId, String refundMoney);
}
