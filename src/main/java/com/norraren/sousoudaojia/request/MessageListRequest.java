/*
 * Sends two int fields, type and page, each turned into a string and then passed through
 * CryptoUtils.encrypt and CryptoUtils2.base64Encode.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class MessageListRequest extends HttpConstants {
    /**
     * Both ints default to 0, so an unset type or page is encoded from the string "0".
     */
    private int  type;
    private int  page;

    public MessageListRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void prepareParams() {
        try {
            // type + "" turns an int such as 3 into "3" before encryption.
            requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type + "")));
            requestParams.addBodyParameter("page", CryptoUtils2.base64Encode(CryptoUtils.encrypt(page + "")));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
