/*
 * Sends a request with an empty body and the fixed code RequestCode.TALK_CANCLE_TALK_USERINFO,
 * ignoring the caller's requestCode.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;

public class TalkCancelRequest extends HttpConstants {


    public TalkCancelRequest(String absoluteURL, HttpCallback callback, RequestCode requestCode, Context from) {
        super(absoluteURL, callback, RequestCode.TALK_CANCLE_TALK_USERINFO, from);
    }

    /**
     * No body parameters are added, so whatever the request carries comes from the base class and
     * the URL.
     */
    @Override
    public void prepareParams() {

    }
}
