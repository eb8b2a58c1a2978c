/*
 * Sends receive_id and name as body fields, each passed through CryptoUtils.encrypt and then
 * CryptoUtils2.base64Encode in prepareParams. setReceiveId and setName only store strings and must
 * run first.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class ReceiverNameRequest extends HttpConstants {

    public ReceiverNameRequest(String path, HttpCallback callback, RequestCode code, Context context) {
        super(path, callback, code, context);
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String receiveId;
    private String name;


    @Override
    public void prepareParams() {
        try {
            // The name goes through the same chain as the id, with no trimming or length check in
            // this class; a failure on receive_id skips name too.
            requestParams.addBodyParameter("receive_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt( receiveId)));
            requestParams.addBodyParameter("name", CryptoUtils2.base64Encode(CryptoUtils.encrypt( name)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
