/*
 * A request with no parameters of its own: prepareParams is overridden with an empty body, so this
 * class adds nothing to requestParams beyond what the HttpConstants base holds.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;

public class InviteInfoRequest extends HttpConstants {
    public InviteInfoRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    @Override
    public void prepareParams() {

    }
}
