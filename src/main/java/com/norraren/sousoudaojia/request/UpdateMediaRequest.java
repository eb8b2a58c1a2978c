/*
 * Sends a media status change. The content field goes out as the id parameter and status goes out
 * as status, each run through CryptoUtils.encrypt and then CryptoUtils2.base64Encode. extra only
 * has a getter and a setter here.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

/**
 * 更新媒体状态
 */

public class UpdateMediaRequest extends HttpConstants {

    private String content;


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private String extra;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public UpdateMediaRequest(String absoluteURL, HttpCallback callback, RequestCode requestCode, Context from) {
        // The requestCode argument is ignored: RequestCode.FANSCLICK_CHANGE_MEDIA is always used.
        super(absoluteURL, callback, RequestCode.FANSCLICK_CHANGE_MEDIA, from);
    }

    @Override
    public void prepareParams() {
        try {

            // content is sent under the name id. If its encryption throws, status is skipped as
            // well, and the exception is only printed.
            requestParams.addBodyParameter("id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(content)));
            requestParams.addBodyParameter("status", CryptoUtils2.base64Encode(CryptoUtils.encrypt(status)));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
