package com.norraren.allpeoplesavemoney.login;

import com.norraren.allpeoplesavemoney.model.ApiResponse;

/**
 * The screen that receives the answer to a WeChat sign-in.
 */
public interface LoginView {

    void onLoginSuccess(ApiResponse data);
}
