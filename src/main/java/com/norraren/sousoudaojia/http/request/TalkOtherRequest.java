package com.norraren.sousoudaojia.http.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;

/**
 * A request to the friend-chat (talk other) API that carries no parameters of its own.
 */
public class TalkOtherRequest extends HttpConstants {

    public TalkOtherRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    @Override
    public void prepareParams() {
    }
}
