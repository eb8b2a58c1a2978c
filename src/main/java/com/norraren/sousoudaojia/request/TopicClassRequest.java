/*
 * Request on the HttpConstants base whose prepareParams adds nothing, so the request is defined
 * only by the URL, callback and request code passed to the constructor.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;

public class TopicClassRequest extends HttpConstants {

    public TopicClassRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    @Override
    public void prepareParams() {

    }
}
