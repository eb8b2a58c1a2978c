/*
 * Sends a single third id as third_id, encrypted and then Base64-encoded when prepareParams runs.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class ThirdPartyRequest extends HttpConstants {

    /**
     * This field is package-private with no default, so it is null until setThirdId, or code in
     * the same package, assigns it.
     */
    String thirdId;

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public ThirdPartyRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    @Override
    public void prepareParams() {
        try {
            // A failure in encryption or encoding leaves third_id out and is only printed.
            requestParams.addBodyParameter("third_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(thirdId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
