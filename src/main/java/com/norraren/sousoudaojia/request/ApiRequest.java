/*
 * Wraps a url, callback, request code and context in an HttpConstants request that adds no body
 * fields of its own.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;

public class ApiRequest extends HttpConstants {
    public ApiRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    /**
     * Empty: nothing is added to requestParams here.
     */
    @Override
    public void prepareParams() {

    }
}
