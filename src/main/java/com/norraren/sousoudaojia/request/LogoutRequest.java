/*
 * Request with no settable fields whose prepareParams is empty, so it adds no body parameters and
 * passes only path, callback, code and context to the superclass.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;

public class LogoutRequest extends HttpConstants {
    public LogoutRequest(String path, HttpCallback callback, RequestCode code, Context context) {
        super(path, callback, code, context);
    }

    @Override
    public void prepareParams() {
    }
}
