/*
 * Sends a verification code and a new password as the body fields code and new_pwd, each passed
 * through CryptoUtils.encrypt and then CryptoUtils2.base64Encode. setCode and setNewPwd must store
 * the values first.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class ResetPasswordRequest extends HttpConstants {

    String newPwd;
    /**
     * This String is not the constructor's RequestCode parameter named code, which goes to super;
     * it is set only by setCode and sent as the code field.
     */
    String code;

    public ResetPasswordRequest(String path, HttpCallback callback, RequestCode code, Context context) {
        super(path, callback, code, context);
    }

    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("code", CryptoUtils2.base64Encode(CryptoUtils.encrypt( code)));
            requestParams.addBodyParameter("new_pwd", CryptoUtils2.base64Encode(CryptoUtils.encrypt(newPwd)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }
}
