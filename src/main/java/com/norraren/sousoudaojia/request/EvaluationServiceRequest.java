/*
 * Issues a request with no body parameters of its own, always under RequestCode.EVLUATION_SERVICE
 * whatever requestCode is passed.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;

public class EvaluationServiceRequest extends HttpConstants {
    public EvaluationServiceRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, RequestCode.EVLUATION_SERVICE, context);
    }

    /**
     * Adds nothing to requestParams.
     */
    @Override
    public void prepareParams() {

    }


}
