/*
 * prepareParams is empty, so this request adds no body parameters of its own beyond what the
 * constructor arguments set.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;

public class SignInStateRequest extends HttpConstants {
    public SignInStateRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    @Override
    public void prepareParams() {

    }
}
