/*
 * Sends a username and a porturl value as body parameters on the inherited requestParams, each
 * encrypted with CryptoUtils and Base64-encoded with CryptoUtils2. setUsername and setPortUrl
 * should be called before prepareParams reads the fields.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class RequestTask extends HttpConstants {
    String username;
    String portUrl;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPortUrl(String portUrl) {
        this.portUrl = portUrl;
    }

    public RequestTask(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("username", CryptoUtils2.base64Encode(CryptoUtils.encrypt(username)));
            // The body key is porturl, all in lower case, although the field and setter use
            // portUrl.
            requestParams.addBodyParameter("porturl", CryptoUtils2.base64Encode(CryptoUtils.encrypt(portUrl)));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
