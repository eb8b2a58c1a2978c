/*
 * prepareParams is empty, so this class adds no body parameters, and the URL, callback, request
 * code and context go directly to HttpConstants. A token string can be stored through setToken.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;

public class TokenRequest extends HttpConstants {
    String token;

    public void setToken(String token) {
        this.token = token;
    }

    public TokenRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    @Override
    public void prepareParams() {
    }
}
