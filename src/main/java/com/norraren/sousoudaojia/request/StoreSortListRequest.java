/*
 * Lists a store's items within a sort, page by page. store_id, page, sort_id and type are always
 * sent. sort_type and sub_sort_id are added only when their values are non-empty. Each value is
 * encrypted and Base64-encoded before it goes into requestParams.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;
import android.text.TextUtils;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class StoreSortListRequest extends HttpConstants {
    String storeId, page, sortId, sortType;
    String type;
    String subSortId;
    public void setSubSortId(String subSortId) {
        this.subSortId = subSortId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public StoreSortListRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("store_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(storeId)));
            requestParams.addBodyParameter("page", CryptoUtils2.base64Encode(CryptoUtils.encrypt(page)));
            requestParams.addBodyParameter("sort_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(sortId)));
            // TextUtils.isEmpty is true for null and for "", so an unset or empty sort type leaves
            // the parameter out, while a value such as "1" is sent.
            if (!TextUtils.isEmpty(sortType)) {
                requestParams.addBodyParameter("sort_type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(sortType)));
            }
            // type has no such check and is sent even when null.
            requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));
            // Same rule as sort_type: a sub-sort id that is null or "" is not sent.
            if (!TextUtils.isEmpty(subSortId)) {
                requestParams.addBodyParameter("sub_sort_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(subSortId)));
            }
        } catch (Exception e) {
            // A failure drops every parameter after it and is only printed.
            e.printStackTrace();
        }
    }
}
