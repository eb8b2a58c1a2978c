/*
 * Declares the login operations a presenter must offer; because it extends HttpCallback, the same
 * object that starts each request also receives its success or failure result.
 */
package com.norraren.sousoudaojia.fragment.publicclass.mvp.presenter;

import com.norraren.httpmodule.callback.HttpCallback;

import java.util.Map;

public interface LoginPresenter extends HttpCallback {
    void checkChatOpen();

    void sendPhoneCode(Map<String, String> params);

    void getSignature();

    void sendVoiceCode(Map<String, String> params);

    void login(Map<String, String> params);

    void getImageCode(Map<String, String> params);

    void refreshImageCode(Map<String, String> params);
}
