/*
 * Sends image_id for a talk image deletion, encrypted with CryptoUtils and Base64-encoded with
 * CryptoUtils2 in prepareParams.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class DeleteTalkImageRequest extends HttpConstants {
    private String talkId;

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    private String imageId;

    public DeleteTalkImageRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        // The requestCode argument is ignored. The base class always receives
        // RequestCode.TALK_DEL_TALK_IMAGE, so a caller cannot tag this request with another code.
        super(url, httpCallback, RequestCode.TALK_DEL_TALK_IMAGE, context);
    }

    @Override
    public void prepareParams() {
        // image_id is encrypted, then Base64-encoded. An encoding exception goes to printStackTrace and is
        // not rethrown.
        try {
            //请求参数
            requestParams.addBodyParameter("image_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(imageId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
