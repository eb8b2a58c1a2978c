/*
 * Request on the BaseHttpRequest base, whose hook is prepare rather than prepareParams; the
 * override adds nothing to requestParams, so only the constructor arguments distinguish it.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;

public class EmptyStoreRequest extends BaseHttpRequest {

    public EmptyStoreRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    @Override
    public void prepare() {

    }
}
