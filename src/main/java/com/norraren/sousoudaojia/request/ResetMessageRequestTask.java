/*
 * Adds no body parameters. The constructor ignores its code argument and always passes
 * RequestCode.USER_GET_RESET_MESSAGE to HttpConstants, along with the given URL, callback and
 * context.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;

public class ResetMessageRequestTask extends HttpConstants {
    public ResetMessageRequestTask(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, RequestCode.USER_GET_RESET_MESSAGE, context);
    }

    @Override
    public void prepareParams() {

    }
}
