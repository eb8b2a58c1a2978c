/*
 * Wraps a request with no body parameters. The constructor passes its arguments unchanged to
 * HttpConstants, and prepareParams adds nothing.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;

public class OrderNowRequest extends HttpConstants {

    /**
     * 无需额外参数的接口请求
     */
    public OrderNowRequest(String baseUrl, HttpCallback successLisener, RequestCode requestCode, Context context) {
        super(baseUrl,successLisener,requestCode,context);
    }

    @Override
    public void prepareParams() {

    }
}
