/*
 * Builds a withdrawal request from a password and an amount. Both pass through CryptoUtils.encrypt
 * and then CryptoUtils2.base64Encode before being added to requestParams.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils2;
import com.norraren.sousoudaojia.util.CryptoUtils;

public class WithdrawRequest extends HttpConstants {
    /**
     * money is kept as a string and sent as given. No format or range check happens here.
     */
    private String password, money;

    public WithdrawRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    @Override
    public void prepareParams() {
        try {
            // password is added first, so if its transform throws, money is never added. The
            // exception is only printed.
            requestParams.addBodyParameter("password", CryptoUtils2.base64Encode(CryptoUtils.encrypt(password)));
            requestParams.addBodyParameter("money", CryptoUtils2.base64Encode(CryptoUtils.encrypt(money)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
