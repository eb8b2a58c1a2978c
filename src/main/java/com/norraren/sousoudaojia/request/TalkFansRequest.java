/*
 * Sends one talk fans id as the talk_fans_id body part. Because it extends BaseHttpRequest, the
 * part is added in prepare.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class TalkFansRequest extends BaseHttpRequest {
    /**
     * This field is public as well as settable, so callers may assign it directly. It is null
     * until assigned and is read once in prepare.
     */
    public String talkFansId;

    public void setTalkFansId(String talkFansId) {
        this.talkFansId = talkFansId;
    }

    public TalkFansRequest(String url, HttpCallback callback, RequestCode code, Context context) {

        super(url, callback, code, context);
    }

    @Override
    public void prepare() {
        try{
            requestParams.addBodyParameter("talk_fans_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(talkFansId)));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
