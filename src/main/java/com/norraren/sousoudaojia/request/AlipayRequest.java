/*
 * Carries three strings for an Alipay order: amount, amountReal and additional. On prepareParams
 * it adds them to the inherited requestParams as amount, amount_real and additional, each
 * encrypted with CryptoUtils.encrypt and then passed to CryptoUtils2.base64Encode. The
 * package-visible fields are filled through setters, and whatever they hold when prepareParams
 * runs is what gets sent.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

/**
 * 类描述：支付宝订单
 * params
 * amount
 * amount_real
 * additional
 */
public class AlipayRequest extends HttpConstants {


    String amount;

    String amountReal;

    public AlipayRequest(String route, HttpCallback callback, RequestCode code, Context context) {
        super(route, callback, code, context);
    }


    String additional;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAmountReal(String amountReal) {
        this.amountReal = amountReal;
    }

    public void setAdditional(String additional) {
        this.additional = additional;
    }

    @Override
    public void prepareParams() {
        try {

            requestParams.addBodyParameter("amount", CryptoUtils2.base64Encode(CryptoUtils.encrypt(amount)));
            // The camel-case field amountReal goes out under the snake-case key amount_real.
            requestParams.addBodyParameter("amount_real", CryptoUtils2.base64Encode(CryptoUtils.encrypt(amountReal)));
            requestParams.addBodyParameter("additional", CryptoUtils2.base64Encode(CryptoUtils.encrypt(additional)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
