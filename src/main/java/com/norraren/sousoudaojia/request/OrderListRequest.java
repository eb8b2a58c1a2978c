/*
 * Sends a page number plus an optional type and order_type, each encrypted with CryptoUtils and
 * Base64-encoded with CryptoUtils2, on the inherited requestParams. page is always added; the
 * other two are added only when they are non-empty.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;
import android.text.TextUtils;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class OrderListRequest extends HttpConstants {
    private String type;
    private String page;
    /**
     * Starts as "", so order_type is left out until setOrderType gives it a non-empty value.
     */
    private String orderType = "";

    public OrderListRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPage(String page) {
        this.page = page;
    }

    @Override
    public void prepareParams() {
        try {
            // TextUtils.isEmpty covers both null and "", so a type of "2", for example, is sent
            // but an unset type is not.
            if (!TextUtils.isEmpty(type)) {
                requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));
            }
            requestParams.addBodyParameter("page", CryptoUtils2.base64Encode(CryptoUtils.encrypt(page)));
            if (!TextUtils.isEmpty(orderType)) {
                requestParams.addBodyParameter("order_type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderType)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
