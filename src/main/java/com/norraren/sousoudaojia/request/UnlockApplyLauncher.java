/*
 * Offers a static sendUnlock helper that builds a request with RequestCode.apply_unlock, stores
 * the encrypted and Base64-encoded user id from AppPrefs in targetId, and then calls sendSigned.
 * prepareParams itself adds nothing to the body.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class UnlockApplyLauncher extends HttpConstants {
    String targetId;

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public UnlockApplyLauncher(String url, HttpCallback callback, RequestCode requestCode, Context mContext) {
        super(url, callback, requestCode, mContext);
    }
    public static void sendUnlock(AppPrefs prefs, HttpCallback callback,Context context){
        UnlockApplyLauncher request=new UnlockApplyLauncher("https://www.service.example/Frontserver/Fansclick/unlock",callback, RequestCode.apply_unlock, context);
        // setTargetId and sendSigned sit in one try, so if encrypting or encoding the user id
        // throws, the error is printed and sendSigned is never called.
        try {
            request.setTargetId(CryptoUtils2.base64Encode(CryptoUtils.encrypt(prefs.getUserId())));
            request.sendSigned();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void prepareParams() {

    }
}
