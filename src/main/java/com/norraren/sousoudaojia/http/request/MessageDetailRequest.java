/*
 * Builds the request for one page of messages with a friend. The caller sets page and friendId,
 * and prepareParams adds both as body parameters, each encrypted by CryptoUtils and then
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
 * One page of the messages exchanged with a friend: page and friend_id, each encrypted, then
 * base64-encoded.
 */
public class MessageDetailRequest extends HttpConstants {
    private String page;
    private String friendId;

    public MessageDetailRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    /**
     * Reads the fields as they are when it runs, so both setters must be called first.
     */
    @Override
    public void prepareParams() {
        // If encrypting page throws, friend_id is never added either; the stack trace is printed
        // and the request keeps only what was already added.
        try {
            requestParams.addBodyParameter("page", CryptoUtils2.base64Encode(CryptoUtils.encrypt(page)));
            requestParams.addBodyParameter("friend_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(friendId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
