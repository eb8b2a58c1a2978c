/*
 * Request on the HttpConstants base whose prepareParams adds no body parameters, so the URL,
 * callback and request code passed to the constructor are all that set it apart.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;

public class EmptyRequest extends HttpConstants {

    public EmptyRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    @Override
    public void prepareParams() {

    }
}
