/*
 * Asks for a WeChat access token. appid, secret and code, set through setters, are added to
 * requestParams as plain strings with no CryptoUtils step and no try block. prepareParams adds a
 * fourth, constant grant_type entry alongside them.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;

/**
 * 类描述：获取微信 access token
 */
public class WxAccessTokenRequest extends HttpConstants {

    String appId;

    public void setAppId(String appId) {
        this.appId = appId;
    }


    String secret;

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setCode(String code) {
        this.code = code;
    }

    String code;


    String grantType;

    /**
     * 未上传，grant_type 固定为 authorization_code
     *
     * @param grantType
     */
    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }

    public WxAccessTokenRequest(String route, HttpCallback callback, RequestCode code, Context context) {
        super(route, callback, code, context);
    }

    @Override
    public void prepareParams() {
        requestParams.addBodyParameter("appid", appId);
        requestParams.addBodyParameter("secret", secret);
        // This is the string from setCode, not the RequestCode passed to the constructor; only
        // HttpConstants receives that one.
        requestParams.addBodyParameter("code", code);
        requestParams.addBodyParameter("grant_type", "authorization_code");
    }
}
