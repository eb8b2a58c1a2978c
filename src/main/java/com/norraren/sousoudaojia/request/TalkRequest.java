/*
 * Sends talk_id, encrypted and Base64-encoded, only when a non-empty talk id has been set;
 * otherwise prepareParams adds nothing.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;
import android.text.TextUtils;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class TalkRequest extends HttpConstants {
    private String talkId;
    private String remark;

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public TalkRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    @Override
    public void prepareParams() {
        try {
            // TextUtils.isEmpty is true for both null and "", so either leaves the body with no
            // talk_id.
            if (!TextUtils.isEmpty(talkId)) {
                requestParams.addBodyParameter("talk_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(talkId)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
