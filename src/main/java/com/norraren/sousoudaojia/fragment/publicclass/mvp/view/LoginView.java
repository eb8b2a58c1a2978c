/*
 * Callbacks the login presenter calls on the screen: showing and hiding the loading indicator plus
 * one result method per request; it also extends ImCallback, so implementers must handle those
 * callbacks too.
 */
package com.norraren.sousoudaojia.fragment.publicclass.mvp.view;

import com.norraren.sousoudaojia.fragment.publicclass.mvp.model.LoginModel;
import com.norraren.sousoudaojia.fragment.soulive.im.callback.ImCallback;

public interface LoginView extends ImCallback {

    void showLoading();

    void hideLoading();

    void showImageCode(String imgCodeUrl);

    void onPhoneCodeSent(String message);

    void showRefreshedImageCode(String imgCodeUrl);

    void onLoginSuccess(LoginModel model);

    void onChatOpenResult(String s);

    void onLoginFailed();

    void onSignature(String signature);
}
