/*
 * Sends two body fields, page and receive_id, each passed through CryptoUtils.encrypt and then
 * CryptoUtils2.base64Encode inside prepareParams.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class ReceiveListRequest extends HttpConstants {
    /**
     * Starts at "0", so a caller that never calls setPage asks for page "0".
     */
    private String page = "0";
    private String receiveId;

    public ReceiveListRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    /**
     * page is added before receive_id; if receive_id fails to encode, page stays in requestParams
     * and the stack trace is printed.
     */
    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("page", CryptoUtils2.base64Encode(CryptoUtils.encrypt(page)));
            requestParams.addBodyParameter("receive_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(receiveId)));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
