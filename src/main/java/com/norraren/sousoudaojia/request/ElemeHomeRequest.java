package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;

/**
 * Asks for the Eleme promotion page (/Sougroup/Active/get_elm_home); it puts no parameters of its
 * own, the user is known by the token the base class adds.
 */
public class ElemeHomeRequest extends BaseHttpRequest {

    public ElemeHomeRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    @Override
    public void prepare() {

    }
}
