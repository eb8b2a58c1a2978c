/*
 * Carries the three values a chat message list query sends: page, chat time and receive id. Each
 * is stored by a setter. prepareParams then encrypts each one, Base64-encodes it and adds it to
 * requestParams. The setters must run before prepareParams, which reads the fields as they stand
 * at that moment.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class ChatMessageListRequest extends HttpConstants {
    private String page;
    private String chatTime;
    private String receiveId;

    public ChatMessageListRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        // The requestCode argument is not used; RequestCode.RALKOTHER_GET_ORDER_LIST is always
        // passed to the base constructor.
        super(url, httpCallback, RequestCode.RALKOTHER_GET_ORDER_LIST, context);
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public void setChatTime(String chatTime) {
        this.chatTime = chatTime;
    }

    public void setPage(String page) {
        this.page = page;
    }

    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("page", CryptoUtils2.base64Encode(CryptoUtils.encrypt(page)));
            requestParams.addBodyParameter("chat_time", CryptoUtils2.base64Encode(CryptoUtils.encrypt(chatTime)));
            requestParams.addBodyParameter("receive_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(receiveId)));
        } catch (Exception e) {
            // Parameters are added in order, so if chat_time fails, page is already in
            // requestParams and receive_id is never added.
            e.printStackTrace();
        }
    }
}
