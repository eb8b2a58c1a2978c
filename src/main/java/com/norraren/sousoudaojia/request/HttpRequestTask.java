/*
 * Request that adds no body parameters of its own: prepareParams is empty. It therefore carries
 * only what requestParams already holds from the HttpConstants base, under the request code the
 * caller passes.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;

public class HttpRequestTask extends HttpConstants {

    public HttpRequestTask(String host, HttpCallback callback, RequestCode api, Context context) {
        super(host, callback, api, context);
    }

    @Override
    public void prepareParams() {

    }
}
