/*
 * Builds the request that sets the remark name shown for a friend. The caller sets both fields,
 * and prepareParams adds them as body parameters, each encrypted by CryptoUtils and then
 * base64-encoded by CryptoUtils2.
 */
package com.norraren.sousoudaojia.http.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

/**
 * Sets the remark name shown for a friend: friend_id and remark_name, each encrypted, then
 * base64-encoded.
 */
public class RemarkNameRequest extends HttpConstants {
    private String friendId;
    private String remarkName;

    public RemarkNameRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    /**
     * Reads the fields as they are when it runs, so both setters must be called first.
     */
    @Override
    public void prepareParams() {
        // If encrypting friend_id throws, remark_name is never added; the stack trace is printed
        // and the request is left with only what was already added.
        try {
            requestParams.addBodyParameter("friend_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(friendId)));
            requestParams.addBodyParameter("remark_name", CryptoUtils2.base64Encode(CryptoUtils.encrypt(remarkName)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
