/*
 * A general request type that passes its constructor arguments straight to HttpConstants and
 * leaves prepareParams empty, so it adds nothing to the request body.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;

public class NetRequestTask extends HttpConstants {
    public NetRequestTask(String url, HttpCallback callback, RequestCode requestCode, Context mContext) {
        super(url, callback, requestCode, mContext);
    }

    @Override
    public void prepareParams() {

    }
}
