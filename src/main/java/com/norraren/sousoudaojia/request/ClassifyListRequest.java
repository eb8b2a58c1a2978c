/*
 * Sends a type and a class_id as body parameters on the inherited requestParams, each encrypted by
 * CryptoUtils and Base64-encoded by CryptoUtils2. Both values are always added, so the caller
 * should set them before prepareParams runs.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class ClassifyListRequest extends HttpConstants {
    private String type;
    private String classId;

    public void setType(String type) {
        this.type = type;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public ClassifyListRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    @Override
    public void prepareParams() {
        try {
            // type is added first, so an exception while encoding it skips class_id as well.
            requestParams.addBodyParameter("type",CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));
            requestParams.addBodyParameter("class_id",CryptoUtils2.base64Encode(CryptoUtils.encrypt(classId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
