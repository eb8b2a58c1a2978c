/*
 * Sends a single amount. The money string given to setMoney is encrypted with CryptoUtils.encrypt,
 * passed to CryptoUtils2.base64Encode and added to the inherited requestParams under money.
 * Because it is a string, the amount reaches the body in whatever format the caller wrote it.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

/**
 * 类描述：上传金额
 */
public class MoneyRequest extends HttpConstants {



    private String money;

    public MoneyRequest(String route, HttpCallback callback, RequestCode code, Context context) {
        super(route, callback, code, context);
    }

    public void setMoney(String money) {
        this.money = money;
    }


    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("money", CryptoUtils2.base64Encode(CryptoUtils.encrypt(money)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
