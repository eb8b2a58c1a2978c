/*
 * Sends userName under the key name and classId under class_id. Each is encrypted with CryptoUtils
 * and Base64-encoded with CryptoUtils2 in prepareParams. The getters return the stored values
 * unchanged.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class UpdateClassInfoRequest extends HttpConstants {
    private String classId;
    private String userName;

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    /**
     * schoolName has a getter and a setter, but prepareParams does not send it.
     */
    private String schoolName;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * The value set here goes out under the body key name, not user_name.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public UpdateClassInfoRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }
    @Override
    public void prepareParams() {
        // If either encoding throws, the exception goes to printStackTrace and is not rethrown, so class_id
        // is never added when name fails.
        try {
            //请求参数
            requestParams.addBodyParameter("name", CryptoUtils2.base64Encode(CryptoUtils.encrypt(userName)));
            // class_id is added after name, so if encoding name throws, it is never reached.
            requestParams.addBodyParameter("class_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(classId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
