/*
 * Submits a payment. The pay type and pay info strings, set by their setters, are each encrypted
 * with CryptoUtils.encrypt, passed to CryptoUtils2.base64Encode and added to the inherited
 * requestParams as pay_type and pay_info. The constructor passes route, callback, code and context
 * on to HttpConstants unchanged.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

/**
 * 类描述：支付
 */
public class WebpayTotalPayRequest extends HttpConstants {

    String payType;

    /**
     * @param payType：支付方式
     */
    public void setPayType(String payType) {
        this.payType = payType;
    }


    String payInfo;

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public WebpayTotalPayRequest(String route, HttpCallback callback, RequestCode code, Context context) {
        super(route, callback, code, context);
    }

    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("pay_type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(payType)));
            // pay_info follows pay_type in the same try block, so an exception on the line above
            // means it is never added.
            requestParams.addBodyParameter("pay_info", CryptoUtils2.base64Encode(CryptoUtils.encrypt(payInfo)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
