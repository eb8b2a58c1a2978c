/*
 * Request with no settable fields: prepareParams is overridden as empty, so this class adds no
 * body parameters, and path, callback, code and context go straight to the superclass constructor.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;

public class EmptyBodyRequestAlt extends HttpConstants {
    public EmptyBodyRequestAlt(String path, HttpCallback callback, RequestCode code, Context context) {
        super(path, callback, code, context);
    }

    @Override
    public void prepareParams() {
    }
}
