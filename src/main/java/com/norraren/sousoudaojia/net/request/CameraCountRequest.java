package com.norraren.sousoudaojia.net.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;

/**
 * Asks how many cameras of each kind the user has bound. Callers set nothing: the request sends
 * only what every request carries.
 */
public class CameraCountRequest extends HttpConstants {

    public CameraCountRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    @Override
    public void prepareParams() {
    }
}
