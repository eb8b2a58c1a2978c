/*
 * Sends user feedback text as a single encrypted, Base64-encoded "content" body parameter.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class SuggestionFeedbackRequest extends HttpConstants {
    private String content;
    private String remark;
    private String userId;

    public void setContent(String content) {
        this.content = content;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /** Kept with the request; the server knows the user by the token the base request sends. */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public SuggestionFeedbackRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        // The requestCode argument is ignored; RequestCode.suggestion_feedback is always used.
        super(url, httpCallback, RequestCode.suggestion_feedback, context);
    }

    @Override
    public void prepareParams() {
        try {
            // Only content is sent, with no length or emptiness check; an unset content reaches
            // encrypt as null.
            requestParams.addBodyParameter("content", CryptoUtils2.base64Encode(CryptoUtils.encrypt(content)));
        } catch (Exception e) {
            // Any failure leaves the body without content and is only printed.
            e.printStackTrace();
        }
    }
}
