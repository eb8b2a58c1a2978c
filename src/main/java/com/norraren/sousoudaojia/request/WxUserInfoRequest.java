/*
 * Asks for WeChat user info. access_token, openid and lang are added to requestParams as plain
 * strings, with no CryptoUtils step and no try block. prepareParams reads the fields when it runs,
 * so all three setters, though declared below it, must be called first.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;

/**
 * 类描述：微信用户信息
 * params
 * access_token	凭证	string
 * openid	用户ID	string
 * lang	语言	string
 */
public class WxUserInfoRequest extends HttpConstants {


    String accessToken;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }


    @Override
    public void prepareParams() {
        requestParams.addBodyParameter("access_token", accessToken);
        requestParams.addBodyParameter("openid", openid);
        requestParams.addBodyParameter("lang", lang);
    }


    String openid;

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    String lang;

    public void setLang(String lang) {
        this.lang = lang;
    }


    public WxUserInfoRequest(String route, HttpCallback callback, RequestCode code, Context context) {
        super(route, callback, code, context);
    }
}
