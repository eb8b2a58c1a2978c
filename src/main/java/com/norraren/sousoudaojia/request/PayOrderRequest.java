/*
 * Builds a payment request on BaseHttpRequest from a type and one of two order identifiers. The
 * setters fill the fields, and useOrderId picks which identifier prepare sends. Each value passes
 * through CryptoUtils.encrypt and CryptoUtils2.base64Encode.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class PayOrderRequest extends BaseHttpRequest {

    /**
     * 是否用订单ID
     */
    private boolean useOrderId = false;
    /**
     * 商家订单ID
     */
    private String storeOrderId;
    /**
     * 订单ID
     */
    private String orderId;
    /**
     * 类型
     */
    private String type;

    public void setStoreOrderId(String storeOrderId) {
        this.storeOrderId = storeOrderId;
    }

    public void setUseOrderId(boolean useOrderId) {
        this.useOrderId = useOrderId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public PayOrderRequest(String baseUrl, HttpCallback successLisener, RequestCode requestCode, Context context) {
        super(baseUrl, successLisener, requestCode, context);
    }

    @Override
    public void prepare() {
        try {
            requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));
            // Only one ID key is added: store_order_id when useOrderId is false, order_id when it
            // is true. The field that was not chosen is never read. type is added before either.
            if (!useOrderId) {
                requestParams.addBodyParameter("store_order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(storeOrderId)));
            } else {
                requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
