/*
 * Sends two caller-set values, request_time and request_ip, each encrypted with CryptoUtils and
 * then Base64-encoded through CryptoUtils2 into the inherited requestParams. Both setters should
 * be called before prepareParams, which reads the fields when it runs.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class AdvertRequest extends HttpConstants {
    private String requestTime;
    private String requestIp;

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public void setRequestIp(String requestIp) {
        this.requestIp = requestIp;
    }

    public AdvertRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    @Override
    public void prepareParams() {
        // Both additions share one try block, so if encoding request_time throws, request_ip is
        // never added.
        try {
            requestParams.addBodyParameter("request_time", CryptoUtils2.base64Encode(CryptoUtils.encrypt(requestTime)));
            requestParams.addBodyParameter("request_ip", CryptoUtils2.base64Encode(CryptoUtils.encrypt(requestIp)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
