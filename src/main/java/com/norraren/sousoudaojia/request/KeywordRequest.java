/*
 * A request with no parameters of its own: it extends BaseHttpRequest and overrides prepare with
 * an empty body, so it adds nothing to requestParams.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;

public class KeywordRequest extends BaseHttpRequest {


    public KeywordRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    @Override
    public void prepare() {
    }
}
