package com.norraren.sousoudaojia.net.request;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

/**
 * Adds a custom industry (type 1). Each value set is sent encrypted and base64-encoded; values never set are left out.
 */
public class AddIndustryRequest extends HttpConstants {
    private String token;
    private String content;
    private String type;

    public AddIndustryRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void prepareParams() {
        try {
            if (token != null) {
                requestParams.addBodyParameter("token", CryptoUtils2.base64Encode(CryptoUtils.encrypt(token)));
            }
            if (content != null) {
                requestParams.addBodyParameter("content", CryptoUtils2.base64Encode(CryptoUtils.encrypt(content)));
            }
            if (type != null) {
                requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
