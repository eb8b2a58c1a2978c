/*
 * Creates a WeChat payment order. amount is encrypted with CryptoUtils.encrypt, passed to
 * CryptoUtils2.base64Encode and added to the inherited requestParams. type is added as the raw
 * string the caller set.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

/**
 * 类描述：微信支付订单
 * params
 * type	类型（不加密）
 * amount	金额
 */
public class WxPayRequest extends HttpConstants {

    String type;

    public WxPayRequest(String route, HttpCallback callback, RequestCode code, Context context) {
        super(route, callback, code, context);
    }


    String amount;

    public void setType(String type) {
        this.type = type;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }


    @Override
    public void prepareParams() {
        try {
            // Unlike WxPayRechargeRequest, which encrypts both of its fields, this request sends
            // type exactly as set.
            requestParams.addBodyParameter("type", type);
            requestParams.addBodyParameter("amount", CryptoUtils2.base64Encode(CryptoUtils.encrypt(amount)));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
