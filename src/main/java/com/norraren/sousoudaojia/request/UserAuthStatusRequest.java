package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;

/**
 * Asks for the user's real-name status (/Frontserver/User/user_auth_status); the user is known by the
 * token the base class adds, so it puts no parameters of its own.
 */
public class UserAuthStatusRequest extends BaseHttpRequest {

    public UserAuthStatusRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    @Override
    public void prepare() {

    }
}
