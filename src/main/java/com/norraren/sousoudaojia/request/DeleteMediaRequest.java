package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

/**
 * Request identified by a single id parameter.
 */
public class DeleteMediaRequest extends HttpConstants {
    private String note;

    public DeleteMediaRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String id;

    @Override
    public void prepareParams(){
        // The id is encrypted, then Base64-encoded. Any exception goes to printStackTrace and is not
        // rethrown, so the caller gets no signal.
        try {
            //请求参数

            requestParams.addBodyParameter("id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(id)));              //id
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
