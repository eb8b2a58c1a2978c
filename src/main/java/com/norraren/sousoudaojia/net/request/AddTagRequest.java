/*
 * The setters store the class id and the tag text, and prepareParams, overriding HttpConstants,
 * reads them when it is called, so both must be set before then.
 */
package com.norraren.sousoudaojia.net.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

/**
 * Adds a custom tag, under a class when one is set. Each value set is sent encrypted and base64-encoded; values never set are left out.
 */
public class AddTagRequest extends HttpConstants {
    private String classId;
    private String content;

    public AddTagRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void prepareParams() {
        // One try covers both values: if encrypting classId throws, content is not added either,
        // and the failure is only printed, never passed to the caller.
        try {
            if (classId != null) {
                requestParams.addBodyParameter("class_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(classId)));
            }
            // An empty string is not null, so it is still encrypted and sent.
            if (content != null) {
                requestParams.addBodyParameter("content", CryptoUtils2.base64Encode(CryptoUtils.encrypt(content)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
