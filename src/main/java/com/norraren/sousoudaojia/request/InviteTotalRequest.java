package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;

public class InviteTotalRequest extends HttpConstants {

    public InviteTotalRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    /**
     * Puts nothing into requestParams; only the constructor arguments configure this request.
     */
    @Override
    public void prepareParams() {
    }
}
