/*
 * Builds the body for a request carrying an order ID, a time and a money amount. Callers fill the
 * three fields through the setters before prepareParams runs. prepareParams passes each value
 * through CryptoUtils.encrypt and then CryptoUtils2.base64Encode, and adds the result to the
 * inherited requestParams.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class ChatPaidRequest extends HttpConstants {

    /** 订单ID */
    private String orderId;
    /** 时间 */
    private String countTime;
    /** 钱数 */
    private String countMoney;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setCountTime(String countTime) {
        this.countTime = countTime;
    }

    public void setCountMoney(String countMoney) {
        this.countMoney = countMoney;
    }

    public ChatPaidRequest(String baseUrl, HttpCallback successLisener, RequestCode requestCode, Context context) {
        super(baseUrl, successLisener, requestCode, context);
    }

    @Override
    public void prepareParams() {
        // Keys are added in the order order_id, count_time, count_money. If any step throws, the
        // stack trace is printed, the keys after it are skipped, and the method returns normally.
        try {
            requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
            requestParams.addBodyParameter("count_time", CryptoUtils2.base64Encode(CryptoUtils.encrypt(countTime)));
            requestParams.addBodyParameter("count_money", CryptoUtils2.base64Encode(CryptoUtils.encrypt(countMoney)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
