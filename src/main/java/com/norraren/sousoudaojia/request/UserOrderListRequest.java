/*
 * Sends a single page value under page from the prepare method of BaseHttpRequest.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;

public class UserOrderListRequest extends BaseHttpRequest {

    String page;

    public void setPage(String page) {
        this.page = page;
    }

    public UserOrderListRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    /**
     * There is no try block here, so an exception from addBodyParameter reaches the caller of
     * prepare instead of being printed.
     */
    @Override
    public void prepare() {
        // page is sent as plain text, not encrypted
        requestParams.addBodyParameter("page", page);
    }

}
