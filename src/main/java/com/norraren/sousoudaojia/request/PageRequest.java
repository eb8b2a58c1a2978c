/*
 * Builds a paged request on BaseHttpRequest whose only body parameter is the page number. The page
 * is set through setPage and passed through CryptoUtils.encrypt and CryptoUtils2.base64Encode in
 * prepare.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;
import android.text.TextUtils;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class PageRequest extends BaseHttpRequest {

    /** 页码 */
    private String page;

    public void setPage(String page) {
        this.page = page;
    }

    /** 页码请求 */
    public PageRequest(String baseUrl, HttpCallback successLisener, RequestCode requestCode, Context context) {
        super(baseUrl, successLisener, requestCode, context);
    }

    @Override
    public void prepare() {
        try {
            // With page null or "", prepare adds no page key at all rather than an encoded empty
            // value.
            if(!TextUtils.isEmpty(page)){
                requestParams.addBodyParameter("page", CryptoUtils2.base64Encode(CryptoUtils.encrypt(page)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
