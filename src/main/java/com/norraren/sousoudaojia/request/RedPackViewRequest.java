/*
 * Issues a request under the requestCode it is given, with no body parameters of its own.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;

public class RedPackViewRequest extends HttpConstants {
    private String remark;

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public RedPackViewRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    /**
     * Adds nothing to requestParams.
     */
    @Override
    public void prepareParams() {
    }
}
