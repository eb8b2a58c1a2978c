/*
 * Builds a complaint submission whose fields depend on type. Type "1" sends order_id, driver_id,
 * service and content. Any other value, null included, sends service_id, order_id and content.
 * Each value passes through CryptoUtils.encrypt and then CryptoUtils2.base64Encode before
 * prepareParams() adds it to requestParams. The setters only store values, so the ones needed by
 * the chosen branch must be called before prepareParams() runs.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils2;
import com.norraren.sousoudaojia.util.CryptoUtils;

public class ComplaintSubmitRequest extends HttpConstants {
    /**
     * These fields are package-private and start null. Only the fields used by the branch chosen
     * from type are read.
     */
    String type;
    String orderId;
    String driverId;
    String service;
    String content;
    String serviceId;

    public ComplaintSubmitRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    @Override
    public void prepareParams() {
        try {
            // Comparing from the literal means a null type falls to the else branch instead of
            // throwing. For example, type "2" or null sends service_id, not driver_id.
            if ("1".equals(type)) {//1 投诉不走服务
                requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
                requestParams.addBodyParameter("driver_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(driverId)));
                requestParams.addBodyParameter("service", CryptoUtils2.base64Encode(CryptoUtils.encrypt(service)));
                requestParams.addBodyParameter("content", CryptoUtils2.base64Encode(CryptoUtils.encrypt(content)));
            } else {//订单服务投诉
                requestParams.addBodyParameter("service_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(serviceId)));
                requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
                requestParams.addBodyParameter("content", CryptoUtils2.base64Encode(CryptoUtils.encrypt(content)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
