/*
 * Prepares a paged comment query for one store. Page, store id and comment type are each stored by
 * a setter. prepare then encrypts each value, Base64-encodes it and adds it as a body parameter.
 * This class extends BaseHttpRequest and overrides prepare, whereas the HttpConstants subclasses
 * override prepareParams instead.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class CommentPageRequest extends BaseHttpRequest {

    private String str_page;
    private String str_storeId;
    private String str_commentType;

    public void setPage(String page) {
        str_page = page;
    }

    public void setStoreId(String storeId) {
        str_storeId = storeId;
    }

    public void setCommentType(String commentType) {
        str_commentType = commentType;
    }

    public CommentPageRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    @Override
    public void prepare() {
        try {
            requestParams.addBodyParameter("page", CryptoUtils2.base64Encode(CryptoUtils.encrypt(str_page)));
            requestParams.addBodyParameter("store_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(str_storeId)));
            requestParams.addBodyParameter("comment_type",  CryptoUtils2.base64Encode(CryptoUtils.encrypt(str_commentType)));
        } catch (Exception e) {
            // The first failure stops the remaining additions and is only printed, so a partial
            // body can remain.
            e.printStackTrace();
        }
    }
}
