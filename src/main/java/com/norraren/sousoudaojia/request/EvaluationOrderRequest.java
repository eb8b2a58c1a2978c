/*
 * Submits a rating of an order's driver service. Order id, driver id, star value, service text and
 * free content are set through setters. prepareParams encrypts each one, Base64-encodes it and
 * adds it. The fields are package-private, so classes in the same package can also assign them
 * directly.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class EvaluationOrderRequest extends HttpConstants {
    String str_evaluationId;
    String str_orderId;
    String str_driverId;
    String str_serviceStar;
    String str_serviceText;
    String str_content;

    public void setEvaluationId(String evaluationId) {
        str_evaluationId = evaluationId;
    }

    public void setOrderId(String orderId) {
        str_orderId = orderId;
    }

    public void setDriverId(String driverId) {
        str_driverId = driverId;
    }

    public void setServiceStar(String serviceStar) {
        str_serviceStar = serviceStar;
    }

    public void setServiceText(String serviceText) {
        str_serviceText = serviceText;
    }

    public void setContent(String content) {
        str_content = content;
    }

    public EvaluationOrderRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        // The requestCode argument is ignored; RequestCode.EVLUATION_ORDER is always handed to the
        // base constructor.
        super(url, httpCallback, RequestCode.EVLUATION_ORDER, context);
    }

    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(str_orderId)));
            requestParams.addBodyParameter("driver_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(str_driverId)));

            // The rating values follow the two ids and are strings, so a numeric star count must
            // be converted by the caller, e.g. 5 passed as "5".
            requestParams.addBodyParameter("service_star", CryptoUtils2.base64Encode(CryptoUtils.encrypt(str_serviceStar)));
            requestParams.addBodyParameter("service_text", CryptoUtils2.base64Encode(CryptoUtils.encrypt(str_serviceText)));
            requestParams.addBodyParameter("content", CryptoUtils2.base64Encode(CryptoUtils.encrypt(str_content)));
        } catch (Exception e) {
            // The first failing value stops the rest from being added, and the exception is only
            // printed.
            e.printStackTrace();
        }
    }
}
