/*
 * Fetches the withdrawal list with an empty body, since prepareParams adds nothing to
 * requestParams. The code argument the caller passes to the constructor is ignored.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;

/**
 * 类描述：提现列表，请求码固定为 WITHDRAWALS_LIS
 */
public class WithdrawalsListRequestTask extends HttpConstants {
    public WithdrawalsListRequestTask(String route, HttpCallback callback, RequestCode code, Context context) {
        super(route, callback, RequestCode.WITHDRAWALS_LIS, context);
    }

    @Override
    public void prepareParams() {
    }

}
