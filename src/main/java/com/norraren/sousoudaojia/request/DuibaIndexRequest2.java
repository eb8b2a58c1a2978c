/*
 * Creates an HttpConstants request with no body fields of its own and a request code fixed by the
 * constructor.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;

public class DuibaIndexRequest2 extends HttpConstants {
    /**
     * The requestCode argument is not passed on; super always receives RequestCode.DUIBAINDEX.
     */
    public DuibaIndexRequest2(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, RequestCode.DUIBAINDEX, context);
    }

    @Override
    public void prepareParams() {

    }
}
