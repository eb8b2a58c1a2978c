/*
 * Sends a tag choice under tag_id and substitutes "0" when no tag is set. As a result, tag_id is
 * in the body whenever encoding succeeds.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;
import android.text.TextUtils;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class SaveUserInfoRequest extends HttpConstants {

    private String tagId;

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public SaveUserInfoRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    @Override
    public void prepareParams() {
        try {

            // null and "" both take the else branch. tagId "" sends the encoded form of "0", while
            // tagId "5" sends "5".
            if (!TextUtils.isEmpty(tagId)) {
                requestParams.addBodyParameter("tag_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(tagId)));
            } else {
                requestParams.addBodyParameter("tag_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt("0")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
