/*
 * Builds a wallet balance request that adds no body parameters of its own.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;

public class MoneyBalanceRequest extends HttpConstants {
    String value;
    public MoneyBalanceRequest(String url, HttpCallback callback, RequestCode requestCode, Context mContext) {
        // The requestCode argument is not forwarded; the superclass always receives
        // RequestCode.WALLT_MONEY_BALANCE.
        super(url, callback, RequestCode.WALLT_MONEY_BALANCE, mContext);
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void prepareParams() {
    }
}
