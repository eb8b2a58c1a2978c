/*
 * Builds the body of a WeChat recharge call. amount and type, set through the setters, are each
 * run through CryptoUtils.encrypt and CryptoUtils2.base64Encode and added to the inherited
 * requestParams under the same names. The constructor hands route, callback, code and context
 * unchanged to HttpConstants.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

/**
 * 类描述：微信充值
 * 参数	说明
 * type	类型
 * amount	金额
 */
public class WxPayRechargeRequest extends HttpConstants {


    public WxPayRechargeRequest(String route, HttpCallback callback, RequestCode code, Context context) {
        super(route, callback, code, context);
    }

    private String amount;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    private String type;

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void prepareParams() {
        try {
            // amount is added before type, so an exception from this line also leaves type out of
            // the body.
            requestParams.addBodyParameter("amount", CryptoUtils2.base64Encode(CryptoUtils.encrypt(amount)));
            requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
