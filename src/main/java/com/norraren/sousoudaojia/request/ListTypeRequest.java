/*
 * Sends one body parameter, type, encrypted with CryptoUtils and Base64-encoded with CryptoUtils2
 * in the prepare hook of BaseHttpRequest.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class ListTypeRequest extends BaseHttpRequest {
    /**
     * The default is an empty string, so an unset type is still sent as encrypted empty text.
     */
    private String type = "";
    public void setType(String type) {
        this.type = type;
    }
    public ListTypeRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    @Override
    public void prepare() {
        try {
            //请求参数
            requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));
        } catch (Exception e) {
            // On failure requestParams is left without type. The exception is printed and not
            // rethrown.
            e.printStackTrace();
        }
    }
}
