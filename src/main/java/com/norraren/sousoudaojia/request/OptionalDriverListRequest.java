package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class OptionalDriverListRequest extends HttpConstants {
    private String robOrderId;

    public void setRobOrderId(String robOrderId) {
        this.robOrderId = robOrderId;
    }

    String userId;
    /** Kept with the request; the server knows the user by the token the base request sends. */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public OptionalDriverListRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    /**
     * Sends only "rob_order_id". An exception while encoding goes to printStackTrace and the field is
     * omitted.
     */
    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("rob_order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(robOrderId)));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
