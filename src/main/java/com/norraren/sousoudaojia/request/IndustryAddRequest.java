/*
 * Creates a new position entry from a name and a type set through setters. Both are encrypted with
 * CryptoUtils.encrypt, passed to CryptoUtils2.base64Encode and added to the inherited
 * requestParams as name and type, in that order.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

/**
 * 类描述：添加超人职位
 */
public class IndustryAddRequest extends HttpConstants {

    private String name;
    private String type;
    private String industryId;

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    // 请求码固定为 TALK_ADD_INDUSTRY，传入的 code 不使用
    public IndustryAddRequest(String route, HttpCallback callback, RequestCode code, Context context) {
        super(route, callback, RequestCode.TALK_ADD_INDUSTRY, context);
    }

    @Override
    public void prepareParams() {
        try {
            // Both values are encoded at the moment prepareParams runs, so calling a setter
            // afterwards does not change what was already added to requestParams.
            requestParams.addBodyParameter("name", CryptoUtils2.base64Encode(CryptoUtils.encrypt(name)));
            requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
