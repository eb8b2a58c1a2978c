/*
 * Builds a request that sends one page value: prepareParams encrypts the field stored by setPages,
 * Base64-encodes the result and adds it to the inherited requestParams as the "pages" body
 * parameter.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class BalanceRecordRequest extends HttpConstants {
    public  String pages;

    public void setPages(String pages) {
        this.pages = pages;
    }

    public BalanceRecordRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("pages", CryptoUtils2.base64Encode(CryptoUtils.encrypt(pages)));
        } catch (Exception e) {
            // If encrypt or base64Encode throws, the exception is only printed and not rethrown,
            // and the body has no "pages" parameter.
            e.printStackTrace();
        }
    }
}
