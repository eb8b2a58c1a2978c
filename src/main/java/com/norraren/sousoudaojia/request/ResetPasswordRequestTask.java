/*
 * Sends an old and a new password as the body fields old_pwd and new_pwd, each passed through
 * CryptoUtils.encrypt and then CryptoUtils2.base64Encode in prepareParams.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class ResetPasswordRequestTask extends HttpConstants {

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    private String oldPwd;
    private String newPwd;

    public ResetPasswordRequestTask(String path, HttpCallback callback, RequestCode code, Context context) {
        super(path, callback, code, context);
    }

    @Override
    public void prepareParams() {
        try {
            // old_pwd goes first, so an exception there leaves neither password in the body, while
            // an exception on new_pwd leaves only old_pwd.
            requestParams.addBodyParameter("old_pwd", CryptoUtils2.base64Encode(CryptoUtils.encrypt( oldPwd)));
            requestParams.addBodyParameter("new_pwd", CryptoUtils2.base64Encode(CryptoUtils.encrypt( newPwd)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
