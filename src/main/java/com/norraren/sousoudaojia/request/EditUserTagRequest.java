/*
 * Sends a tag id and a class id, each encrypted and base64-encoded into the body in prepareParams.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class EditUserTagRequest extends HttpConstants {
    /**
     * The fields are public as well as settable, so a caller may assign them directly.
     * prepareParams reads whatever they hold, which is null if never set.
     */
    public  String tagId;
    public  String classId;

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public EditUserTagRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    @Override
    public void prepareParams() {try{
        requestParams.addBodyParameter("tag_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(tagId)));
        requestParams.addBodyParameter("class_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(classId)));
    }catch (Exception e){
        // Exceptions are printed and not rethrown, so the caller is not told that a part is
        // missing.
        e.printStackTrace();
    }
    }
}
