/*
 * Sends one value, the mobile number set through setMobile. prepareParams encrypts it with
 * CryptoUtils.encrypt, passes it to CryptoUtils2.base64Encode and adds it to the inherited
 * requestParams under mobile. The constructor just forwards its arguments to HttpConstants.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

/**
 * 类描述：绑定手机号码
 */
public class BindMobileRequest extends HttpConstants {

    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public BindMobileRequest(String route, HttpCallback callback, RequestCode code, Context context) {
        super(route, callback, code, context);
    }

    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("mobile", CryptoUtils2.base64Encode(CryptoUtils.encrypt(mobile)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
