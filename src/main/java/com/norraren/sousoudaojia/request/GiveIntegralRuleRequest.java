package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;

/**
 * Asks for the recharge bonus rules; it sends only the parameters every request carries.
 */
public class GiveIntegralRuleRequest extends HttpConstants {
    public GiveIntegralRuleRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    @Override
    public void prepareParams() {
    }
}
