/*
 * A request with no body parameters of its own, always created with
 * RequestCode.INTEGRAL_SHARE_INTEGRAL.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;

public class IntegralShareRequest extends HttpConstants {
    public IntegralShareRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        // The requestCode argument is not forwarded; the fixed code is passed in its place.
        super(url, callback, RequestCode.INTEGRAL_SHARE_INTEGRAL, context);
    }

    @Override
    public void prepareParams() {

    }
}
