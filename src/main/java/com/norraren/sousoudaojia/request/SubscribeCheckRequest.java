/*
 * prepareParams is empty, so this request adds no body parameters of its own; only the url,
 * callback and requestCode passed in shape it.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;

public class SubscribeCheckRequest extends HttpConstants {
    public SubscribeCheckRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    @Override
    public void prepareParams() {

    }
}
