/*
 * Callback that receives a push message's title, content, message id and extras.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.callback;

public interface PushListener {
    void onPush(String title, String content,  String messageId, String extras);
}
