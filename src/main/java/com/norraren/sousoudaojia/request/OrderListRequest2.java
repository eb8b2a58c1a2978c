/*
 * Builds a paged list request on BaseHttpRequest from a page number, a navigation type and, for
 * one request code only, a type. The setters fill the strings, which all start as "". prepare adds
 * them after CryptoUtils.encrypt and CryptoUtils2.base64Encode.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class OrderListRequest2 extends BaseHttpRequest {

    /** 当前选中导航 */
    private String navType = "";
    /** 类型 */
    private String type = "";

    /**
     * Copy of the constructor's request code, compared in prepare to decide whether type is sent.
     */
    private RequestCode requestCode3;

    /** 当前页 */
    private String page = "";

    public void setPage(String page) {
        this.page = page;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setNavType(String navType) {
        this.navType = navType;
    }

    public OrderListRequest2(String baseUrl, HttpCallback successLisener, RequestCode requestCode, Context context) {
        super(baseUrl, successLisener, requestCode, context);
        this.requestCode3 = requestCode;
    }

    @Override
    public void prepare() {
        try {

            requestParams.addBodyParameter("page", CryptoUtils2.base64Encode(CryptoUtils.encrypt(page)));
            requestParams.addBodyParameter("nav_type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(navType)));

            // type is added only when the object was built with RequestCode.WALLT_BALANCE_RECORDE.
            // For any other code the type field is ignored, even if it was set.
            if(requestCode3 == RequestCode.WALLT_BALANCE_RECORDE){
                requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
